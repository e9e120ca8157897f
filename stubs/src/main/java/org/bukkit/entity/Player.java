/* Stand-in for the Bukkit API (stubs/): an online player, an op unless set otherwise. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends HumanEntity implements CommandSender {

	private boolean op = true;

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print(message);
	}

	@Override
	public boolean hasPermission(String name) {
		String value = Bukkit.getServer().getPermissionDefault(name);
		return value.equals("true") || value.equals("op") && op || value.equals("not op") && !op;
	}

	/** The first item of the player's own inventory, or null. */
	public ItemStack getItemInHand() {
		return getInventory().getItem(0);
	}

	public void setOp(boolean op) {
		this.op = op;
	}
}
