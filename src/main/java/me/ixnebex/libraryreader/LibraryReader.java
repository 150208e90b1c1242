/*
 * Bukkit plugin that hands players a random line of text when they click a bookshelf. On enable it
 * creates the config and default book file from bundled templates if they are missing, loads three
 * player messages from the config, and records each book file with its line count in a shared
 * static map. When Permissions is present, the non-empty files in the libraries folder are added
 * too. getBook is called by the player listener on each bookshelf click; it picks a book the
 * player may read and returns one random line from it. setupPermissions must run before
 * setupBooks, because the handler decides whether the libraries folder is scanned.
 */
package me.ixnebex.libraryreader;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Scanner;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class LibraryReader extends JavaPlugin{
	
	private final LibraryReaderPlayerListener playerListener = new LibraryReaderPlayerListener(this);
	
	private Logger log = Logger.getLogger("Minecraft");
	
	private static final String mainDirectory = "plugins" + File.separator + "LibraryReader";
	
	
	private static File configure   = new File(mainDirectory + File.separator + "config.yml");
	private static File defaultBooks   = new File(mainDirectory + File.separator + "defaultBooks.txt");
	private static final String booksDirectory   = mainDirectory + File.separator + "libraries";
	
	
	/**
	 * Maps each loaded book file to its line count; getBook uses the count both to spot empty
	 * books and as the range for the random line.
	 */
	private static Map<File,Integer> books = new HashMap<File, Integer>();
	/**
	 * Starts at 1 for defaultBooks.txt and grows by one for each non-empty library file; getBook
	 * uses it as the exclusive bound of the random book index.
	 */
	private static int numberLibraries = 1;
	private static String takeBook = "\u00a76You take a book : ";
	private static String takeBookError = "\u00a74The book you have just take, has burn in your hands!";
	private static String takeBookVoid = "But ... Uh ... You can not read this language ...";
	private static PermissionHandler permissionHandler;
	private static WorldEditPlugin worldEdit;
	
	@Override
	public void onEnable() {
		
		// Both hooks are looked up first so that setupBooks can tell whether Permissions is
		// present.
		setupPermissions();
		setupWorldEdit();
		
		if (configure.exists()==false) {
			try{
				new File(mainDirectory).mkdir();
				configure.createNewFile();
				
				InputStream templateConfigure = this.getClass().getResourceAsStream("/resources/config.yml");
				FileOutputStream output = new FileOutputStream(configure);
				byte[] buf = new byte[8192];
				int length = 0;
				while ((length = templateConfigure.read(buf)) > 0) {
					output.write(buf, 0, length);
				}
				output.flush();
				output.close();
				log.info("[LibraryReader] A configure file was created.");
	        }catch(IOException e)
	        {
	        	log.info("[LibraryReader] An error occurred when creating the configure file.");
	        	e.printStackTrace();
	        }
		}
		try {
			// The config is parsed as a Java properties file, so 'key: value' lines are accepted;
			// a key missing from it sets that message to null.
			FileInputStream input = new FileInputStream(configure);
			Properties properties = new Properties();
			properties.load(input);
			takeBook = properties.getProperty("take-book");
			takeBookError = properties.getProperty("take-book-error");
			takeBookVoid = properties.getProperty("take-book-void");
			input.close();
		}catch(IOException e)
        {
        	log.info("[LibraryReader] An error occurred while reading from the configure file." );
        	e.printStackTrace();
        }
		// Books are loaded before the listener is registered, so a click cannot reach getBook
		// before the map is filled.
		setupBooks();
		
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvent(Event.Type.PLAYER_INTERACT, playerListener, Event.Priority.Low, this);
		
        log.info("[LibraryReader] enabled  !");
	}
	
	@Override
	public void onDisable() {
		log.info("[LibraryReader] disabled !");
	}
	
	private void setupPermissions() {
		Plugin permissionsPlugin = getServer().getPluginManager().getPlugin("Permissions");
		if(permissionsPlugin!=null) {
			// The handler is static, so only the first one found is kept.
			if (permissionHandler == null) {
				permissionHandler = ((Permissions)permissionsPlugin).getHandler();
				log.info("Found and will use plugin "+permissionsPlugin.getDescription().getFullName());
			}
		}
	}
	
	private void setupWorldEdit() {
		Plugin plugin = this.getServer().getPluginManager().getPlugin("WorldEdit");
		if(plugin!=null && plugin instanceof WorldEditPlugin) {
			worldEdit = (WorldEditPlugin) plugin;
		}
		return;
	}
	
	private void setupBooks() {
        
        if (defaultBooks.exists()==false) {
			try{
				new File(mainDirectory).mkdir();
				defaultBooks.createNewFile();
				
				InputStream templateBooks = this.getClass().getResourceAsStream("/resources/books.txt");
				FileOutputStream output = new FileOutputStream(defaultBooks);
				byte[] buf = new byte[8192];
				int length = 0;
				while ((length = templateBooks.read(buf)) > 0) {
					output.write(buf, 0, length);
				}
				output.flush();
				output.close();
				log.info("[LibraryReader] The default library was created.");
	        }catch(IOException e)
	        {
	        	log.info("[LibraryReader] An error occurred when creating the default library.");
	        	e.printStackTrace();
	        }
		}
			 try
		        {
				 	// Counts lines by reading the whole file once. The default book is stored even
				 	// with zero lines, and getBook then answers with the void message.
				 	int bookLines=0;
					Scanner scanner = new Scanner(defaultBooks);
					while(scanner.hasNextLine())
					{
							scanner.nextLine();
							bookLines++;
					}
					books.put(defaultBooks,bookLines);
					log.info("[LibraryReader] The default library of "+ books.get(defaultBooks)+ " lines was detected.");
		        }catch(FileNotFoundException e)
		        {
		        	log.info("[LibraryReader] An error occurred while reading from the default library.");
		        	e.printStackTrace();
		        }
		if (permissionHandler == null) {
			log.info("[LibraryReader] Permissions not found. Use only the 'defaultBooks.txt'.");
		}else{
			log.info("[LibraryReader] Permissions found. Use all libraries.");
			File directory = new File(booksDirectory);
			directory.mkdir();
			try
			{
				// Every file in the libraries folder is scanned, whatever its extension.
				for(File booksSelected : directory.listFiles()){
					int bookLines=0;
					Scanner scanner = new Scanner(booksSelected);
					while(scanner.hasNextLine())
					{
							scanner.nextLine();
							bookLines++;
					}
					// Empty library files are left out of both the map and the count, so getBook
					// never draws them.
					if(bookLines > 0){
						log.info("[LibraryReader] A library detected : "+booksSelected.getName().replaceAll(".txt", "") + " ("+String.valueOf(bookLines)+ " Lines)");
						books.put(booksSelected,bookLines);
						numberLibraries++;
					}
				}
				
				
			}catch(FileNotFoundException e)
			{
				log.info("[LibraryReader] An error occurred while reading from a library.");
				e.printStackTrace();
			}
		}
	}

	protected static String getStringTakeBook() {
		return takeBook;
	}
	protected static String getStringTakeBookError() {
		return takeBookError;
	}
	public void sendInfo(String string) {
		log.info("[LibraryReader] "+string);
	}
	
	protected String getBook(Player player) throws IOException {
		File booksSelected;
		
		
		if (permissionHandler != null) 
		{
			String booksSelectedName;
			
			// Keeps drawing until the player holds the node 'libraryreader.<name>' or the default
			// book comes up. For example, 'Old Tales.txt' becomes 'old-tales' and needs
			// 'libraryreader.old-tales'.
			do{
				Iterator<File> listBooks = books.keySet().iterator();
				Random rand = new Random();
				// nextInt can be negative, so Math.abs of the remainder keeps the index in
				// 0..numberLibraries-1. With 3 libraries, -7 % 3 is -1, which gives index 1.
				int book = Math.abs(rand.nextInt() % numberLibraries);
				// A HashMap has no index access, so the iterator is advanced that many times. The
				// order is the map's, not the folder listing's.
				for(int i=0;i<book;i++)
				{
						listBooks.next();
				}
				
				booksSelected = listBooks.next();
				booksSelectedName = booksSelected.getName().toLowerCase().replaceAll(".txt", "").replaceAll(" ", "-");
			}while(permissionHandler.has(player,"libraryreader."+booksSelectedName)==false && booksSelectedName.equals("defaultbooks")==false);
		}else{
			// Without Permissions, only the default book is ever read.
			booksSelected=defaultBooks;
		}
		
		// An empty book returns the void message, and only books other than the default one are
		// warned about.
		if(books.get(booksSelected)==0){
			if(!booksSelected.getName().toLowerCase().replaceAll(".txt", "").equals("defaultbooks"))
				log.warning("[LibraryReader]" + booksSelected.getName() + " is void !");
			return takeBookVoid;
		}
		Random rand = new Random();
		Scanner scanner = new Scanner(booksSelected);
		// Picks a line index from 0 to count-1 (a count of 10 gives 0 to 9), then skips that many
		// lines so that the next line read is the chosen one.
		int line = Math.abs(rand.nextInt() % books.get(booksSelected));
		for (int i=0; i<line;i++)
		{
			scanner.nextLine();
		}
		String text = scanner.nextLine();
		scanner.close();
		return text;
	}
}
