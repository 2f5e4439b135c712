package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The form every screen extends: a title bar, a column of items that scrolls to keep the focused
 * one in view, and a soft key bar. Up and down move the focus, fire and a click reach the focused
 * item's action handler. On a ScreenCallback the soft keys reach onConfirm and onBack; elsewhere
 * the left one fires and the right one returns to backScreen.
 */
public class Storage extends Screen {
	/**
	 * No item is fired, and the left soft key shows no label.
	 */
	public boolean readOnly;
	/**
	 * Items take focus; without it up and down scroll the text.
	 */
	public boolean selectable = true;
	final Vector items = new Vector();
	String title;
	String popup;
	private int focus = -1;
	private int scroll;
	private int lastY;
	private int pressY = -1;

	public Storage(String title) {
		this.title = title;
	}

	public Storage() {
		this("");
	}

	/**
	 * An item that comes while the form is on screen with nothing focused takes the focus.
	 */
	public void append(FormItem item) {
		item.owner = this;
		items.addElement(item);
		if (focus < 0 && GameCanvas.isCurrent(this))
			showNotify();
		repaint();
	}

	public void clear() {
		synchronized (items) {
			items.removeAllElements();
			focus = -1;
			scroll = 0;
			actionHandler = null;
		}
		repaint();
	}

	public int size() {
		return items.size();
	}

	public void setTitle(String title) {
		this.title = title;
		repaint();
	}

	public void focusItem(FormItem item) {
		FormItem old = focusedItem();
		if (old != null)
			old.traverseOut();
		focus = items.indexOf(item);
		if (focus >= 0)
			item.traverseIn();
		repaint();
	}

	FormItem focusedItem() {
		return focus >= 0 && focus < items.size() ? (FormItem) items.elementAt(focus) : null;
	}

	public void repaint() {
		if (GameCanvas.isCurrent(this))
			redraw();
	}

	/**
	 * Called once a theme is applied: the current form is drawn again in its colours.
	 */
	public static void save() {
		redraw();
	}

	/**
	 * The first item that takes focus gets it, unless one has it already.
	 */
	public void showNotify() {
		if (selectable && focusedItem() == null)
			moveFocus(1);
	}

	private void moveFocus(int step) {
		for (int i = focus + step; i >= 0 && i < items.size(); i += step) {
			FormItem item = (FormItem) items.elementAt(i);
			if (item.commandLabel != null) {
				focusItem(item);
				return;
			}
		}
	}

	private void fire() {
		if (!readOnly && actionHandler != null && focusedItem() != null)
			actionHandler.onSelect(focusedItem().commandLabel);
	}

	private void softKey(boolean left) {
		if (this instanceof ScreenCallback) {
			if (left)
				((ScreenCallback) this).onConfirm();
			else
				((ScreenCallback) this).onBack();
		} else if (left)
			fire();
		else if (backScreen != null)
			GameCanvas.setCurrentForm(backScreen);
	}

	public void handleKey(int key, int gameAction) {
		popup = null;
		if (key == GameCanvas.leftSoftKey)
			softKey(true);
		else if (key == GameCanvas.rightSoftKey || key == GameCanvas.backKey)
			softKey(false);
		else if (gameAction == Canvas.FIRE)
			fire();
		else if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
			int step = gameAction == Canvas.UP ? -1 : 1;
			if (selectable)
				moveFocus(step);
			else
				scroll = Math.max(0, scroll + step * Util.unit());
		}
		repaint();
	}

	/**
	 * Scrolls with the pointer; a new press point starts a new drag.
	 */
	public void handleDrag(int x0, int y0, int x, int y) {
		if (y0 != pressY) {
			pressY = y0;
			lastY = y0;
		}
		scroll = Math.max(0, scroll + lastY - y);
		lastY = y;
		repaint();
	}

	/**
	 * A release near its press point is a click: on the soft key bar it is that soft key,
	 * otherwise it focuses the item under it and reaches its action handler.
	 */
	public void handleRelease(int x0, int y0, int x, int y) {
		popup = null;
		pressY = -1;
		int bar = barHeight();
		if (Math.abs(y - y0) > bar / 2) {
			repaint();
			return;
		}
		if (y >= GameCanvas.screenHeight - bar) {
			softKey(x < GameCanvas.halfWidth);
			return;
		}
		int top = bar - scroll;
		for (int i = 0; i < items.size(); i++) {
			FormItem item = (FormItem) items.elementAt(i);
			int height = item.getHeight();
			if (y >= top && y < top + height) {
				if (item.commandLabel != null && selectable) {
					focusItem(item);
					if (!readOnly && actionHandler != null)
						actionHandler.onClick();
				}
				break;
			}
			top += height;
		}
		repaint();
	}

	static int barHeight() {
		return Util.unit() + 4;
	}

	public void paint(Graphics g) {
		int width = GameCanvas.screenWidth;
		int height = GameCanvas.screenHeight;
		int bar = barHeight();
		Util.fillGradient(g, 0, 0, width, height, ConfigData.formTopColor, ConfigData.formBottomColor);
		synchronized (items) {
			scrollToFocus(bar, height - 2 * bar);
			int top = bar - scroll;
			for (int i = 0; i < items.size(); i++) {
				FormItem item = (FormItem) items.elementAt(i);
				int itemHeight = item.getHeight();
				if (top + itemHeight > bar && top < height - bar) {
					g.setClip(0, bar, width, height - 2 * bar);
					g.clipRect(0, top, width, itemHeight);
					g.translate(0, top);
					item.paint(g, width, itemHeight);
					g.translate(0, -top);
				}
				top += itemHeight;
			}
		}
		g.setClip(0, 0, width, height);
		g.setFont(ConfigData.titleFont);
		Util.fillGradient(g, 0, 0, width, bar, ConfigData.barOuterColor, ConfigData.barInnerColor);
		g.setColor(ConfigData.textColor);
		String heading = waiting ? title + Constants.loadingDots[(int) (System.currentTimeMillis() / 500 % 3)] : title;
		g.drawString(heading, GameCanvas.halfWidth, 2, Graphics.TOP | Graphics.HCENTER);
		Util.fillGradient(g, 0, height - bar, width, bar, ConfigData.barInnerColor, ConfigData.barOuterColor);
		g.setColor(ConfigData.textColor);
		FormItem item = focusedItem();
		String left = this instanceof ScreenCallback ? "Done" : item != null ? item.commandLabel : null;
		if (!readOnly && left != null)
			g.drawString(left, 2, height - 2, Graphics.BOTTOM | Graphics.LEFT);
		if (backScreen != null || this instanceof ScreenCallback)
			g.drawString("Back", width - 2, height - 2, Graphics.BOTTOM | Graphics.RIGHT);
		if (popup != null)
			paintPopup(g, width, height - bar);
	}

	private void scrollToFocus(int top, int visible) {
		int y = 0;
		for (int i = 0; i < items.size() && i <= focus; i++) {
			int itemHeight = ((FormItem) items.elementAt(i)).getHeight();
			if (i == focus) {
				if (y < scroll)
					scroll = y;
				else if (y + itemHeight > scroll + visible)
					scroll = y + itemHeight - visible;
			}
			y += itemHeight;
		}
	}

	/**
	 * The popup's text in a box over the bottom of the items, until the next key or click.
	 */
	private void paintPopup(Graphics g, int width, int bottom) {
		TextLine[] lines = TextLine.wrap(popup, this, ConfigData.plainFont, 6, 0);
		int lineHeight = ConfigData.plainFont.getHeight();
		int top = bottom - lines.length * lineHeight - 8;
		g.setColor(ConfigData.borderColor);
		g.fillRect(2, top, width - 4, bottom - top - 2);
		g.setColor(ConfigData.shadowColor);
		g.drawRect(2, top, width - 5, bottom - top - 3);
		g.setFont(ConfigData.plainFont);
		g.setColor(ConfigData.formBottomColor);
		for (int i = 0; i < lines.length; i++)
			g.drawString(lines[i].label, 6, top + 3 + i * lineHeight, Graphics.TOP | Graphics.LEFT);
	}
}
