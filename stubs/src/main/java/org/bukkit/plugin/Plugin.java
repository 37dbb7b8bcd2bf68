/*
 * Stand-in for the Bukkit API (stubs/, see README.md).
 */
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	FileConfiguration getConfig();
}
