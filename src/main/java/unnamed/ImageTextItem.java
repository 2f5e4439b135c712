/*
 * Form row that draws an optional icon followed by a label, with selection and highlight styling.
 * Its height is computed lazily and cached, along with textY, the vertical centre line used for
 * the icon, the label and the selection band. Each setter has an update twin that can skip the
 * repaint, so several changes can be batched. relayout discards the cached height so a new icon or
 * font takes effect.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageTextItem extends FormItem {
	public Image icon;
	public int textY;
	public int colour;
	/**
	 * -1 means not yet measured; getHeight fills it and textY together.
	 */
	public int cachedHeight;
	public boolean highlighted;

	public ImageTextItem(String text, int colour, Image icon) {
		// Both start at -1 so that the first getHeight call measures the row.
		cachedHeight = -1;
		textY = -1;
		commandLabel = "Menu";
		label = text;
		this.colour = colour;
		this.icon = icon;
	}

	public Image getIcon() {
		return icon;
	}

	public void setText(String text) {
		updateText(text, true);
	}

	/**
	 * Passing false lets callers change several properties and repaint once.
	 */
	public void updateText(String text, boolean doRepaint) {
		label = text;
		if (doRepaint) {
			repaint();
		}
	}

	public String getText() {
		return label;
	}

	public void setImage(Image image) {
		updateImage(image, true);
	}

	public void updateImage(Image image, boolean doRepaint) {
		icon = image;
		if (doRepaint) {
			repaint();
		}
	}

	public void setColour(int colour) {
		updateColour(colour, true);
	}

	public void updateColour(int colour, boolean doRepaint) {
		this.colour = colour;
		if (doRepaint) {
			repaint();
		}
	}

	/**
	 * No repaint happens here; the new text colour shows on the next paint.
	 */
	public void setHighlighted(boolean highlight) {
		highlighted = highlight;
	}

	/**
	 * The row is 6 pixels taller than the larger of the font and the icon. For example, with a
	 * 14-pixel font and a 24-pixel icon the height is 30 and textY is 15. textY is only valid
	 * after this has run once, because paint relies on it.
	 */
	public int getHeight() {
		if (cachedHeight == -1) {
			cachedHeight = ConfigData.textFont.getHeight() + 6;
			if (icon != null)
				if (icon.getHeight() + 6 > cachedHeight)
					cachedHeight = icon.getHeight() + 6;
			textY = cachedHeight >> 1;
		}
		return cachedHeight;
	}

	/**
	 * Leaving and re-entering focus around the re-measure lets the owner see the new height; focus
	 * is restored only if the item had it.
	 */
	public void relayout() {
		traverseOut();
		cachedHeight = -1;
		getHeight();
		if (hasFocus())
			traverseIn();
	}

	public int getWidth() {
		return -1;
	}

	public void paint(Graphics graphics, int width, int height) {
		if (selected)
			drawItem(graphics, width, height, ConfigData.boldFont);
		else
			drawItem(graphics, width, height, ConfigData.plainFont);
	}

	public void drawItem(Graphics graphics, int width, int height, Font font) {
		int offsetX = 0;
		if (selected) {
			// The image highlight is used only when ConfigData.loadState is 2 and the image
			// exists; otherwise a two-part gradient is drawn.
			if (ConfigData.loadState == 2 && Resources.highlightImage != null) {
				// The graphics origin is shifted to this item, so negating the x translation gives
				// the screen's left edge in local coordinates.
				int screenLeft = -graphics.getTranslateX();
				if (Screen.stretchHighlight) {
					// Translating to the screen's left edge makes tiling start at screen x 0 and
					// span the full screen width; translating back restores the item's origin for
					// the rest of the drawing.
					graphics.translate(screenLeft, 0);
					Util.drawTiled(graphics, Resources.highlightImage, 0, textY, GameCanvas.screenWidth,
							Graphics.VCENTER);
					graphics.translate(-screenLeft, 0);
				} else {
					// Centres the image on the screen's middle and on textY.
					graphics.drawImage(Resources.highlightImage, screenLeft
							+ GameCanvas.halfWidth, textY, Graphics.HCENTER | Graphics.VCENTER);
				}
			} else {
				// The band is split at textY: the upper half blends the top colours and the lower
				// half blends the bottom colours.
				Util.fillGradient(graphics, offsetX, 0, width, textY, ConfigData.selectionTopColor,
						ConfigData.selectionUpperMidColor);
				Util.fillGradient(graphics, offsetX, textY, width, textY - 1,
						ConfigData.selectionLowerMidColor, ConfigData.selectionBottomColor);
			}
		}
		if (icon != null) {
			// The label starts 2 pixels after the icon.
			graphics.drawImage(icon, offsetX, textY, Graphics.VCENTER | Graphics.LEFT);
			offsetX += icon.getWidth() + 2;
		}
		// The colour is chosen in priority order: the highlighted flag, then an explicit colour
		// (anything but -1), then the background colour for a selected row, then normal text
		// colour.
		if (highlighted) {
			graphics.setColor(ConfigData.highlightedTextColor);
		} else if (colour != -1) {
			graphics.setColor(colour);
		} else if (selected) {
			graphics.setColor(ConfigData.backgroundColor);
		} else {
			graphics.setColor(ConfigData.textColor);
		}
		graphics.setFont(font);
		// Subtracting half the font height centres the text on textY.
		graphics.drawString(label, offsetX, textY - (font.getHeight() >> 1),
				Graphics.TOP | Graphics.LEFT);
	}
}
