/* Stand-in for the Bukkit API (stubs/): a human with its own inventory and the one it has open. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class HumanEntity {

	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory open;

	public Inventory getInventory() {
		return inventory;
	}

	/** The inventory opened last and not closed yet, or null. */
	public Inventory getOpenInventory() {
		return open;
	}

	/** Opens inv and shows its title and items. */
	public void openInventory(Inventory inv) {
		open = inv;
		Bukkit.getServer().print("[Inventory] " + inv.getName());
		for (ItemStack item : inv.getContents())
			if (item != null)
				Bukkit.getServer().print("  " + item);
	}

	/** Closes the open inventory and tells the listeners. */
	public void closeInventory() {
		Inventory closed = open;
		open = null;
		if (closed != null)
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
	}
}
