// Stand-in for Bukkit's PlayerListener: not the real API.
package org.bukkit.event.player;

public class PlayerListener {
	public void onPlayerInteract(PlayerInteractEvent event) {
	}
}
