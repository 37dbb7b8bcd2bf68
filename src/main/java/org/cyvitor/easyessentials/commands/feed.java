/*
 * Runs /feed. With no argument it sets the sending player's food level to 20; with one name it
 * does the same for that online player and tells both sides.
 */
package org.cyvitor.easyessentials.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.cyvitor.easyessentials.EasyEssentials;

public class feed implements CommandExecutor {
	private String prefix = EasyEssentials.prefix;
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		Player p = sender instanceof Player ? (Player) sender : null;
		// Paths that fall through reach return false, which lets Bukkit print the command's usage.
		// These include console use with no argument and a finished feed of another player.
		if (sender.hasPermission("easyessentials.feed") || sender.isOp()) {
			if (label.equalsIgnoreCase("feed")) {
				if (args.length == 0) {
					if (sender instanceof Player) {
						sender.sendMessage(prefix+"§aYou have been feeded!");
						p.setFoodLevel(20);
						
						return true;					
					}
					sender.sendMessage("§cThis is only for players!");
				} else if (args.length == 1) {
					// getPlayer returns null for an offline name.
					Player target = Bukkit.getPlayer(args[0]);
					if (target == null) {
						sender.sendMessage(prefix + "§cThat player is not online");
						return true;
					}
					target.setFoodLevel(20);
					sender.sendMessage(prefix+"§aYou have feeded: §9" + target.getName());
					target.sendMessage(prefix+"§aYou have been feeded, by: §9"+sender.getName());
				}
			
			}
		}
		
		
		return false;
	}

}
