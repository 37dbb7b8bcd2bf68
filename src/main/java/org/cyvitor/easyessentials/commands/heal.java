/*
 * Runs /heal. With no argument it sets the sending player's health and food level to 20; with one
 * name it does the same for that online player and tells both.
 */
package org.cyvitor.easyessentials.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.cyvitor.easyessentials.EasyEssentials;

public class heal implements CommandExecutor { 

	private String prefix = EasyEssentials.prefix;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		Player p = sender instanceof Player ? (Player) sender : null;
		// Only easyessentials.heal or op is checked, and the same node covers healing others.
		if (sender.hasPermission("easyessentials.heal") || sender.isOp()) {
			
			if (label.equalsIgnoreCase("heal")) {
				if (args.length == 0) {
					if (sender instanceof Player) {
						sender.sendMessage(prefix + "§aYou have been healed!");
						p.setHealth(20);
						p.setFoodLevel(20);
						return true;
						
					} 
					// Console use with no argument gets this message and then falls through to
					// return false.
					sender.sendMessage("§cThis is only for players!");
				}
				else if (args.length == 1) {
					// Offline names give null here.
					Player target = Bukkit.getPlayer(args[0]);
					if (target == null) {
						sender.sendMessage(prefix + "§cThat player is not online");
						return true;
					}
					target.setFoodLevel(20);
					target.setHealth(20);
					sender.sendMessage(prefix + "§aYou have healed: §9"+target.getName());
					target.sendMessage(prefix + "§aYou have been healed, by: §9" + sender.getName());
					return true;
				}
			}
		}
		
		
		// Also reached with two or more arguments.
		return false;
	}

}
