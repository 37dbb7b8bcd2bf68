/*
 * Stand-in for the Bukkit API (stubs/, see README.md): handlers run in this order, first to last.
 */
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGHEST
}
