/*
 * Starts the Browser MIDlet in the headless host before each test and stops it after, then drives
 * its screens by calling the command listener of the screen on show with a command found by its
 * label. shown waits out the host's event queue first, and reflection reaches the host's
 * package-private command lists, command listeners and caret, so tests can set and read state the
 * public API hides.
 */
package c;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.ui.CommandManager;

/**
 * Runs the Browser in the headless host and works its screens through their own commands, as the
 * host does on a key press.
 */
public class BrowserTest {
	Browser b;
	TextBox box;

	@Before
	public void start() throws Exception {
		support.Host.start();
		b = new Browser();
		b.startApp();
		// The box on show after startApp is the one every test edits and reads back.
		box = (TextBox) shown();
	}

	@After
	public void stop() {
		b.destroyApp(false);
	}

	/** The screen on show once the host has handled the events before. */
	static Displayable shown() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// callSerially queues the runnable behind the events already posted, so once it has run
		// those events are handled and getCurrent reflects them.
		javax.microedition.lcdui.Display.getDisplay(Browser.instance).callSerially(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		// Blocks the test thread until then; without it a press could reach the screen shown
		// before.
		done.await();
		return Browser.display.getCurrent();
	}

	/** Calls one of the host's own package-private members. */
	static Object hidden(Class c, String name, Object o) throws Exception {
		// Finds only members declared on c itself that take no arguments.
		Method m = c.getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(o);
	}

	static Vector commands(Displayable d) throws Exception {
		Vector v = (Vector) hidden(Displayable.class, "getCommands", d);
		if (d instanceof List) {
			// A List keeps its select command in its own field rather than among getCommands, so
			// it is added here; it may be null, which press and labels skip.
			Field f = List.class.getDeclaredField("selCommand");
			f.setAccessible(true);
			v.addElement(f.get(d));
		}
		return v;
	}

	/** Presses the command labelled label on the screen on show. */
	static void press(String label) throws Exception {
		Displayable d = shown();
		Vector v = commands(d);
		for (int i = 0; i < v.size(); i++) {
			Command c = (Command) v.elementAt(i);
			if (c != null && c.getLabel().equals(label)) {
				((CommandListener) hidden(Displayable.class, "getCommandListener", d)).commandAction(c, d);
				return;
			}
		}
		fail(label + " is not on " + d);
	}

	/**
	 * Picks label with the fire key from MicroEmulator's own menu, which its window opens on a screen
	 * with more commands than soft keys. There the Browser is the current MIDlet, which the menu
	 * looks up on the event thread.
	 */
	static void menu(String label) throws Exception {
		// The menu looks up the current MIDlet, so the Browser is set as it before the menu
		// command is sent.
		MIDletBridge.setCurrentMIDlet(Browser.instance);
		CommandManager.getInstance().commandAction(CommandManager.CMD_MENU);
		shown();
		List menu = (List) javax.microedition.lcdui.Display.getDisplay(Browser.instance).getCurrent();
		for (int i = 0; i < menu.size(); i++)
			if (menu.getString(i).equals(label)) menu.setSelectedIndex(i, true);
		// The fire game action is turned into the device's own key code, as a real press would
		// send it.
		MIDletBridge.getMIDletAccess(Browser.instance).getDisplayAccess()
				.keyPressed(DeviceFactory.getDevice().getInputMethod().getKeyCode(Canvas.FIRE));
		shown();
	}

	static Vector labels(Displayable d) throws Exception {
		Vector v = commands(d), l = new Vector();
		for (int i = 0; i < v.size(); i++)
			if (v.elementAt(i) != null) l.addElement(((Command) v.elementAt(i)).getLabel());
		return l;
	}

	void caret(int pos) throws Exception {
		// setCaretPosition is not public on the host's TextBox, so it is called by reflection to
		// put the caret where the next command reads it.
		Method m = TextBox.class.getDeclaredMethod("setCaretPosition", int.class);
		m.setAccessible(true);
		m.invoke(box, new Integer(pos));
	}

	TextBoxHandler clipboard() throws Exception {
		// The box's command listener holds the clipboard the tests inspect.
		return (TextBoxHandler) hidden(Displayable.class, "getCommandListener", box);
	}

	/** Fills the open template form and presses Ok. */
	static void form(String name, String value) throws Exception {
		Form f = (Form) shown();
		((TextField) f.get(0)).setString(name);
		((TextField) f.get(1)).setString(value);
		press("Ok");
	}

	@Test
	public void startBuildsOneControllerShowingTheBox() throws Exception {
		Controller c = Browser.controller;
		assertTrue(labels(box).containsAll(Arrays.asList(new String[] {"Mark", "Paste-Clipboard",
				"Paste Latest", "Copy All", "Template", "Exit"})));
		b.pauseApp();
		// A second startApp after pauseApp must reuse the same controller and show the same box.
		b.startApp();
		assertSame(c, Browser.controller);
		assertSame(box, shown());
	}

	@Test
	public void copyPasteAndPickFromClipboard() throws Exception {
		box.setString("hello world");
		caret(0);
		press("Mark");
		assertTrue(labels(box).contains("UnMark"));
		caret(5);
		// Copy takes the span between the mark at 0 and the caret at 5, "hello", and leaves the
		// text as it was.
		press("Copy");
		assertEquals("hello world", box.getString());
		assertFalse(labels(box).contains("Cut"));
		caret(0);
		// Pasting the latest copy at caret 0 gives "hello" followed by "hello world".
		press("Paste Latest");
		assertEquals("hellohello world", box.getString());
		press("Copy All");
		press("Paste-Clipboard");
		((List) shown()).setSelectedIndex(1, true);
		caret(0);
		press("Select");
		assertSame(box, shown());
		assertEquals("hellohello worldhellohello world", box.getString());
	}

	@Test
	public void cutWithCaretBeforeMark() throws Exception {
		box.setString("abcdef");
		caret(4);
		press("Mark");
		caret(1);
		// Mark at 4 and caret at 1 still cut the span between them, "bcd", so the order of mark
		// and caret does not matter.
		press("Cut");
		assertEquals("aef", box.getString());
		assertEquals("bcd", clipboard().HandlerClipboard.lastElement());
	}

	@Test
	public void cutAfterTheTextChangedKeepsTheText() throws Exception {
		box.setString("abcdef");
		caret(1);
		press("Mark");
		// After the text changes under a mark, Cut leaves the text as it is, whether the text grew
		// here or shrank below.
		box.setString("abcdefgh");
		caret(4);
		press("Cut");
		assertEquals("abcdefgh", box.getString());
		caret(6);
		press("Mark");
		box.setString("abc");
		caret(3);
		press("Cut");
		assertEquals("abc", box.getString());
	}

	@Test
	public void deleteFromClipboardList() throws Exception {
		box.setString("one");
		press("Copy All");
		box.setString("two");
		press("Copy All");
		press("Paste-Clipboard");
		// Delete leaves only "two" in the clipboard and one row in the list.
		press("Delete from List");
		assertEquals(1, ((List) shown()).size());
		assertEquals("[two]", clipboard().HandlerClipboard.toString());
	}

	@Test
	public void addedTemplateInsertsItsValue() throws Exception {
		// Emptied first so that the added template is row 0.
		Controller.TBHT.HandlerTemplates.removeAllElements();
		press("Template");
		press("Add");
		form("greet", "hi there");
		assertEquals("greet", ((List) shown()).getString(0));
		press("Select");
		assertSame(box, shown());
		assertEquals("hi there", box.getString());
	}

	@Test
	public void editChangesARowAndEmptyNameOrValueChangesNothing() throws Exception {
		// Templates are kept as a flat list of name, value pairs; here there is one row.
		Controller.TBHT.HandlerTemplates = new Vector(Arrays.asList(new String[] {"n", "v"}));
		press("Template");
		press("Edit");
		// An empty value on Edit and an empty name on Add both leave the one pair untouched.
		form("n", "");
		press("Add");
		form("", "v2");
		assertEquals(1, ((List) shown()).size());
		assertEquals("[n, v]", Controller.TBHT.HandlerTemplates.toString());
		// The same edit made through the host's menu then renames the row and replaces its value.
		menu("Edit");
		form("n2", "v2");
		assertEquals("n2", ((List) shown()).getString(0));
		assertEquals("[n2, v2]", Controller.TBHT.HandlerTemplates.toString());
	}

	@Test
	public void deleteAndClearTemplates() throws Exception {
		// Rows are (a,1), (b,2) and (c,b); deleting row 0 removes the first two entries.
		Controller.TBHT.HandlerTemplates = new Vector(Arrays.asList(new String[] {"a", "1", "b", "2", "c", "b"}));
		press("Template");
		press("Delete from List");
		assertEquals("[b, 2, c, b]", Controller.TBHT.HandlerTemplates.toString());
		((List) shown()).setSelectedIndex(1, true);
		press("Delete from List");
		assertEquals("[b, 2]", Controller.TBHT.HandlerTemplates.toString());
		press("Clear List");
		// No keeps the row; Yes then empties both the list and the stored templates.
		press("No");
		assertEquals(1, ((List) shown()).size());
		press("Clear List");
		press("Yes");
		assertEquals(0, ((List) shown()).size());
		assertTrue(Controller.TBHT.HandlerTemplates.isEmpty());
	}

	@Test
	public void exitSavesTemplatesAndSessionKeyForTheNextStart() throws Exception {
		Controller.TBHT.HandlerTemplates = new Vector(Arrays.asList(new String[] {"k", "v"}));
		Controller.sessionKey = "s1";
		// Exit writes the session key as record 1 of store "h1" and keeps the templates, which a
		// new Browser's startApp reads back.
		press("Exit");
		RecordStore rs = RecordStore.openRecordStore("h1", false);
		assertEquals("s1", new String(rs.getRecord(1)));
		rs.closeRecordStore();
		b = new Browser();
		b.startApp();
		assertEquals("[k, v]", Controller.TBHT.HandlerTemplates.toString());
	}

	@Test
	public void staticResetsAndReinitialisesRegisteredClasses() throws Exception {
		// Set first so that clears is seen to reset it to false.
		Engine.keepAlive = true;
		Static s = new Static();
		s.clears();
		assertNull(Browser.controller);
		assertNull(Controller.TBHT);
		assertFalse(Engine.keepAlive);
		assertNull(Browser.HandlerUrl);
		// cinitclones then sets the values the assertions below expect from a fresh start.
		s.cinitclones();
		assertTrue(Browser.KeyState);
		assertEquals(2, Browser.HandlerUrl.length);
		assertEquals(30000, Engine.timeout);
	}
}
