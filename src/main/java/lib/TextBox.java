package lib;

public class TextBox extends javax.microedition.lcdui.TextBox {
	public TextBox(String title, String text, int maxSize, int constraints) {
		super(title, text, maxSize, constraints);
	}

	/**
	 * MIDP: src goes in just before the character at position. MicroEmulator's TextBox drops that
	 * character, so the text is put together here.
	 */
	public void insert(String src, int position) {
		String s = getString();
		position = Math.max(0, Math.min(position, s.length()));
		setString(s.substring(0, position) + src + s.substring(position));
	}
}
