package c;

import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.TextBox;

/**
 * What the Browser shows: one TextBox carrying the templates (TBHT) and the clipboard. The
 * clipboard handler is built last, so it receives the box's commands; what it does not own goes on
 * to TBHT, and what TBHT does not own comes here.
 */
public class Controller implements CommandListener {
	static TBHandlerTmplt TBHT;
	static String sessionKey;
	Timer timer;
	Command exitCmd = new Command("Exit", Command.EXIT, 1);

	static {
		Static.regClass(2);
		cinitclone();
	}

	public Controller() {
		Browser.controller = this;
		timer = new Timer();
		TextBox tb = new TextBox("Browser", "", 1000, TextField.ANY);
		tb.addCommand(exitCmd);
		TBHT = new TBHandlerTmplt(tb, Browser.display, this, true);
		new TextBoxHandler(tb, Browser.display, TBHT, true);
		Browser.display.setCurrent(tb);
	}

	/**
	 * Receives what both handlers pass on; only Exit is handled.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == exitCmd) Browser.exit();
	}

	/**
	 * Prints one line, the tag before the text, to the console.
	 */
	public static void log(String tag, String text) {
		System.out.println(tag + ": " + text);
	}

	public static void cinitclone() {

	}

	public static void clears() {
		TBHT = null;
		sessionKey = null;
	}
}
