// Stand-in for WorldEdit's plug-in class, which LibraryReader only looks up: not the real one.
package com.sk89q.worldedit.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
}
