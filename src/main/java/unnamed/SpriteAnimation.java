/*
 * Named frame sequences that share one global frame counter. Each constructor registers its
 * instance under its label, nextFrame cycles the counter through 0 to 6, and currentFrame takes
 * that index from the instance's own frames.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class SpriteAnimation
{
    private static Hashtable registry;
    private static int frameIndex;
    private Image[] frames;
    
    static {
        Static.regClass(15);
        cinitclone();
    }
    
    /**
     * The counter wraps after 6, so each frames array needs at least 7 images or currentFrame
     * throws ArrayIndexOutOfBoundsException.
     */
    public static void nextFrame() {
        SpriteAnimation.frameIndex = (SpriteAnimation.frameIndex + 1) % 7;
    }
    
    public static SpriteAnimation findByName(final String name) {
        return (SpriteAnimation)SpriteAnimation.registry.get(name);
    }
    
    public static boolean containsName(final String name) {
        return SpriteAnimation.registry.containsKey(name);
    }
    
    /**
     * Registering under an existing label replaces the earlier instance for findByName.
     */
    public SpriteAnimation(final String label, final Image[] images) {
        this.frames = images;
        SpriteAnimation.registry.put(label, this);
    }
    
    public Image currentFrame() {
        return this.frames[SpriteAnimation.frameIndex];
    }
    
    public static void cinitclone() {
        SpriteAnimation.registry = new Hashtable();
        SpriteAnimation.frameIndex = 0;
    }
    
    public static void clears() {
        SpriteAnimation.registry = null;
        SpriteAnimation.frameIndex = 0;
    }
}
