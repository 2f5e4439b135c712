/*
 * Keeps one list of class indexes, shared by every instance and handed to the superclass when each
 * instance is built; cinitclones and clears route an index to the matching class's cinitclone or
 * clears.
 */
package unnamed;

import java.util.Vector;

import lib.Stack;

/**
 * Each class registers its own index from its static initializer; these switch cases use the
 * same numbers. Unknown indexes are ignored.
 */
public final class Static extends Stack {
	/**
	 * Static, so every Static instance is built on this same list.
	 */
	private static Vector staticvector = new Vector();

	public Static() {
		super(staticvector);
	}

	public static void regClass(int num) {
		// Appends without checking, so registering the same index twice leaves it in the list
		// twice.
		staticvector.addElement(new Integer(num));
	}

	public final void cinitclones(int i) {
		// A class added here needs a case with the same number in clears as well.
		switch (i) {
			case 12:
				ListenerRegistry.cinitclone();
				break;
			case 13:
				ConfigData.cinitclone();
				break;
			case 14:
				ImageCache.cinitclone();
				break;
			case 15:
				SpriteAnimation.cinitclone();
				break;
			case 16:
				GameCanvas.cinitclone();
				break;
			case 20:
				Constants.cinitclone();
				break;
			case 22:
				FileBrowser.cinitclone();
				break;
			case 23:
				PreferenceStore.cinitclone();
				break;
			default:
				break;
		}
	}

	public final void clears(int i) {
		switch (i) {
			case 12:
				ListenerRegistry.clears();
				break;
			case 13:
				ConfigData.clears();
				break;
			case 14:
				ImageCache.clears();
				break;
			case 15:
				SpriteAnimation.clears();
				break;
			case 16:
				GameCanvas.clears();
				break;
			case 20:
				Constants.clears();
				break;
			case 22:
				FileBrowser.clears();
				break;
			case 23:
				PreferenceStore.clears();
				break;
			default:
				break;
		}
	}
}
