/* Stand-in for the Bukkit API (stubs/): an online player, an op unless set otherwise. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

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

	public void setOp(boolean op) {
		this.op = op;
	}
}
