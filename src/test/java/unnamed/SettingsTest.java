/*
 * Tests stored settings: theme sprites and layout under the SP keys, soft keys and resolution, and
 * PreferenceStore itself. Stored values are read at start, so each case writes keys and then
 * restarts the app or reopens the store.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest {
	/**
	 * Picture data stored under each sprite key. The test expects the top sprite made from it to
	 * be 1 pixel wide.
	 */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP4z8DwHwAFAAH/VscvDQAAAABJRU5ErkJggg==";

	@Before
	public void start() throws Exception {
		Chatterly.start();
	}

	/**
	 * 35 tokens: 25 fixed reads, then the ten Constants.colorValues.
	 */
	private static String layout(int count) {
		// Token i is i written in base 36, except token 15, which is 0x2468ac. layout(3) is
		// "0|1|2". With 35 tokens the last one, 34, becomes Constants.colorValues[9].
		StringBuffer spx = new StringBuffer("0");
		for (int i = 1; i < count; i++)
			spx.append('|').append(Integer.toString(i == 15 ? 0x2468ac : i, 36));
		return spx.toString();
	}

	/** Ends Chatterly as the host does, then starts it again. */
	private static void restart() {
		Twogo.loader.destroyApp(true);
		Twogo.canvas = null;
		new Twogo().startApp();
	}

	@Test
	public void aStoredThemeAppliesAndFallsBackWhenIncomplete() {
		PreferenceStore.put("SPT", PNG);
		PreferenceStore.put("SPC", PNG);
		PreferenceStore.put("SPS", PNG);
		PreferenceStore.put("SPB", PNG);
		PreferenceStore.put("SPX", layout(35));
		// Sprites and layout alone still leave the built-in theme in use.
		restart();
		assertEquals(1, ConfigData.loadState);
		assertEquals(0xffffff, ConfigData.textColor);

		// Once "SPO" is set, the stored theme applies as state 2, with token 15 as the text
		// colour.
		PreferenceStore.put("SPO", "1");
		restart();
		assertEquals(2, ConfigData.loadState);
		assertEquals(0x2468ac, ConfigData.textColor);
		assertEquals(34, Constants.colorValues[9]);
		assertEquals(1, Resources.spriteTop.getWidth());
		assertTrue(Screen.stretchHighlight);

		// One token short, the layout is refused and the built-in theme returns.
		PreferenceStore.put("SPX", layout(34));
		restart();
		assertEquals(1, ConfigData.loadState);
		assertEquals(0xffffff, ConfigData.textColor);
		assertFalse(Screen.stretchHighlight);
	}

	@Test
	public void softKeysAndResolutionApplyAtTheNextStart() {
		GameCanvas.needsKeyMapping = true;
		assertTrue(GameCanvas.needsKeyMapping());
		// "null" for the back key is read back as Integer.MIN_VALUE.
		GameCanvas.saveSoftKeys("-21", "-22", "null");
		GameCanvas.setResolution("176x208", true, true);
		assertFalse(GameCanvas.needsKeyMapping());
		// Reopening the store, resetting GameCanvas's statics and building a new canvas make the
		// saved keys and resolution be read as they would be at the next start.
		PreferenceStore.close();
		PreferenceStore.open("chatterly");
		GameCanvas.cinitclone();
		new GameCanvas(lib.Display.getDisplay(Twogo.loader));
		assertEquals(-21, GameCanvas.leftSoftKey);
		assertEquals(-22, GameCanvas.rightSoftKey);
		assertEquals(Integer.MIN_VALUE, GameCanvas.backKey);
		assertEquals(176, GameCanvas.screenWidth);
		// Half of the 208-pixel height is 104; after sizeChanged to 240 it becomes 120.
		assertEquals(104, GameCanvas.halfHeight);
		Twogo.canvas.sizeChanged(176, 240);
		assertEquals(120, GameCanvas.halfHeight);
	}

	@Test
	public void theStoreKeepsUserKeysInMemoryAndReadsReservedOnes() {
		PreferenceStore.put("nick", "al");
		// A second put under the same key replaces the first value.
		PreferenceStore.put("nick", "bo");
		PreferenceStore.put("splash", "on");
		assertEquals("bo", PreferenceStore.get("nick"));
		assertEquals("on", PreferenceStore.get("splash"));
		PreferenceStore.close();
		// After close, "splash" can no longer be read, yet both keys come back on reopen. delete
		// removes every key.
		assertNull(PreferenceStore.get("splash"));
		PreferenceStore.open("chatterly");
		assertEquals("bo", PreferenceStore.get("nick"));
		assertEquals("on", PreferenceStore.get("splash"));
		PreferenceStore.close();
		PreferenceStore.delete("chatterly");
		PreferenceStore.open("chatterly");
		assertNull(PreferenceStore.get("nick"));
		assertTrue(PreferenceStore.getFreeSpace() > 0);
	}
}
