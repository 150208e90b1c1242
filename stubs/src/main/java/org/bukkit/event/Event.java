// Stand-in for Bukkit's Event: not the real API.
package org.bukkit.event;

public abstract class Event {
	public enum Type { PLAYER_INTERACT }

	public enum Priority { Low }
}
