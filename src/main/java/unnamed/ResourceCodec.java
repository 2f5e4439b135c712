package unnamed;

/**
 * The text form in which images travel from the server and sit in the settings store: base64.
 */
public class ResourceCodec {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	/**
	 * Characters outside the alphabet, line breaks and '=' padding among them, are skipped.
	 */
	public static byte[] decode(String text) {
		byte[] out = new byte[text.length() * 3 / 4];
		int length = 0;
		int bits = 0;
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			int value = ALPHABET.indexOf(text.charAt(i));
			if (value < 0)
				continue;
			bits = bits << 6 | value;
			count += 6;
			if (count >= 8) {
				count -= 8;
				out[length++] = (byte) (bits >> count);
			}
		}
		byte[] result = new byte[length];
		System.arraycopy(out, 0, result, 0, length);
		return result;
	}
}
