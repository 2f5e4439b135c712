/*
 * Drives the friend screens through GameCanvas's current form, as a user would. find polls that
 * form's items, choose focuses an item and fires it, type fills a TextInput by position, and text
 * joins every label, so tests can check both the screens and the lines the chat server logs. The
 * running app is shared, so each test navigates from the main screen or the contacts screen
 * instead of trusting the form left by the one before.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Adding, renaming and sharing with friends, driven on the screens as a user would.
 */
public class FriendsTest {
	@BeforeClass
	public static void start() throws Exception {
		Chatterly.start();
	}

	static Storage current() {
		return (Storage) GameCanvas.getCurrentForm();
	}

	/**
	 * The current form's item with that label, waited for up to five seconds; null if none.
	 */
	static FormItem find(String label) throws InterruptedException {
		// 50 tries of 100 ms give the five seconds. current() is read again on each pass because
		// the form can change while the test waits.
		for (int i = 0; i < 50; i++) {
			Storage form = current();
			// Items can be added from other threads, so the list is read under its own lock.
			synchronized (form.items) {
				for (int j = 0; j < form.items.size(); j++)
					if (label.equals(((FormItem) form.items.elementAt(j)).label))
						return (FormItem) form.items.elementAt(j);
			}
			Thread.sleep(100);
		}
		return null;
	}

	/**
	 * Focuses the item and presses fire.
	 */
	static void choose(String label) throws InterruptedException {
		FormItem item = find(label);
		assertNotNull(label, item);
		// Key code 0 with game action FIRE goes straight to the form's key handling.
		current().focusItem(item);
		current().handleKey(0, Canvas.FIRE);
	}

	/**
	 * index is the item's position in the form, and that item must be a TextInput or the cast
	 * fails.
	 */
	static void type(int index, String text) {
		((TextInput) current().items.elementAt(index)).setText(text);
	}

	/**
	 * All the text the form shows.
	 */
	static String text(Storage form) {
		// The leading space and the space after each label let a search for " e/ " match a whole
		// label. For labels "a" and "b" the result is " a b ".
		StringBuffer all = new StringBuffer(" ");
		synchronized (form.items) {
			for (int i = 0; i < form.size(); i++)
				all.append(((FormItem) form.items.elementAt(i)).label).append(' ');
		}
		return all.toString();
	}

	static void openFriendMenu() throws InterruptedException {
		GameCanvas.setCurrentForm(Twogo.mainScreen);
		// The second main menu entry opens the add-friend menu, and the "By Username" item proves
		// it has arrived.
		choose(Constants.menuItems[1]);
		assertNotNull(find("By Username"));
	}

	/**
	 * The chat screen of the friend the server knows by that id and name.
	 */
	static Storage chat(String id, String name) throws InterruptedException {
		// The friend is added locally first, so the contacts screen lists the name that choose
		// then picks.
		Friend.add(id, name);
		ContactsScreen.open();
		choose(name);
		return current();
	}

	@Test
	public void addByUsernameAndByNumber() throws Exception {
		openFriendMenu();
		choose("By Username");
		type(0, "alice");
		choose("Add");
		// After Add, the contacts screen is current again and the server has logged the request.
		assertSame(Twogo.contactsScreen, current());
		assertNotNull(find("alice"));
		assertTrue(Chatterly.logged("FADD user alice"));
		openFriendMenu();
		choose("By Mobile Number");
		type(0, "+27825550000");
		choose("Add");
		// The friend added by number is expected to appear under the name erin.
		assertNotNull(find("erin"));
		assertTrue(Chatterly.logged("FADD number +27825550000"));
	}

	@Test
	public void phonebookOnlyForRegisteredUsers() throws Exception {
		openFriendMenu();
		choose("From Phonebook");
		choose("Carol");
		choose("Add as Friend");
		assertNotNull(find("carol"));
		assertTrue(Chatterly.logged("FADD number +27825550002"));
		openFriendMenu();
		// With an empty user, the rebuilt menu must leave out the phonebook entry. The finally
		// block restores "tester" because the other tests share the property.
		System.setProperty("chatterly.user", "");
		try {
			BaseMenu.build("gateways_addlist", "", new Vector());
			assertTrue(text(current()).indexOf("By Username") >= 0);
			assertEquals(-1, text(current()).indexOf("From Phonebook"));
		} finally {
			System.setProperty("chatterly.user", "tester");
		}
	}

	@Test
	public void renameFriendAndPhonebookEntry() throws Exception {
		chat("2", "bob");
		choose("Rename");
		// In the rename form the text field is item 1.
		type(1, "Al");
		choose("Rename");
		assertSame(Twogo.contactsScreen, current());
		assertNotNull(find("Al"));
		PhonebookScreen.open();
		choose("Dave");
		choose("Rename");
		type(1, "David");
		choose("Rename");
		// The phonebook entry at index 2 is expected to be Dave, now renamed.
		assertEquals("David", Phonebook.get(2).getDisplayName());
		PhonebookScreen.open();
		assertNotNull(find("David"));
	}

	@Test
	public void shareGoCredits() throws Exception {
		Storage chat = chat("4", "dave");
		choose("Share GoCredits");
		type(0, "50");
		choose("Send");
		// The server logs the amount before the friend's id.
		assertTrue(Chatterly.logged("SUSR 50 4"));
		assertSame(chat, current());
		assertTrue(text(chat).indexOf("You shared 50 GoCredits with dave.") >= 0);
	}

	@Test
	public void blankFieldsAreRefused() throws Exception {
		// Nothing is typed, so each of the three forms is submitted blank. assertBlankRefused then
		// dismisses the alert so the next step starts from the form behind it.
		openFriendMenu();
		choose("By Username");
		choose("Add");
		assertBlankRefused();
		chat("4", "dave");
		choose("Rename");
		choose("Rename");
		assertBlankRefused();
		chat("4", "dave");
		choose("Share GoCredits");
		choose("Send");
		assertBlankRefused();
	}

	private static void assertBlankRefused() {
		assertSame(Twogo.alertBox, current());
		assertTrue(text(current()).indexOf("Fields cannot be blank.") >= 0);
		Twogo.alertBox.onBack();
	}
}
