package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text and drawing helpers shared by the screens.
 */
public class Util {
	private static int unit;

	/**
	 * Drops what was worked out from the previous theme.
	 */
	public static void reset() {
		unit = 0;
	}

	/**
	 * The layout unit: the height of a line of plain text.
	 */
	public static int unit() {
		if (unit == 0)
			unit = ConfigData.plainFont.getHeight();
		return unit;
	}

	/**
	 * Every piece between separators, empty ones included; null for null.
	 */
	public static String[] split(String text, char separator) {
		return split(text, String.valueOf(separator));
	}

	public static String[] split(String text, String separator) {
		if (text == null)
			return null;
		Vector parts = new Vector();
		int start = 0;
		for (int end; (end = text.indexOf(separator, start)) >= 0; start = end + separator.length())
			parts.addElement(text.substring(start, end));
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	public static String replace(String text, String from, String to) {
		String[] parts = split(text, from);
		StringBuffer result = new StringBuffer(parts[0]);
		for (int i = 1; i < parts.length; i++)
			result.append(to).append(parts[i]);
		return result.toString();
	}

	/**
	 * The numbers in a text such as "240x320", whatever stands between them.
	 */
	public static int[] parseInts(String text) {
		Vector numbers = new Vector();
		int start = -1;
		for (int i = 0; i <= text.length(); i++) {
			boolean digit = i < text.length() && Character.isDigit(text.charAt(i));
			if (digit && start < 0)
				start = i;
			else if (!digit && start >= 0) {
				numbers.addElement(text.substring(start, i));
				start = -1;
			}
		}
		int[] result = new int[numbers.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = Integer.parseInt((String) numbers.elementAt(i));
		return result;
	}

	public static int countChar(String text, char c) {
		int count = 0;
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) == c)
				count++;
		return count;
	}

	/**
	 * Repeats image from x across width, each copy placed at y with the vertical part of anchor.
	 */
	public static void drawTiled(Graphics g, Image image, int x, int y, int width, int anchor) {
		for (int left = x; left < x + width; left += image.getWidth())
			g.drawImage(image, left, y, anchor | Graphics.LEFT);
	}

	/**
	 * Fills the rectangle from colour from at the top to colour to at the bottom, one row at a time.
	 */
	public static void fillGradient(Graphics g, int x, int y, int width, int height, int from, int to) {
		for (int row = 0; row < height; row++) {
			int color = 0;
			for (int shift = 0; shift <= 16; shift += 8) {
				int a = from >> shift & 0xff;
				int b = to >> shift & 0xff;
				color |= (a + (b - a) * row / height) << shift;
			}
			g.setColor(color);
			g.drawLine(x, y + row, x + width - 1, y + row);
		}
	}

	/**
	 * A bar filled in proportion to value out of max; showText writes "value/max" over it.
	 */
	public static void drawBar(Graphics g, int x, int y, int width, int height, Font font,
			int value, int max, boolean focused, boolean showText) {
		g.setColor(ConfigData.fieldColor);
		g.fillRect(x, y, width, height);
		g.setColor(focused ? ConfigData.highlightColor : ConfigData.dimColor);
		g.fillRect(x, y, max > 0 ? width * Math.min(value, max) / max : 0, height);
		g.setColor(ConfigData.shadowColor);
		g.drawRect(x, y, width - 1, height - 1);
		if (showText) {
			g.setFont(font);
			g.setColor(ConfigData.formBottomColor);
			g.drawString(value + "/" + max, x + width / 2, y, Graphics.TOP | Graphics.HCENTER);
		}
	}
}
