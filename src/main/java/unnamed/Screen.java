package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What GameCanvas drives: the keys, the pointer and the painting of one full-screen view. The
 * statics hold what every screen shares: the highlight style of the theme and whether an answer
 * from the server is awaited.
 */
public abstract class Screen {
	public static boolean stretchHighlight;
	static boolean waiting;
	public Screen backScreen;
	ActivationHandler actionHandler;

	/**
	 * Screens lay out on every paint, so a new size only needs a redraw.
	 */
	public static void resize(int width, int height) {
		redraw();
	}

	/**
	 * Applies the theme's option: 0 centres the highlight image on a selected row, any other value
	 * stretches it across the row.
	 */
	public static void show(int option) {
		stretchHighlight = option != 0;
		redraw();
	}

	/**
	 * While set, the title shows the loading dots: a list was asked of the server and has not
	 * come.
	 */
	public static void setActive(boolean awaiting) {
		waiting = awaiting;
		redraw();
	}

	static void redraw() {
		if (Twogo.canvas != null)
			Twogo.canvas.repaint();
	}

	/**
	 * The fire key and a click on the focused item reach handler; null when it acts on neither.
	 */
	public void setActionHandler(ActivationHandler handler) {
		actionHandler = handler;
	}

	public abstract void handleKey(int key, int gameAction);

	public abstract void handleDrag(int x0, int y0, int x, int y);

	public abstract void handleRelease(int x0, int y0, int x, int y);

	public abstract void showNotify();

	public abstract void paint(Graphics g);
}
