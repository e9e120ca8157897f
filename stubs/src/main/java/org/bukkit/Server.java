/*
 * Stand-in for the Bukkit server (stubs/): it loads plug-ins as a server does (main class through a
 * class loader, the commands and permission defaults of their description), enables them, runs
 * commands and prints every message with its colour codes removed.
 */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, String> permissionDefaults = new HashMap<String, String>();

	/** A server working in folder (plug-in data under folder/plugins) that prints to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public File getPluginsFolder() {
		return new File(folder, "plugins");
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** The default of a permission as its plug-in declares it; an undeclared one is for ops. */
	public String getPermissionDefault(String name) {
		String value = permissionDefaults.get(name);
		return value == null ? "op" : value;
	}

	public void print(String message) {
		out.println(ChatColor.stripColor(message));
	}

	public void loadPlugin(ClassLoader loader, PluginDescriptionFile description) throws ReflectiveOperationException {
		JavaPlugin.loading = description;
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		for (Object name : description.getMap("commands").keySet())
			commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString(), plugin));
		for (Map.Entry<?, ?> permission : description.getMap("permissions").entrySet()) {
			Object value = permission.getValue() instanceof Map ? ((Map<?, ?>) permission.getValue()).get("default") : null;
			if (value != null)
				permissionDefaults.put(permission.getKey().toString(), value.toString());
		}
		pluginManager.addPlugin(plugin);
	}

	public void enablePlugins() {
		for (Plugin plugin : pluginManager.getPlugins())
			pluginManager.enablePlugin(plugin);
	}

	/** Runs a command line without its slash; a command whose plug-in is disabled is not run. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		if (!command.getPlugin().isEnabled()) {
			sender.sendMessage("Cannot execute command '" + words[0] + "': plugin " + command.getPlugin().getDescription().getName() + " is disabled.");
			return false;
		}
		try {
			return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			e.printStackTrace();
			return false;
		}
	}
}
