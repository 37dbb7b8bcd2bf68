/*
 * Runs /unban for players only. It looks up the named player, online or not, clears their ban
 * flag, blanks the stored reason in their player file and confirms to the sender.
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

public class unban implements CommandExecutor {

	Plugin plugin = EasyEssentials.plugin;
	String prefix = EasyEssentials.prefix;
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// The label and permission are checked together; failing either returns false with no
		// message.
		if (label.equalsIgnoreCase("unban") && (sender.hasPermission("easyessentials.unban") || sender.isOp())) {
			
		
				if (!(sender instanceof Player)) {
					sender.sendMessage("§cYou must be a player!");
					return true;
				}
				
				// Only args[0] is read, and any further arguments are ignored.
				if (args.length == 0) {
					sender.sendMessage(prefix + "§cSpecify a player please!");
					return true;
					
				} 
					
					OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);

					// The reason is cleared in the unbanned player's own file, where ban wrote it.
					File playerfilecustom = new File("plugins/EasyEssentials/players/" + target.getUniqueId() + ".yml");

					FileConfiguration playerFile = YamlConfiguration.loadConfiguration(playerfilecustom);
					
					
					
					target.setBanned(false);
					// The key is set to an empty string rather than removed, so the entry stays in
					// the file.
					playerFile.set(target.getUniqueId()+".ban_reason","");
					EasyEssentials.saveFile(playerfilecustom, playerFile);
				
				
			
					
					sender.sendMessage(prefix + "§aYou have succesfully unbanned §c"+target.getName()+"§a.");
				
		}
		
		// Also reached after a successful unban.
		return false;
	}

}
