package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One line of text on a form; wrap cuts a text into the lines that fit the screen's width.
 */
public class TextLine extends FormItem {
	private Font font;
	private int margin;
	private int spacing;

	private TextLine(String text, Font font, int margin, int spacing) {
		label = text;
		this.font = font;
		this.margin = margin;
		this.spacing = spacing;
	}

	/**
	 * Breaks at spaces so that each line fits the screen less margin on both sides; a word wider
	 * than that stands on a line of its own. spacing is added below each line.
	 */
	public static TextLine[] wrap(String text, Screen screen, Font font, int margin, int spacing) {
		int width = GameCanvas.screenWidth - 2 * margin;
		Vector lines = new Vector();
		String[] words = Util.split(text, ' ');
		StringBuffer line = new StringBuffer(words[0]);
		for (int i = 1; i < words.length; i++) {
			if (font.stringWidth(line.toString() + ' ' + words[i]) > width) {
				lines.addElement(line.toString());
				line = new StringBuffer(words[i]);
			} else
				line.append(' ').append(words[i]);
		}
		lines.addElement(line.toString());
		TextLine[] result = new TextLine[lines.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new TextLine((String) lines.elementAt(i), font, margin, spacing);
			result[i].owner = (Storage) screen;
		}
		return result;
	}

	public int getHeight() {
		return font.getHeight() + spacing;
	}

	public int getWidth() {
		return -1;
	}

	public void paint(Graphics g, int width, int height) {
		g.setFont(font);
		g.setColor(ConfigData.textColor);
		g.drawString(label, margin, 0, Graphics.TOP | Graphics.LEFT);
	}
}
