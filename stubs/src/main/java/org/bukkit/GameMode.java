/*
 * Stand-in for the Bukkit API (stubs/, see README.md).
 */
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
