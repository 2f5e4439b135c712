/*
 * Maps each image id to a Vector of ImageCallback listeners so ImageCache can notify or discard
 * them later. The public methods wrap private Hashtable accessors and return the stored Vectors
 * themselves. Callers that remove elements therefore change the registry.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ListenerRegistry
{
    private static Hashtable listeners;
    
    static {
        Static.regClass(12);
        cinitclone();
    }
    
    /**
     * Creates the vector on first registration; no duplicate check is made, so the same listener
     * can be added twice for one id.
     */
    private static void addListener(final Long imageId, final ImageCallback listener) {
        final Vector listeners = (Vector)ListenerRegistry.listeners.get(imageId);
        if (listeners == null) {
            final Vector vector = new Vector();
            vector.addElement(listener);
            ListenerRegistry.listeners.put(imageId, vector);
        }
        else {
            listeners.addElement(listener);
        }
    }
    
    private static Enumeration keyEnumeration() {
        return ListenerRegistry.listeners.keys();
    }
    
    private static Vector getListeners(final Long imageId) {
        return (Vector)ListenerRegistry.listeners.get(imageId);
    }
    
    /**
     * Throws NoSuchElementException when the registry is empty.
     */
    private static Long firstKey() {
        return (Long)ListenerRegistry.listeners.keys().nextElement();
    }
    
    public static Long peekFirstKey() {
        return firstKey();
    }
    
    public static void registerListener(final Long imageId, final ImageCallback listener) {
        addListener(imageId, listener);
    }
    
    public static Enumeration allKeys() {
        return keyEnumeration();
    }
    
    public static Vector listenersFor(final Long imageId) {
        return getListeners(imageId);
    }
    
    public static void cinitclone() {
        ListenerRegistry.listeners = new Hashtable();
    }
    
    /**
     * After clears, every method fails with NullPointerException until cinitclone runs again.
     */
    public static void clears() {
        ListenerRegistry.listeners = null;
    }
}
