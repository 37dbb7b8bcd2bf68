/*
 * Stand-in for the Bukkit API (stubs/, see README.md): whoever types a command.
 */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(String node);

	boolean isOp();
}
