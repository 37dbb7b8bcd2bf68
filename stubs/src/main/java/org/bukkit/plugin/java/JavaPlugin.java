/*
 * Stand-in for the Bukkit API (stubs/, see README.md): the base of a plug-in's main class, and
 * its loading from plugin.yml as a server does it.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private ClassLoader loader;
	private File configFile;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	/** Reads plugin.yml (name, version, main, commands) through the loader and creates main. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(Server server, ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		// Nothing is validated here, whereas Bukkit requires name, version and main.
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.loader = loader;
		plugin.configFile = new File("plugins/" + description.get("name") + "/config.yml");
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		if (commands != null) {
			commands.keySet().forEach(name -> plugin.commands.put(name, new PluginCommand()));
		}
		server.getLogger().info("Loading " + description.get("name") + " v" + description.get("version"));
		return plugin;
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	/** Only the commands that plugin.yml declares; null for any other. */
	public PluginCommand getCommand(String name) {
		// Only the exact key matches, whereas Bukkit lower-cases the name and also finds aliases.
		return commands.get(name);
	}

	/** plugins/<name>/config.yml, with the jar's config.yml as its defaults. */
	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(configFile);
			InputStream defaults = loader.getResourceAsStream("config.yml");
			if (defaults != null) {
				config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
