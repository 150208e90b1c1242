/*
 * Drives the plug-in through ServerFolder: each test prepares files under plugins/, enables a
 * fresh server and compares the lines that clicks print, covering first-run defaults, edited
 * messages, an empty library and one deleted after enable.
 */
package me.ixnebex.libraryreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LibraryReaderTest {
	private final ServerFolder folder;

	/**
	 * JUnit 4 builds a new instance per test method, so each test starts with a wiped plugins
	 * folder.
	 */
	public LibraryReaderTest() throws Exception {
		folder = new ServerFolder();
	}

	@Test
	public void firstEnableWritesBothFilesAndEveryBookshelfClickGivesABook() throws Exception {
		folder.enable();
		assertTrue(new File("plugins/LibraryReader/config.yml").exists());
		List<String> books = Files.readAllLines(new File("plugins/LibraryReader/defaultBooks.txt").toPath());
		// Block type 1 prints nothing; only type 47, the bookshelf here, hands out books.
		assertEquals(Arrays.asList(), folder.click("bob 1", 1));
		List<String> received = folder.click("alice 47", 30);
		// Each bookshelf click prints a header and one line of defaultBooks.txt, so 30 clicks give
		// 60 lines.
		assertEquals(60, received.size());
		for (int i = 0; i < 60; i += 2) {
			assertEquals("alice: \u00a76You take a book : ", received.get(i));
			assertTrue(received.get(i + 1), books.contains(received.get(i + 1).substring("alice: ".length())));
		}
	}

	@Test
	public void editedMessagesAreSent() throws Exception {
		ServerFolder.write("plugins/LibraryReader/config.yml", "take-book: Here:\ntake-book-error: Burnt\ntake-book-void: Blank\n");
		ServerFolder.write("plugins/LibraryReader/defaultBooks.txt", "Only book\n");
		folder.enable();
		assertEquals(Arrays.asList("alice: Here:", "alice: Only book"), folder.click("alice 47", 1));
	}

	@Test
	public void anEmptyDefaultLibraryGivesTheVoidMessage() throws Exception {
		ServerFolder.write("plugins/LibraryReader/defaultBooks.txt", "");
		folder.enable();
		assertEquals(Arrays.asList("alice: \u00a76You take a book : ", "alice: But ... Uh ... You can not read this language ..."), folder.click("alice 47", 1));
	}

	@Test
	public void aRemovedDefaultLibraryBurnsTheReader() throws Exception {
		folder.enable();
		// The file is deleted after enable, so the burn message and 1 damage show the library is
		// read at click time.
		new File("plugins/LibraryReader/defaultBooks.txt").delete();
		assertEquals(Arrays.asList("alice: \u00a76You take a book : ", "alice: \u00a74The book you have just take, has burn in your hands!", "alice takes 1 damage"), folder.click("alice 47", 1));
	}
}
