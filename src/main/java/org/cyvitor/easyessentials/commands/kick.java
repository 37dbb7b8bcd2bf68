/*
 * Runs /kick. It needs a name and a reason, and refuses offline players and protected targets. It
 * kicks with the reason filled into the kick-message text, reports back to the sender and
 * broadcasts if the broadcast-kick config flag is set.
 */
package org.cyvitor.easyessentials.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.cyvitor.easyessentials.EasyEssentials;

public class kick implements CommandExecutor { 

	/**
	 * Both fields are copied when the executor is built, which onEnable does after setting prefix
	 * and plugin.
	 */
	String prefix = EasyEssentials.prefix;
	Plugin plugin = EasyEssentials.plugin;


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		
		if ((sender.hasPermission("easyessentials.kick.*") || sender.hasPermission("easyessentials.kick.kick")) || sender.isOp()) {
			if (label.equalsIgnoreCase("kick")) {
				if (args.length == 0) {
					sender.sendMessage(prefix + "§cSpecify a player please!");
					return true;
				} else if (args.length == 1) {
					sender.sendMessage(prefix + "§cSpecify a reason pls!");
					return true;
				} else {
					
					Player target = Bukkit.getServer().getPlayer(args[0]);
					if (target == null) {
						sender.sendMessage(prefix + "§cThe player §4"+args[0]+"§c, is not online!");
						return true;
					}
					// Targets holding kick.bypass or kick.*, or with op status, cannot be kicked.
					if (target.hasPermission("easyessentials.kick.bypass") || (target.isOp() || target.hasPermission("easyessentials.kick.*"))) {
						sender.sendMessage(prefix + "§cYou cannot kick that person!");
						return true;					
						
					} else {
						String reason = "";
					
					
						// Builds the reason from the arguments after the name, each prefixed with
						// a space, so reason starts with " ".
						for (int i = 1; i < args.length; i++) {
							reason += (" "+args[i]);
								
						}
						reason.replaceAll(" "+args[0], "");
						
						String message = EasyEssentials.messages.getString("kick-message");
						message = message.replaceAll("&", "§");
						// With the default text and "kick Steve spam", reason is " spam", so the
						// kick screen shows "Reason:§4" followed by two spaces and "spam".
						message = message.replace("%reason%", reason);
						
						target.kickPlayer(message);
					
					
						sender.sendMessage(prefix + "§aYou have kicked: §c" + args[0] + "§a, with the reason: §c" + reason);
						
					
						
					
			
						if (plugin.getConfig().getBoolean("broadcast-kick")){
							String broadcast = EasyEssentials.messages.getString("broadcast-kick-message");
							broadcast = broadcast.replaceAll("&", "§");
							broadcast = broadcast.replaceAll("%kickedperson%", target.getName());
							// Unlike ban, the broadcast keeps the leading space of reason.
							broadcast = broadcast.replace("%reason%", reason);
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
	
		
		
		// Reached after a successful kick and after the no-permission message as well.
		return false;
	}

}
