package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The program's own image callback, Twogo.cacheCallback. The other listeners each hold one
 * picture; this one stands for the screen that draws them: when the cache lets pictures go
 * (clearCache) it draws the form on show again, so no row goes on showing a picture its listener
 * dropped. The screen is always there, so it is never stale.
 */
public class ScreenRefresh implements ImageCallback {
	public void onImageLoaded(Image image, char type) {
		Screen.redraw();
	}

	public boolean isStale() {
		return false;
	}

	public void discard() {
		Screen.redraw();
	}
}
