/*
 * Fetches images by Long id from the server and caches those of type 'T'. request serves a cached
 * 'T' image at once and registers its listener in ListenerRegistry; otherwise it records one
 * pending listener per id and sends an IG request. The answer arrives in chunks through
 * receiveChunk, which collects the text in one buffer. On the last chunk, finishDownload decodes
 * the image, notifies the listener and caches it. Only one download can be assembled at a time,
 * because the current key, type and buffer are single static fields.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ImageCache
{
    public static int cacheHits;
    public static int cacheMisses;
    private static Hashtable pendingRequests;
    private static Hashtable imageCache;
    private static Long currentKey;
    private static char currentType;
    private static StringBuffer dataBuffer;
    
    static {
        Static.regClass(14);
        cinitclone();
    }
    
    public static void request(final Long key, final char type, final ImageCallback listener) {
        // Id 0 is ignored. The comparison unboxes key, so a null key throws NullPointerException.
        if (key == 0L) {
            return;
        }
        Image im = null;
        if (type == 'T') {
            // When the cache is full, one entry is evicted before the lookup. Hashtable key order
            // is unspecified, so the evicted id is arbitrary and may be the one being requested.
            if (ImageCache.imageCache.size() >= Twogo.cacheLimit) {
                evict((Long)ImageCache.imageCache.keys().nextElement());
            }
            im = (Image)ImageCache.imageCache.get(key);
            if (im != null) {
                ListenerRegistry.registerListener(key, listener);
                listener.onImageLoaded(im, type);
                return;
            }
        }
        // A second request for an id that is already pending is dropped, and its listener is not
        // stored.
        if (im == null && !ImageCache.pendingRequests.containsKey(key)) {
            ImageCache.pendingRequests.put(key, listener);
            Twogo.server.request("IG", key.toString(), String.valueOf(type));
        }
    }
    
    public static boolean isCached(final Long key) {
        return ImageCache.imageCache.containsKey(key);
    }
    
    public static void receiveChunk(final Long key, final char type, final int chunkCount, final int currentChunk, final String chunkData) {
        // Chunk 0 resets the key, type and buffer, so later chunks must follow in order. Type 'M'
        // also drives a Progress display with chunkCount steps.
        if (currentChunk == 0) {
            ImageCache.currentKey = key;
            ImageCache.dataBuffer = new StringBuffer();
            ImageCache.currentType = type;
            if (type == 'M') {
                Progress.start(chunkCount, "Downloading", GameCanvas.getCurrentForm());
            }
        }
        ImageCache.dataBuffer.append(chunkData);
        if (type == 'M') {
            Progress.update();
        }
        // Completion is decided by index: with chunkCount 3, chunk 2 triggers finishDownload.
        if (currentChunk == chunkCount - 1) {
            if (type == 'M') {
                Progress.finish();
            }
            finishDownload();
        }
    }
    
    /**
     * The pending listener is removed before it is notified, so the id can be requested again.
     * Only 'T' images are kept in the cache and have their listener registered for later eviction.
     */
    private static void finishDownload() {
        final byte[] bytes = ResourceCodec.decode(ImageCache.dataBuffer.toString());
        final Image image = Image.createImage(bytes, 0, bytes.length);
        Twogo.addBytes(bytes.length);
        ImageCache.dataBuffer = null;
        System.gc();
        final ImageCallback listener = (ImageCallback)ImageCache.pendingRequests.remove(ImageCache.currentKey);
        listener.onImageLoaded(image, ImageCache.currentType);
        if (ImageCache.currentType == 'T') {
            ListenerRegistry.registerListener(ImageCache.currentKey, listener);
            ImageCache.imageCache.put(ImageCache.currentKey, image);
        }
    }
    
    /**
     * Removes each registered listener from its vector before discarding it; the i-- keeps the
     * loop on the element that slid into the freed slot. A null listener vector returns at once,
     * before the cache is cleared.
     */
    public static void clearCache() {
        Twogo.cacheCallback.discard();
        final Enumeration imageIds = ListenerRegistry.allKeys();
        while (imageIds.hasMoreElements()) {
            final Long imageId = (Long)imageIds.nextElement();
            final Vector listeners = ListenerRegistry.listenersFor(imageId);
            if (listeners == null) {
                return;
            }
            for (int i = 0; i < listeners.size(); ++i) {
                final ImageCallback listener = (ImageCallback)listeners.elementAt(i);
                listeners.removeElementAt(i);
                --i;
                listener.discard();
            }
        }
        ImageCache.imageCache.clear();
    }
    
    /**
     * Only stale listeners are removed and discarded; live ones stay registered under the id.
     */
    private static void evict(final Long imageId) {
        ImageCache.imageCache.remove(imageId);
        if (Twogo.cacheCallback.isStale()) {
            Twogo.cacheCallback.discard();
        }
        final Vector others = ListenerRegistry.listenersFor(imageId);
        if (others == null) {
            return;
        }
        for (int i = 0; i < others.size(); ++i) {
            final ImageCallback other = (ImageCallback)others.elementAt(i);
            if (other.isStale()) {
                others.removeElementAt(i);
                --i;
                other.discard();
            }
        }
    }
    
    public static void cinitclone() {
        ImageCache.cacheHits = 0;
        ImageCache.cacheMisses = 0;
        ImageCache.pendingRequests = new Hashtable();
        ImageCache.imageCache = new Hashtable();
    }
    
    public static void clears() {
        ImageCache.cacheHits = 0;
        ImageCache.cacheMisses = 0;
        ImageCache.pendingRequests = null;
        ImageCache.imageCache = null;
        ImageCache.currentKey = null;
        ImageCache.currentType = '\0';
        ImageCache.dataBuffer = null;
    }
}
