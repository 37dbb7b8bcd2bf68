/*
 * Stand-in for the Bukkit API (stubs/, see README.md): a player, online or not.
 */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean isOp();

	boolean isOnline();

	void setBanned(boolean banned);
}
