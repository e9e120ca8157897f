/* Stand-in for the Essentials API (stubs/): the Essentials plug-in. */
package net.ess3.api;

import org.bukkit.plugin.Plugin;

public interface IEssentials extends Plugin {

	/** Reads the configuration again. */
	void reload();
}
