// Stand-in for Bukkit's Server and plug-in manager, and for the Minecraft server itself: not the real ones.
// Started in a server folder, it enables Permissions (where plugins/Permissions/permissions.properties exists)
// and each jar in plugins/; each console line "<player> <block type id>" is that player clicking a block.
package org.bukkit;

import com.nijikokun.bukkit.Permissions.Permissions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<PlayerListener> listeners = new ArrayList<PlayerListener>();

	public Server() throws IOException {
		File grants = new File("plugins/Permissions/permissions.properties");
		if (grants.exists()) {
			Properties nodes = new Properties();
			try (FileReader reader = new FileReader(grants)) {
				nodes.load(reader);
			}
			add(new Permissions(nodes), "Permissions", "stand-in");
		}
	}

	/**
	 * Returns the server itself; in Bukkit, Server and PluginManager are separate objects.
	 */
	public PluginManager getPluginManager() {
		return this;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Ignores type, priority and plugin, unlike Bukkit, which sends a listener only the events it
	 * registered for, ordered by priority.
	 */
	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, Plugin plugin) {
		listeners.add(listener);
	}

	// Creates the main class that the loader's plugin.yml names.
	public void load(ClassLoader loader) throws Exception {
		Properties description = new Properties();
		// Reads plugin.yml as Java properties, so only flat key: value lines work, unlike Bukkit,
		// which parses YAML.
		description.load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getProperty("main")).newInstance();
		add(plugin, description.getProperty("name"), description.getProperty("version"));
	}

	private void add(JavaPlugin plugin, String name, String version) {
		plugin.initialize(this, new PluginDescriptionFile(name, version));
		plugins.put(name, plugin);
	}

	public void enable() {
		for (JavaPlugin plugin : plugins.values()) {
			plugin.onEnable();
		}
	}

	public void click(String line) {
		String[] click = line.split(" ");
		PlayerInteractEvent event = new PlayerInteractEvent(new Player(click[0]), new Block(Integer.parseInt(click[1])));
		for (PlayerListener listener : listeners) {
			listener.onPlayerInteract(event);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (File jar : new File("plugins").listFiles()) {
			if (jar.getName().endsWith(".jar")) {
				server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }));
			}
		}
		server.enable();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line = console.readLine(); line != null; line = console.readLine()) {
			server.click(line);
		}
		for (JavaPlugin plugin : server.plugins.values()) {
			plugin.onDisable();
		}
	}
}
