/* Stand-in for the Bukkit API (stubs/): whoever can send a command. */
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);
}
