/*
 * Centred, underlined text button that forwards both its selection paths to an ActionListener. The
 * constructor uses the given text as the label, the command label and the id. When focus enters,
 * traverseIn registers the button as its owner's action handler. After that, onSelect and onClick
 * both call listener.onCommand with the label and command label, so either path triggers the same
 * action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ButtonItem extends FormItem implements ActivationHandler {
	private ActionListener listener;

	public ButtonItem(String text, ActionListener listener) {
		label = text;
		commandLabel = text;
		this.listener = listener;
		setId(label);
	}

	/**
	 * The height is the bold font's height plus 3 pixels of padding above and 3 below the text.
	 */
	public int getHeight() {
		return ConfigData.boldFont.getHeight() + 6;
	}

	/**
	 * -1 is returned as the width instead of a measured value.
	 */
	public int getWidth() {
		return -1;
	}

	public void paint(Graphics graphics, int width, int height) {
		graphics.setFont(ConfigData.boldFont);
		// Text is drawn 3 pixels down.
		int centerX = width >> 1;
		int halfTextWidth = ConfigData.boldFont.stringWidth(label) >> 1;
		if (selected)
			graphics.setColor(ConfigData.highlightColor);
		else
			graphics.setColor(ConfigData.textColor);
		graphics.drawString(label, centerX, 3, Graphics.TOP | Graphics.HCENTER);
		// underline drawn just above the bottom padding
		graphics.drawLine(centerX - halfTextWidth, height - 3 - 1, centerX
				+ halfTextWidth, height - 3 - 1);
	}

	public void traverseIn() {
		super.traverseIn();
		owner.setActionHandler(this);
	}

	public void onSelect(String name) {
		listener.onCommand(label, commandLabel);
	}

	public void onClick() {
		listener.onCommand(label, commandLabel);
	}
}
