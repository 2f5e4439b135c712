package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The art the screens draw: the icons cut from the "/go" pack's first image, a strip of square
 * icons side by side, and the highlight image, its second.
 */
public class Resources {
	public static Image[] icons = new Image[30];
	public static Image firstPackImage;
	public static Image secondPackImage;
	public static Image extraPackImage;
	public static boolean hasExtraPackImage;
	public static Image highlightImage;
	public static Image spriteTop;
	public static Image spriteCenter;
	public static Image spriteSide;
	public static Image spriteBottom;

	/**
	 * Cuts the icons again; without a pack the rows are drawn without icons.
	 */
	public static void reload() {
		highlightImage = secondPackImage;
		if (firstPackImage == null)
			return;
		int size = firstPackImage.getHeight();
		for (int i = 0; i < icons.length && (i + 1) * size <= firstPackImage.getWidth(); i++)
			icons[i] = Image.createImage(firstPackImage, i * size, 0, size, size, 0);
	}
}
