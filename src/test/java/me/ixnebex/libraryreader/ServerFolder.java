/*
 * Gives each test a clean plugins folder under the working directory and captures everything
 * printed to System.out, where the Player stub writes messages and damage. enable must come before
 * click, which replays console lines and returns the captured lines, emptying the buffer.
 */
package me.ixnebex.libraryreader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;

// The stand-in server in target/server, loading this plug-in from the test class path as it loads a jar; records what players receive.
class ServerFolder {
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();
	private Server server;

	ServerFolder() throws IOException {
		if (new File("plugins").exists()) {
			// Reverse order deletes children before their folders, since File.delete fails on a
			// non-empty directory.
			Files.walk(new File("plugins").toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		new File("plugins").mkdir();
		System.setOut(new PrintStream(received, true));
	}

	static void write(String path, String text) throws IOException {
		new File(path).getParentFile().mkdirs();
		Files.write(new File(path).toPath(), text.getBytes("UTF-8"));
	}

	void enable() throws Exception {
		server = new Server();
		server.load(LibraryReader.class.getClassLoader());
		server.enable();
	}

	List<String> click(String line, int times) {
		for (int i = 0; i < times; i++) {
			server.click(line);
		}
		String text = received.toString();
		received.reset();
		// An empty buffer would split into one empty string, hence the explicit empty list.
		return text.isEmpty() ? Arrays.<String>asList() : Arrays.asList(text.split("\n"));
	}
}
