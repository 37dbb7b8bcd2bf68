/*
 * Runs /gamemode and /gm, mapping 0, 1, 2 and 3 to survival, creative, adventure and spectator.
 * One argument changes the sender's mode, and two change a named online player's, each guarded by
 * its own permission node. An outer gate lets the command in, then each mode branch checks the
 * exact node again. Any branch whose check fails falls through to return false.
 */
package org.cyvitor.easyessentials.commands;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.cyvitor.easyessentials.EasyEssentials;

public class gm implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Null for console senders; every branch that uses p sits inside the instanceof Player
		// check below.
		Player p = sender instanceof Player ? (Player) sender : null;
		// Entry gate: gm.* or gm.all or op, or the node of the chosen mode (gm.1 or gm.1.others);
		// the inner checks then tell self from others.
		if ((sender.hasPermission("easyessentials.gm.*") || sender.isOp()) || sender.hasPermission("easyessentials.gm.all") || (args.length > 0 && (sender.hasPermission("easyessentials.gm." + args[0]) || sender.hasPermission("easyessentials.gm." + args[0] + ".others")))) {
			if (label.equalsIgnoreCase("gamemode") || label.equalsIgnoreCase("gm")) {
				// Console senders pass the gate but skip everything here and get return false.
				if (sender instanceof Player) {
					if (args.length == 0) {
						p.sendMessage(EasyEssentials.prefix+"§cPlease choose a gamemode, 0/1/2/3.");
						return true;
					} else if (args.length == 1) {
						if (args[0].equalsIgnoreCase("1")) {
							// gm.all grants every mode for self and others alike, just as gm.* and
							// op do.
							if ((p.hasPermission("easyessentials.gm.*") || p.isOp()) || (p.hasPermission("easyessentials.gm.all") || p.hasPermission("easyessentials.gm.1"))) {
								p.setGameMode(GameMode.CREATIVE);
								p.sendMessage(EasyEssentials.prefix+"§aYour gamemode has been set to: §9Creative§a.");
								return true;
							}
						} else if (args[0].equalsIgnoreCase("2")) {
							if ((p.hasPermission("easyessentials.gm.*") || p.isOp()) || (p.hasPermission("easyessentials.gm.all") || p.hasPermission("easyessentials.gm.2"))) {
								p.setGameMode(GameMode.ADVENTURE);
								p.sendMessage(EasyEssentials.prefix+"§aYour gamemode has been set to: §9Adventure§a.");
								return true;
							}
						} else if (args[0].equalsIgnoreCase("3"))  {
							if ((p.hasPermission("easyessentials.gm.*") || p.isOp()) || (p.hasPermission("easyessentials.gm.all") || p.hasPermission("easyessentials.gm.3"))) {
								p.setGameMode(GameMode.SPECTATOR);
								p.sendMessage(EasyEssentials.prefix+"§aYour gamemode has been set to: §9Spectator§a.");
								return true;
							}
						} else if (args[0].equalsIgnoreCase("0")) {
							if ((p.hasPermission("easyessentials.gm.*") || p.isOp()) || (p.hasPermission("easyessentials.gm.all") || p.hasPermission("easyessentials.gm.0"))) {
								p.setGameMode(GameMode.SURVIVAL);
								p.sendMessage(EasyEssentials.prefix+"§aYour gamemode has been set to: §9Survival§a.");
								return true;
							}
						} else {
							// Any single argument other than 0 to 3 gets the mode list again.
							p.sendMessage(EasyEssentials.prefix+"§cPlease choose a gamemode, 0/1/2/3.");
							return true;
						}
					} else if (args.length == 2) {
						// In the two-argument form the mode comes first and the name second, e.g.
						// "gm 1 Steve".
						Player target = Bukkit.getPlayer(args[1]);
						if (target == null) {
							// An offline target ends with this message and return false.
							p.sendMessage(EasyEssentials.prefix+"§cThat player is not online at the moment!");
						} else {
							if (args[0].equalsIgnoreCase("0")) {
								if ((p.hasPermission("easyessentials.gm.*") || p.isOp()) || (p.hasPermission("easyessentials.gm.all") || p.hasPermission("easyessentials.gm.0.others"))) {
									target.setGameMode(GameMode.SURVIVAL);
									p.sendMessage(EasyEssentials.prefix+"§aYou have set the gamemode of: §9"+target.getName()+"§a, to: §9Survival§a.");
									target.sendMessage(EasyEssentials.prefix+"§aYour gamemode has been set to: §9Survival§a, by: §9"+p.getName()+"§a.");
									return true;
								}	
							}else if (args[0].equalsIgnoreCase("1")) {
								// Self nodes do not count here. A player holding only gm.1 passes
								// the outer gate for "gm 1 Steve" through gm.1, yet fails the
								// gm.1.others check and gets return false.
								if ((p.hasPermission("easyessentials.gm.*") || p.isOp()) || (p.hasPermission("easyessentials.gm.all") || p.hasPermission("easyessentials.gm.1.others"))) {
									target.setGameMode(GameMode.CREATIVE);
									p.sendMessage(EasyEssentials.prefix+"§aYou have set the gamemode of: §9"+target.getName()+"§a, to: §9Creative§a.");
									target.sendMessage(EasyEssentials.prefix+"§aYour gamemode has been set to: §9Creative§a, by: §9"+p.getName()+"§a.");
									return true;
								}	
							}else if (args[0].equalsIgnoreCase("2")) {
								if ((p.hasPermission("easyessentials.gm.*") || p.isOp()) || (p.hasPermission("easyessentials.gm.all") || p.hasPermission("easyessentials.gm.2.others"))) {
									target.setGameMode(GameMode.ADVENTURE);
									p.sendMessage(EasyEssentials.prefix+"§aYou have set the gamemode of: §9"+target.getName()+"§a, to: §9Adventure§a.");
									target.sendMessage(EasyEssentials.prefix+"§aYour gamemode has been set to: §9Adventure§a, by: §9"+p.getName()+"§a.");
									return true;
								}	
							}else if (args[0].equalsIgnoreCase("3")) {
								if ((p.hasPermission("easyessentials.gm.*") || p.isOp()) || (p.hasPermission("easyessentials.gm.all") || p.hasPermission("easyessentials.gm.3.others"))) {
									target.setGameMode(GameMode.SPECTATOR);
									p.sendMessage(EasyEssentials.prefix+"§aYou have set the gamemode of: §9"+target.getName()+"§a, to: §9Spectator§a.");
									target.sendMessage(EasyEssentials.prefix+"§aYour gamemode has been set to: §9Spectator§a, by: §9"+p.getName()+"§a.");
									return true;
								}	
							}
						}
					}
				}
			}
		}
		// Also reached, with no message, for a two-argument call with a mode outside 0 to 3 and
		// for three or more arguments.
		return false;
	}

}
