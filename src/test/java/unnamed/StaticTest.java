/*
 * Checks two kinds of shared static state: the Static registry wipes the registered classes'
 * fields and then restores their starting values, and named SpriteAnimations step together on one
 * class-wide frame counter.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StaticTest {
	@Test
	public void registeredClassesAreClearedAndInitialisedAgain() throws Exception {
		Chatterly.start();
		Static registry = new Static();
		registry.clears();
		assertNull(Constants.menuItems);
		assertNull(ConfigData.boldFont);
		assertEquals(0, GameCanvas.leftSoftKey);
		// After cinitclones the fields hold their starting values again, such as Integer.MIN_VALUE
		// for the soft key, not the 0 left by clears.
		registry.cinitclones();
		assertEquals("Friends", Constants.menuItems[0]);
		assertNotNull(ConfigData.boldFont);
		assertEquals(Integer.MIN_VALUE, GameCanvas.leftSoftKey);
	}

	@Test
	public void namedAnimationsShareOneFrameCounter() throws Exception {
		Chatterly.start();
		Image[] a = new Image[7];
		Image[] b = new Image[7];
		for (int i = 0; i < 7; i++) {
			a[i] = Image.createImage(1, 1);
			b[i] = Image.createImage(1, 1);
		}
		SpriteAnimation first = new SpriteAnimation("a", a);
		new SpriteAnimation("b", b);
		SpriteAnimation.nextFrame();
		assertSame(a[1], first.currentFrame());
		assertSame(b[1], SpriteAnimation.findByName("b").currentFrame());
		// One step plus these six makes seven, a full cycle of the seven frames, so the counter is
		// back at frame 0.
		for (int i = 0; i < 6; i++)
			SpriteAnimation.nextFrame();
		assertSame(a[0], first.currentFrame());
		// Reusing the name "a" makes findByName return this new animation.
		new SpriteAnimation("a", b);
		assertSame(b[0], SpriteAnimation.findByName("a").currentFrame());
		assertFalse(SpriteAnimation.containsName("c"));
	}
}
