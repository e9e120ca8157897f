/* Stand-in for the Bukkit API (stubs/): a plug-in's plugin.yml. */
package org.bukkit.plugin;

import java.io.Reader;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<?, ?> yaml;

	public PluginDescriptionFile(Reader reader) {
		this.yaml = (Map<?, ?>) new Yaml().load(reader);
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	/** A section of the file, such as commands or permissions; empty when absent. */
	public Map<?, ?> getMap(String key) {
		Object value = yaml.get(key);
		return value instanceof Map ? (Map<?, ?>) value : Collections.emptyMap();
	}
}
