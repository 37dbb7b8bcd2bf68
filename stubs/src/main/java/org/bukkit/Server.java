/*
 * Stand-in for a Minecraft server that runs the Bukkit API (stubs/, see README.md): no game, only
 * plug-in loading and a console whose lines stand for players' logins and commands.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private static final String LINES = "Console lines: join NAME [PERMISSION...], op NAME, quit NAME, NAME /LABEL ARG..., /LABEL ARG..., stop";

	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	/** The server's own console, which holds every permission. */
	private final CommandSender consoleSender = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[to console] " + message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}

		@Override
		public boolean isOp() {
			return true;
		}
	};

	public Server() {
		Bukkit.server = this;
	}

	/** Started in a server folder: loads each jar in plugins/, then reads console lines. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			try {
				server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println(LINES);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/** Loads the plug-in whose plugin.yml the loader holds, and enables it. */
	public void load(ClassLoader loader) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(this, loader);
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
		if (words[0].startsWith("/")) {
			dispatch(consoleSender, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
		} else if (words.length < 2) {
			System.out.println(LINES);
		} else if (words[0].equals("join")) {
			getOfflinePlayer(words[1]).join(rest);
		} else if (words[0].equals("op")) {
			getOfflinePlayer(words[1]).setOp(true);
		} else if (words[0].equals("quit")) {
			getOfflinePlayer(words[1]).quit();
		} else if (!words[1].startsWith("/")) {
			System.out.println(LINES);
		} else if (getPlayer(words[0]) == null) {
			System.out.println(words[0] + " is not online");
		} else {
			dispatch(getPlayer(words[0]), words[1].substring(1), rest);
		}
	}

	/** Hands a command to the plug-in that declares its label. */
	private void dispatch(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(label.toLowerCase());
			if (command != null) {
				command.execute(sender, label, args);
				return;
			}
		}
		System.out.println("Unknown command: /" + label);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	/** Online players only; null for any other name. */
	public Player getPlayer(String name) {
		Player player = players.get(name);
		return player != null && player.isOnline() ? player : null;
	}

	public Player getOfflinePlayer(String name) {
		// For a name never seen this makes and keeps a full Player, where Bukkit gives a plain
		// OfflinePlayer for someone offline.
		return players.computeIfAbsent(name, key -> new Player(this, key));
	}

	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			if (player.isOnline()) {
				player.sendMessage(message);
			}
		}
	}
}
