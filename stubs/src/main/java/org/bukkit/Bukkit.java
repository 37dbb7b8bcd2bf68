/*
 * Stand-in for the Bukkit API (stubs/, see README.md): the static door to the running server.
 */
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.getOfflinePlayer(name);
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
