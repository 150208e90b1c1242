// Stand-in for the Permissions plug-in's handler: grants are "<player>=<node>,<node>" lines.
package com.nijiko.permissions;

import java.util.Arrays;
import java.util.Properties;

import org.bukkit.entity.Player;

public class PermissionHandler {
	private final Properties grants;

	public PermissionHandler(Properties grants) {
		this.grants = grants;
	}

	public boolean has(Player player, String node) {
		return Arrays.asList(grants.getProperty(player.getName(), "").split(",")).contains(node);
	}
}
