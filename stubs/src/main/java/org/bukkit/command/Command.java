/*
 * Stand-in for the Bukkit API (stubs/, see README.md): a command, handed to its executor.
 */
package org.bukkit.command;

public abstract class Command {
}
