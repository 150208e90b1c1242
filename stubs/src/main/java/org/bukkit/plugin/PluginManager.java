// Stand-in for Bukkit's PluginManager: not the real API.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerListener;

public interface PluginManager {
	Plugin getPlugin(String name);

	void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, Plugin plugin);
}
