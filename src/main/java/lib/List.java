package lib;

import javax.microedition.lcdui.Command;

public class List extends javax.microedition.lcdui.List {
	public List(String title, int listType) {
		super(title, listType);
	}

	/**
	 * MIDP: removing a command the screen does not hold, null included, has no effect;
	 * MicroEmulator's List throws NullPointerException for null.
	 */
	public void removeCommand(Command cmd) {
		if (cmd != null) super.removeCommand(cmd);
	}
}
