package unnamed;

/**
 * What the program asks of the phone it runs on: a keypad phone whose screen pixels are plain
 * pixels.
 */
public class Device {
	/**
	 * Screen pixels per layout pixel; GameCanvas.scaleValue divides key codes by it.
	 */
	public static int pixelUnit() {
		return 1;
	}

	/**
	 * MIDP tells no keyboard apart from a keypad, so the phone counts as a keypad phone.
	 */
	public static boolean hasKeyboard() {
		return false;
	}
}
