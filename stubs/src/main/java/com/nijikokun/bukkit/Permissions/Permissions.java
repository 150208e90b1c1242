// Stand-in for the Permissions plug-in: not the real one.
package com.nijikokun.bukkit.Permissions;

import com.nijiko.permissions.PermissionHandler;

import java.util.Properties;

import org.bukkit.plugin.java.JavaPlugin;

public class Permissions extends JavaPlugin {
	private final PermissionHandler handler;

	public Permissions(Properties grants) {
		handler = new PermissionHandler(grants);
	}

	public PermissionHandler getHandler() {
		return handler;
	}
}
