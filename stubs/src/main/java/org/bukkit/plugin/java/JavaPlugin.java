/* Stand-in for the Bukkit API (stubs/): the base class of a plug-in's main class. */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	/** Set by the server just before it creates a plug-in, so that the description is there in field initialisers. */
	public static PluginDescriptionFile loading;

	private final PluginDescriptionFile description = loading;
	private final Logger logger = Logger.getAnonymousLogger();
	private boolean enabled;

	public JavaPlugin() {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				Bukkit.getServer().print("[" + record.getLevel() + "] [" + description.getName() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return logger;
	}

	@Override
	public File getDataFolder() {
		return new File(Bukkit.getServer().getPluginsFolder(), description.getName());
	}

	public PluginCommand getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/** Enabling runs onEnable. */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			logger.info((enabled ? "Enabling " : "Disabling ") + description.getName() + " v" + description.getVersion());
			if (enabled)
				onEnable();
		}
	}

	public void onEnable() {
	}
}
