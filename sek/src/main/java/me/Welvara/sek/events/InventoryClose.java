/*
 * When a player closes an inventory whose title begins "Editing kit - ", the listener takes the
 * kit name from the rest of the title and writes the inventory back as that kit's items in the
 * Essentials config.yml through KitUtils. The kit's delay, money and cost are read first and
 * passed back in, so only the items change. A kit found under the lowercase key is rewritten in
 * place. One found only under its exact-case key is deleted and saved again under the lowercase
 * key. After each save the player is told and the console runs "ess rl".
 */
package me.Welvara.sek.events;

import java.io.File;
import java.io.IOException;

import me.Welvara.sek.Main;
import me.Welvara.sek.utils.KitUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryClose implements Listener{
	
	Main plugin;
	
	public InventoryClose(Main main) {
		this.plugin = main;
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e){
		// The file is loaded again on every close, even for unrelated inventories, so changes made
		// while the editor was open are seen.
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(KitUtils.getEssPlugin().getDataFolder(), "config.yml"));
		// The cast assumes that only players close inventories.
		Player p = (Player) e.getPlayer();
		if(e.getInventory().getName().startsWith("Editing kit - ")){
			String name = e.getInventory().getName().replace("Editing kit - ", "");
			// The lowercase key is tried first, so with only kits.Knight stored, the title
			// "Editing kit - Knight" fails here and takes the else branch.
			if(c.get("kits." + name.toLowerCase() + ".items") != null){
				KitUtils ku = new KitUtils(this.plugin);
				try {
					ku.addKit(name.toLowerCase(), e.getInventory(), ku.getDelay(name.toLowerCase()), ku.getMoney(name.toLowerCase()), ku.getCost(name.toLowerCase()));
				} catch (IOException ex) {
					ex.printStackTrace();
					// On a write failure the player gets no message and Essentials is not
					// reloaded.
					return;
				}
				p.sendMessage(this.plugin.prefix + "You have successfully updated kit: " + ChatColor.DARK_AQUA + name);
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "ess rl");
			}else if(c.get("kits." + name + ".items") != null){
				// Kit stored under a mixed-case name: re-save it under the lowercase name
				KitUtils ku = new KitUtils(this.plugin);
				try {
					// read the settings before the old entries are removed
					int delay = ku.getDelay(name);
					int money = ku.getMoney(name);
					int cost = ku.getCost(name);
					ku.removeKit(name);
					// This clears anything left under the lowercase key before addKit writes delay
					// and items there.
					ku.removeKit(name.toLowerCase());
					ku.addKit(name.toLowerCase(), e.getInventory(), delay, money, cost);
				} catch (IOException ex) {
					ex.printStackTrace();
					return;
				}
				p.sendMessage(this.plugin.prefix + "You have successfully updated kit: " + ChatColor.DARK_AQUA + name);
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "ess rl");
			}
		}
	}
}
