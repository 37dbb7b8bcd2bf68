/*
 * Runs /ban. After the permission and argument checks it joins the reason, refuses operator
 * targets, marks the player as banned, stores the reason in that player's file, kicks them if they
 * are online and may broadcast. Targets are looked up by name and need not be online. Every path
 * returns true.
 */
package org.cyvitor.easyessentials.commands;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.cyvitor.easyessentials.EasyEssentials;

public class ban implements CommandExecutor {

	Plugin plugin = EasyEssentials.plugin;
	/**
	 * Copied when the executor is built, which onEnable does after prefix is set.
	 */
	String prefix = EasyEssentials.prefix;
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if ((sender.hasPermission("easyessentials.ban.*") || sender.hasPermission("easyessentials.ban.ban")) || sender.isOp()) {
			if (label.equalsIgnoreCase("ban")) {
			// Both a name and at least one reason word are required, so a ban needs two or more
			// arguments.
			if (args.length == 0) {
				sender.sendMessage(prefix + "§cSpecify a player please!");
				return true;
				} else if (args.length == 1) {
				sender.sendMessage(prefix + "§cSpecify a reason pls!"); 
				return true;
				}
			
				else {
					
			
			String reason = "";
			OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
				
			if (target.isOp()) {
				sender.sendMessage(prefix+ "§cYou cannot ban that person!");
				return true;
				} else {
				
					
		
				// Joins every argument after the target name, each with a leading space, e.g.
				// "Steve grief x" gives " grief x".
				for (int i = 1; i < args.length; i++) {
					reason += (" "+args[i]);
						

			}
			reason.replaceAll(" "+args[0], "");
			
			String message = EasyEssentials.messages.getString("ban-message");
			message = message.replaceAll("&", "§");
			// The kick text gets the raw reason, leading space included.
			message = message.replace("%reason%", reason);
			
			
			
			target.setBanned(true);
			
			// The reason is stored in the banned player's own file, keyed by the target's UUID, where
			// banCheck reads it.
			File playerfilecustom = new File("plugins/EasyEssentials/players/" + target.getUniqueId() + ".yml");
			FileConfiguration playerFile = YamlConfiguration.loadConfiguration(playerfilecustom);
			
			
				// The key is nested under the UUID, e.g. <uuid>.ban_reason, inside a file already
				// named by that UUID.
				playerFile.set(target.getUniqueId() + ".ban_reason", reason);
				EasyEssentials.saveFile(playerfilecustom, playerFile);
					
			
				
				
		

			
			sender.sendMessage(prefix+ "§aYou have banned: §c" + args[0] + "§a, with the reason: §c" + reason);
			if (target.isOnline()) {
				// Looked up again by the typed name to get an online Player that can be kicked.
				Player online = Bukkit.getPlayer(args[0]);
				online.kickPlayer(message);
			}
			if (plugin.getConfig().getBoolean("broadcast-ban")){
				String broadcast = EasyEssentials.messages.getString("broadcast-ban-message");
				broadcast = broadcast.replaceAll("&", "§");
				broadcast = broadcast.replaceAll("%bannedperson%", target.getName());
				// substring(1) drops the leading space the loop added, e.g. " grief x" becomes
				// "grief x". The reason is never empty here, since at least two arguments reached
				// this branch.
				broadcast = broadcast.replace("%reason%", reason.substring(1));
				
				
				Bukkit.broadcastMessage(prefix + broadcast);
				
			}
			
			
				}
			}
			} 
		
			
		} else {
			String noPermission = EasyEssentials.messages.getString("no-permission");
			noPermission = noPermission.replaceAll("&", "§");
			
			sender.sendMessage(prefix + noPermission);
		}
		
		return true;
		
	}

}
