package lib;

import javax.microedition.lcdui.Graphics;

/**
 * The host's paint reaches PAINT and its keyPressed reaches leyPressed.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {

	protected final void paint(Graphics g) {
		PAINT(g);
	}

	protected final void keyPressed(int keyCode) {
		leyPressed(keyCode);
	}

	public abstract void PAINT(Graphics g);

	/**
	 * Sees every key before a subclass handles it; the base keeps no key state.
	 */
	public void leyPressed(int keyCode) {
	}
}
