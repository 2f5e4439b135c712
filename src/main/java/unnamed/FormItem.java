package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One row of a Storage form. An item with a commandLabel takes focus, and the left soft key shows
 * that label; items without one (text lines, notices) are only drawn.
 */
public abstract class FormItem {
	public String label;
	public String commandLabel;
	public Storage owner;
	public boolean selected;
	public boolean focused;
	String id;

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Focus arrives. The owner's action handler is cleared; items that act on fire set it again.
	 */
	public void traverseIn() {
		focused = true;
		selected = true;
		owner.setActionHandler(null);
	}

	public void traverseOut() {
		focused = false;
		selected = false;
	}

	/**
	 * Asks the owner, so it stays true while the item is the form's focused one.
	 */
	public boolean hasFocus() {
		return owner != null && owner.focusedItem() == this;
	}

	public void repaint() {
		if (owner != null)
			owner.repaint();
	}

	public abstract int getHeight();

	/**
	 * -1 takes the form's whole width.
	 */
	public abstract int getWidth();

	public abstract void paint(Graphics g, int width, int height);
}
