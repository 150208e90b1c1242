/*
 * Sends a player who clicks a bookshelf the take-book message, then a random line from
 * LibraryReader.getBook. If reading the book fails, the player gets the error message and one
 * point of damage, and the exception is logged.
 */
package me.ixnebex.libraryreader;

import java.io.IOException;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;

public class LibraryReaderPlayerListener extends  PlayerListener{
	/**
	 * This field is static, so every listener uses the plugin passed to the most recent
	 * constructor.
	 */
	private static LibraryReader plugin;

    public LibraryReaderPlayerListener(LibraryReader instance) {
            plugin = instance;
    }

    public void onPlayerInteract(PlayerInteractEvent event)
    {
            Player player = event.getPlayer();
            Block block = event.getClickedBlock();
            
            if((block != null) && (block.getTypeId() == 47)) //Player clicked a bookshelf
            {
            	try {
					player.sendMessage(LibraryReader.getStringTakeBook());
                	player.sendMessage(plugin.getBook(player));
				} catch (IOException e) {
					player.sendMessage(LibraryReader.getStringTakeBookError());
					player.damage(1);
					plugin.sendInfo("Error : "+e.toString());
					e.printStackTrace();
				}
            }
    }
}
