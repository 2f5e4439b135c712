package lib;

import javax.microedition.lcdui.Displayable;

/**
 * Holds the javax Display of a MIDlet, which is final and cannot be subclassed.
 */
public class Display {
	private final javax.microedition.lcdui.Display display;
	private Displayable shown;

	private Display(javax.microedition.lcdui.Display display) {
		this.display = display;
	}

	public static Display getDisplay(MIDlet midlet) {
		return new Display(javax.microedition.lcdui.Display.getDisplay(midlet));
	}

	public void setCurrent(Displayable d) {
		shown = d;
		display.setCurrent(d);
	}

	/**
	 * MIDP: a command picked from a screen's menu runs while that screen is current. MicroEmulator
	 * shows the menu as a plain List of its own (the programs' lists are lib.List) and runs the
	 * command before the screen is back, so the screen last set here is given.
	 */
	public Displayable getCurrent() {
		Displayable d = display.getCurrent();
		return d != null && d.getClass() == javax.microedition.lcdui.List.class ? shown : d;
	}

	public int numColors() {
		return display.numColors();
	}

	public int numAlphaLevels() {
		return display.numAlphaLevels();
	}
}
