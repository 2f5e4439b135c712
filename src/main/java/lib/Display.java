package lib;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.device.ui.EventDispatcher;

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

	/**
	 * MIDP: commands changed on the screen being left no longer reach the soft keys. MicroEmulator
	 * makes d current later, on its event thread, so when a screen is left this waits up to half a
	 * second for d; on that thread itself d can only follow once this returns.
	 */
	public void setCurrent(Displayable d) {
		boolean leaving = display.getCurrent() != null
				&& !EventDispatcher.EVENT_DISPATCHER_NAME.equals(Thread.currentThread().getName());
		shown = d;
		display.setCurrent(d);
		for (int i = 0; leaving && i < 50 && d != null && display.getCurrent() != d; i++)
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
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
