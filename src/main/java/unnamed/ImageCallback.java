/*
 * Callback a requester implements to receive a downloaded image and to be checked and released by
 * the image cache.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public interface ImageCallback
{
    void onImageLoaded(final Image image, final char type);
    
    boolean isStale();
    
    void discard();
}
