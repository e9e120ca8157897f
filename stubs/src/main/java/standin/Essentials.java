/*
 * Stand-in for the Essentials plug-in (stubs/): it keeps its data folder, plugins/Essentials, and
 * answers the console command "ess rl" by reading its config.yml again and telling how many kits
 * it now holds.
 */
package standin;

import java.io.File;
import java.util.Map;

import net.ess3.api.IEssentials;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin implements IEssentials, CommandExecutor {

	private YamlConfiguration config;

	@Override
	public void onEnable() {
		getDataFolder().mkdirs();
		getCommand("ess").setExecutor(this);
		reload();
	}

	@Override
	public void reload() {
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length == 1 && (args[0].equalsIgnoreCase("rl") || args[0].equalsIgnoreCase("reload"))) {
			reload();
			Object kits = config.get("kits");
			sender.sendMessage("Essentials reloaded, kits: " + (kits instanceof Map ? ((Map<?, ?>) kits).size() : 0));
		} else {
			sender.sendMessage("Usage: /ess rl");
		}
		return true;
	}
}
