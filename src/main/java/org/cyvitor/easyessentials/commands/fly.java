/*
 * Runs /fly by toggling allowed flight: with no argument on the sender, and with one name on that
 * online player. Only players may use it.
 */
package org.cyvitor.easyessentials.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.cyvitor.easyessentials.EasyEssentials;

public class fly implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		String prefix = EasyEssentials.prefix;
			if (!(sender instanceof Player)) {
				sender.sendMessage("§cThis is only for users");
				return true;
			}
			Player p = (Player) sender;
			
			// Entry needs fly.*, fly.self or op, so fly.others alone never reaches the branch for
			// other players.
			if ((p.hasPermission("easyessentials.fly.*") || p.isOp()) || p.hasPermission("easyessentials.fly.self")) {
				if (label.equalsIgnoreCase("fly")) {
					
					if (args.length == 0) {
						
						// The two checks cover both states of getAllowFlight, so one of them
						// always returns.
						if (p.getAllowFlight() == false){
							p.sendMessage(prefix+ "§aYour fly has been updated to: §9True§a.");
							p.setAllowFlight(true);
							return true;
						} else if (p.getAllowFlight() == true) {
							p.sendMessage(prefix + "§aYour fly has been updated to: §9False§a.");	
							p.setAllowFlight(false);
							return true;
						}
						
					} else if (args.length == 1 && ((p.hasPermission("easyessentials.fly.*") || p.isOp()) || p.hasPermission("easyessentials.fly.others"))) {
						// Reached only with one argument and fly.others, fly.* or op; otherwise
						// the call falls through to return false.
						Player target = Bukkit.getPlayer(args[0]);
						if (target == null) {
							// An offline name leaves this branch without returning, so the method
							// returns false.
							p.sendMessage(prefix + "§cThat player is not online");
														
						} else {
							if (target.getAllowFlight() == false) {
								target.setAllowFlight(true);
								target.sendMessage(prefix+"§aYour fly mode has been set to: §9True§a, by: §9"+p.getName());
								p.sendMessage(prefix+"§aYou have set the fly mode to: §9True§a, for: §9"+target.getName());
								return true;
							} else if (target.getAllowFlight() == true) {
								target.setAllowFlight(false);
								target.sendMessage(prefix+"§aYour fly mode has been set to: §9False§a, by: §9"+p.getName());
								p.sendMessage(prefix+"§aYou have set the fly mode to: §9False§a, for: §9"+target.getName());
								return true;
							}
						}
					}
				}
			
			
			
		}
		// Also reached with two or more arguments.
		return false;
	}

}
