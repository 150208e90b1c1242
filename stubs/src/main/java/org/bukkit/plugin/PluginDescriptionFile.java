// Stand-in for Bukkit's PluginDescriptionFile: not the real API.
package org.bukkit.plugin;

public class PluginDescriptionFile {
	private final String fullName;

	public PluginDescriptionFile(String name, String version) {
		fullName = name + " " + version;
	}

	/**
	 * Bukkit writes name, then v, then version.
	 */
	public String getFullName() {
		return fullName;
	}
}
