/* Stand-in for the Bukkit API (stubs/): the loaded plug-ins and the listeners they registered. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<Plugin> getPlugins() {
		return plugins.values();
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}

	/**
	 * Bukkit throws IllegalPluginAccessException for a plug-in that is not enabled; this stub
	 * stores any pair unchecked.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	/** Hands the event to each @EventHandler of an enabled plug-in that takes it; their faults are logged. */
	public void callEvent(Event event) {
		for (Map.Entry<Listener, Plugin> entry : listeners.entrySet()) {
			if (!entry.getValue().isEnabled())
				continue;
			// Only public methods count here, in no set order; Bukkit also takes non-public
			// handlers and sorts them by priority.
			for (Method method : entry.getKey().getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					try {
						method.invoke(entry.getKey(), event);
					} catch (ReflectiveOperationException e) {
						Bukkit.getServer().print("Could not pass event " + event.getClass().getSimpleName() + " to " + entry.getValue().getDescription().getName());
						e.printStackTrace();
					}
		}
	}
}
