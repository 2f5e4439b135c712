package unnamed;

import static org.junit.Assert.*;
import static unnamed.FriendsTest.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sending and saving files through FileBrowser over the emulator's e/ root. Listings come from
 * another thread, so each step waits for a label only the new listing has.
 */
public class FilesTest {
	static final String VERSION = "microedition.io.file.FileConnection.version";
	static final File DIR = new File(System.getProperty("user.home"), ".microemulator/filesystem/e/chatterly-test");
	static final byte[] NOTE = "hello there".getBytes();

	@BeforeClass
	public static void start() throws Exception {
		Chatterly.start();
		new File(DIR, "docs").mkdirs();
		Files.write(new File(DIR, "docs/note.txt").toPath(), NOTE);
	}

	@AfterClass
	public static void clean() throws Exception {
		Runtime.getRuntime().exec(new String[] { "rm", "-rf", DIR.getPath() }).waitFor();
	}

	/**
	 * Waits up to five seconds for the current form's text to hold (or, with false, to lose) part.
	 */
	static void await(String part, boolean shown) throws InterruptedException {
		for (int i = 0; i < 50 && text(current()).indexOf(part) >= 0 != shown; i++)
			Thread.sleep(100);
		assertEquals(part, shown, text(current()).indexOf(part) >= 0);
	}

	/**
	 * Waits up to five seconds for the file work's thread to return to form.
	 */
	static void back(Storage form) throws InterruptedException {
		for (int i = 0; i < 50 && current() != form; i++)
			Thread.sleep(100);
		assertSame(form, current());
	}

	@Test
	public void sendAndSaveFile() throws Exception {
		Storage chat = chat("3", "carol");
		choose("Send File");
		await(" e/ ", true);
		assertEquals(-1, text(current()).indexOf(" .. "));
		choose("e/");
		choose("chatterly-test/");
		choose("docs/");
		await(" note.txt ", true);
		choose("..");
		choose("docs/");
		choose("note.txt");
		assertTrue(Chatterly.logged("FILE 3 note.txt 11"));
		back(chat);
		assertTrue(text(chat).indexOf("You sent note.txt (11 bytes).") >= 0);

		choose("Save File");
		await(" e/ ", true);
		assertEquals(-1, text(current()).indexOf(" Save "));
		choose("e/");
		choose("chatterly-test/");
		await(" docs/ ", true);
		choose("Save");
		back(chat);
		assertArrayEquals(NOTE, Files.readAllBytes(new File(DIR, "note.txt").toPath()));
		assertTrue(text(chat).indexOf("Saved e/chatterly-test/note.txt.") >= 0);
	}

	@Test
	public void unreadableAndUnwritableFolders() throws Exception {
		Storage chat = chat("3", "carol");
		File gone = new File(DIR, "gone");
		gone.mkdir();
		choose("Send File");
		choose("e/");
		choose("chatterly-test/");
		await(" gone/ ", true);
		gone.delete();
		choose("gone/");
		await(" gone/ ", false);
		await(" docs/ ", true);
		assertEquals("Cannot open e/chatterly-test/gone/.", current().popup);

		gone.mkdir();
		FileBrowser.startSave((ChatScreen) chat, chat, "note.txt", NOTE);
		choose("e/");
		choose("chatterly-test/");
		choose("gone/");
		await(" docs/ ", false);
		gone.delete();
		choose("Save");
		back(Twogo.alertBox);
		assertTrue(text(current()).indexOf("Could not save e/chatterly-test/gone/note.txt") >= 0);
		Twogo.alertBox.onBack();
		assertSame(chat, current());

		FileBrowser.startOpen((ChatScreen) chat, chat);
		FileBrowser browser = (FileBrowser) current();
		browser.populate("", null);
		assertTrue(text(current()).indexOf("Your phone is not able to send files in Chatterly.") >= 0);
		Twogo.alertBox.onBack();
		// The root listing startOpen asked for still comes; once it is in, the browser is emptied,
		// so that a later test waits for a listing of its own.
		for (int i = 0; i < 50 && text(browser).indexOf(" e/ ") < 0; i++)
			Thread.sleep(100);
		browser.clear();
	}

	@Test
	public void phoneWithoutFiles() throws Exception {
		String version = System.getProperty(VERSION);
		System.clearProperty(VERSION);
		try {
			chat("3", "carol");
			choose("Send File");
			assertTrue(text(current()).indexOf("Your phone is not able to send files in Chatterly.") >= 0);
			Twogo.alertBox.onBack();
		} finally {
			System.setProperty(VERSION, version);
		}
	}
}
