/*
 * Bootstraps the plugin on enable. It loads the messages YAML, registers the two listeners, writes
 * the default config, fills in default messages on first run, derives the colour prefix, and then
 * binds each command name to its executor. The static plugin, messages and prefix fields are
 * shared state that the command classes read. Several of those classes copy plugin and prefix into
 * their own fields when constructed, so both must be set before the getCommand calls. saveFile and
 * readyMessages lock on the class.
 */
package org.cyvitor.easyessentials;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.cyvitor.easyessentials.commands.ban;
import org.cyvitor.easyessentials.commands.feed;
import org.cyvitor.easyessentials.commands.fly;
import org.cyvitor.easyessentials.commands.gm;
import org.cyvitor.easyessentials.commands.heal;
import org.cyvitor.easyessentials.commands.kick;
import org.cyvitor.easyessentials.commands.unban;
import org.cyvitor.easyessentials.events.MakePlayerFile;
import org.cyvitor.easyessentials.events.banCheck;

public class EasyEssentials extends JavaPlugin {
	public static Plugin plugin;
	Logger logger = Logger.getLogger("Minecraft");

	public static File messagesFile;
	public static FileConfiguration messages;

	/**
	 * Holds the colour-converted prefix from the messages file once onEnable has run, and is empty
	 * until then.
	 */
	public static String prefix = ""; 
	
	public void onEnable() {
		
		// Variable creation 
			messagesFile = new File("plugins/EasyEssentials/messages.yml");
			// A missing file loads as an empty configuration, which readyMessages then fills.
			messages = YamlConfiguration.loadConfiguration(messagesFile);
			
		// Event registration
			PluginManager pm = getServer().getPluginManager();
			pm.registerEvents(new MakePlayerFile(), this); // Event for creating playerfile
			pm.registerEvents(new banCheck(), this); // Checking ban or not
			
		// Event registration end
			
			plugin = this;
			
			// Config setup
			getConfig().options().copyDefaults(true);
			saveConfig();
			
			
			
			// Message setup
			readyMessages();
			saveFile(messagesFile, messages);
			// Turns ampersand colour codes into section-sign codes, e.g. "&7[" becomes "§7[". The
			// messages file must hold a prefix key by this point, since the result is used
			// directly.
			prefix = messages.getString("prefix").replaceAll("&", "§");
			
			
			logger.info("==================");
			logger.info("= ");
			logger.info("=   EasyEssentials v1.0");
			logger.info("= ");
			logger.info("=================");
			
			
			

			
			
			// Enable the commands
			getCommand("kick").setExecutor(new kick());
			getCommand("ban").setExecutor(new ban());
			getCommand("unban").setExecutor(new unban());
		
			
			// gamemode and gm each get their own gm instance, and gm accepts either label.
			getCommand("gamemode").setExecutor(new gm());
			getCommand("gm").setExecutor(new gm());
			getCommand("fly").setExecutor(new fly());
			getCommand("heal").setExecutor(new heal());
			getCommand("feed").setExecutor(new feed());
			
			
			
			
	}
	
	public synchronized static void saveFile(File f, FileConfiguration fc) {
		try {
			fc.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public synchronized static void readyMessages() {
		// Defaults are written only when the file is absent, so edits to an existing file survive
		// restarts. Keys missing from an existing file are not added.
		if (!messagesFile.exists()) {
			messages.set("prefix","&7[&bEasyEssentials&7] &9");
			
			messages.set("broadcast-kick-message", "&cThe player&4 %kickedperson%&c, has been kicked. Reason:&4 %reason%");
			messages.set("kick-message","&cYou have been kicked, Reason:&4 %reason%");
			
			messages.set("broadcast-ban-message", "&cThe player&4 %bannedperson%&c, has been banned. Reason:&4 %reason%");
			messages.set("ban-message","&cYou have been banned\n Reason:&4 %reason%"); 
			messages.set("no-permission", "&cYou dont have the permission to do that!");
			saveFile(messagesFile, messages);
					
		
			
			
			
		}
	}
}
