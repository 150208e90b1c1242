/*
 * Checks that a player draws books from defaultBooks.txt plus each file in libraries/ whose node
 * they hold, with the node formed from the file name as the grants show.
 */
package me.ixnebex.libraryreader;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class PermissionsTest {
	@Test
	public void aPlayerDrawsOnlyFromTheLibrariesWhoseNodeTheyHold() throws Exception {
		ServerFolder folder = new ServerFolder();
		ServerFolder.write("plugins/Permissions/permissions.properties", "alice=libraryreader.old-history,libraryreader.poems\n");
		ServerFolder.write("plugins/LibraryReader/defaultBooks.txt", "Default book\n");
		ServerFolder.write("plugins/LibraryReader/libraries/Old History.txt", "History book\n");
		ServerFolder.write("plugins/LibraryReader/libraries/Poems.txt", "");
		folder.enable();
		// Sets ignore order and repeats; alice's empty Poems library adds no line, and bob, with
		// no grant line, gets defaults only.
		assertEquals(new HashSet<String>(Arrays.asList("alice: \u00a76You take a book : ", "alice: Default book", "alice: History book")), new HashSet<String>(folder.click("alice 47", 30)));
		assertEquals(new HashSet<String>(Arrays.asList("bob: \u00a76You take a book : ", "bob: Default book")), new HashSet<String>(folder.click("bob 47", 30)));
	}
}
