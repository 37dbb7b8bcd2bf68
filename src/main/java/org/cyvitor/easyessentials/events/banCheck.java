/*
 * Replaces the kick message for banned logins with the configured ban-message, converting colour
 * codes and filling in the player's stored ban reason. It runs at HIGHEST priority, so
 * lower-priority listeners have already set the login result it checks, and it reads the same
 * per-UUID player file the join listener creates.
 */
package org.cyvitor.easyessentials.events;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.cyvitor.easyessentials.EasyEssentials;

public class banCheck implements Listener{
    Plugin plugin = EasyEssentials.plugin;
    String prefix = EasyEssentials.prefix;

    @EventHandler(priority = EventPriority.HIGHEST)
    public void bancheck(PlayerLoginEvent e){
        File playerfilecustom = new File("plugins/EasyEssentials/players/" + e.getPlayer().getUniqueId() + ".yml");
        FileConfiguration playerFile = YamlConfiguration.loadConfiguration(playerfilecustom);


        Player p = e.getPlayer();


        if (e.getResult() == PlayerLoginEvent.Result.KICK_BANNED){
            String message = EasyEssentials.messages.getString("ban-message");
            // Every '&' becomes the section sign Bukkit uses for colour codes; as a regex, '&'
            // matches only itself.
            message = message.replaceAll("&", "§");
            // literal replacement, so a reason containing '$' or '\' is inserted as written; a ban
            // without a stored reason shows an empty one
            message = message.replace("%reason%", playerFile.getString(p.getUniqueId() + ".ban_reason", ""));

            e.setKickMessage(message);
        }
    }
}
