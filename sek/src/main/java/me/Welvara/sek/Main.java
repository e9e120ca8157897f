/*
 * Entry point of the plugin: on enable it checks that the Essentials plugin is loaded and, only
 * then, registers the /sek executor and the InventoryClose listener; otherwise it disables itself.
 */
package me.Welvara.sek;

import me.Welvara.sek.commands.CommandSek;
import me.Welvara.sek.events.InventoryClose;

import net.ess3.api.IEssentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	IEssentials ess;

	/**
	 * Built once from the plugin's own description name; it ends in gray so that any message text
	 * appended after it inherits that colour.
	 */
	public String prefix = ChatColor.DARK_AQUA + getDescription().getName() + ChatColor.DARK_GRAY + " ⎜ " + ChatColor.GRAY;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onEnable() {
		getLogger().info("Looking for Essentials on your server..");
		if(Bukkit.getServer().getPluginManager().getPlugin("Essentials") == null) {
			getLogger().warning("You do not Essentials installed on your server!");
			getLogger().warning("You can download Essentials at: http://dev.bukkit.org/bukkit-plugins/essentials/");
			Bukkit.getServer().getPluginManager().disablePlugin(this);
		} else {
			getLogger().info("Essentials has been found! The plugin is now enabled!");
			getCommand("sek").setExecutor(new CommandSek(this, ess));
			Bukkit.getServer().getPluginManager().registerEvents(new InventoryClose(this), this);
		}
	}
	
}
