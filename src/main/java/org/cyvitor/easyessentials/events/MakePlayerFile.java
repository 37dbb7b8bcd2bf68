/*
 * Creates a per-player YAML file on a player's first join, storing their name and a fly flag of
 * false under keys prefixed by their UUID. The handler loads the file, getting an empty
 * configuration if the file is absent, and on first join saves it, sets the defaults, logs, and
 * saves again.
 */
package org.cyvitor.easyessentials.events;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.cyvitor.easyessentials.EasyEssentials;

public class MakePlayerFile implements Listener{
    private static Plugin plugin = EasyEssentials.plugin;
    String prefix = EasyEssentials.prefix;

    @EventHandler
    public void makePlayerFile(PlayerJoinEvent e){

        File playerfilecustom = new File("plugins/EasyEssentials/players/" + e.getPlayer().getUniqueId() + ".yml");
        FileConfiguration playerFile = YamlConfiguration.loadConfiguration(playerfilecustom);

        // Only a player's first join reaches the save and defaults below.
        if (e.getPlayer().hasPlayedBefore() == false){
            try{
                // This first save writes the still-empty configuration so the file exists before
                // the defaults are added; the second save below writes them.
                playerFile.save(playerfilecustom);
                // Keys nest under the UUID string, e.g. <uuid>.name and <uuid>.fly, the same
                // prefix the ban check uses for <uuid>.ban_reason.
                playerFile.set(e.getPlayer().getUniqueId().toString() + ".name", e.getPlayer().getName());
                playerFile.set(e.getPlayer().getUniqueId().toString() + ".fly", false);
                e.getPlayer().getServer().getLogger().info(prefix + "The player file for: " + e.getPlayer().getName() + ", has been created!");
                playerFile.save(playerfilecustom);
            }catch (IOException ex){
                e.getPlayer().getServer().getLogger().info(prefix + "Could'nt make a player file for " + e.getPlayer().getName() + ", because");
                ex.printStackTrace();
            }
        }

        playerFile.set(e.getPlayer().getUniqueId() + ".name", e.getPlayer().getName());
    }
}
