package lib;

import javax.microedition.lcdui.Displayable;

/**
 * Holds the javax Display of a MIDlet, which is final and cannot be subclassed.
 */
public class Display {
	private final javax.microedition.lcdui.Display display;

	private Display(javax.microedition.lcdui.Display display) {
		this.display = display;
	}

	public static Display getDisplay(MIDlet midlet) {
		return new Display(javax.microedition.lcdui.Display.getDisplay(midlet));
	}

	public void setCurrent(Displayable d) {
		display.setCurrent(d);
	}

	public Displayable getCurrent() {
		return display.getCurrent();
	}

	public int numColors() {
		return display.numColors();
	}

	public int numAlphaLevels() {
		return display.numAlphaLevels();
	}
}
