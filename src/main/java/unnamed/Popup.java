package unnamed;

/**
 * A message shown in a box over a form, until the next key or click there.
 */
public class Popup {
	public static void show(String text, Screen screen) {
		((Storage) screen).popup = text;
		((Storage) screen).repaint();
	}
}
