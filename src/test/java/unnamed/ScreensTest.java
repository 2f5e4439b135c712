/*
 * Checks the main menu, focus movement by keys, touch release on rows and the drawing of items.
 * @Before makes the main menu current and focuses its first item before every test, because the
 * running app and its forms are shared.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class ScreensTest {
	private Storage menu;

	@Before
	public void start() throws Exception {
		Chatterly.start();
		menu = (Storage) Twogo.mainScreen;
		GameCanvas.setCurrentForm(menu);
		// Key counts in the tests depend on focus starting at the top row.
		menu.focusItem(item(menu, 0));
	}

	static FormItem item(Storage form, int i) {
		return (FormItem) form.items.elementAt(i);
	}

	static void press(int gameAction) {
		// The key code is looked up from the game action, so the press goes through the canvas's
		// own key mapping instead of calling the form directly.
		Twogo.canvas.keyPressed(Twogo.canvas.getKeyCode(gameAction));
	}

	static int rowY(Storage form, int row) {
		// Rows start one pixel below the title bar, and a row's top is the sum of the heights
		// above it. Row 3 starts at barHeight()+1 plus the heights of rows 0, 1 and 2.
		int y = Storage.barHeight() + 1;
		for (int i = 0; i < row; i++)
			y += item(form, i).getHeight();
		return y;
	}

	@Test
	public void startShowsTheMainMenuOnTheBuiltInTheme() {
		// With no stored theme, the built-in theme is loaded, which shows as state 1 with white
		// text.
		assertEquals(1, ConfigData.loadState);
		assertEquals(0xffffff, ConfigData.textColor);
		assertTrue(PreferenceStore.getFreeSpace() > 0);
		assertSame(menu, GameCanvas.getCurrentForm());
		assertEquals("Friends", item(menu, 0).label);
		assertEquals("Find Friends", item(menu, 1).label);
		assertNotNull(((ImageTextItem) item(menu, 0)).icon);
		menu.paint(Image.createImage(240, 320).getGraphics());
	}

	@Test
	public void keysMoveTheFocusFireOpensAndBackReturns() {
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		assertEquals("Help", menu.focusedItem().label);
		// A fourth DOWN leaves focus on Help, so focus stops at the last item and does not wrap.
		press(Canvas.DOWN);
		assertEquals("Help", menu.focusedItem().label);
		press(Canvas.FIRE);
		Storage help = (Storage) GameCanvas.getCurrentForm();
		assertTrue(help instanceof TextScreen);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < help.size(); i++) {
			String line = item(help, i).label;
			// Each wrapped help line fits the screen in the header font, unless it has no space at
			// which it could have been broken.
			assertTrue(line, ConfigData.headerFont.stringWidth(line) <= GameCanvas.screenWidth || line.indexOf(' ') < 0);
			text.append(line).append(' ');
		}
		assertTrue(help.size() > Constants.helpTips.length);
		assertTrue(text.toString().indexOf("Use *3* and *9* to scroll up and down faster.") >= 0);
		Twogo.canvas.keyPressed(GameCanvas.rightSoftKey);
		assertSame(menu, GameCanvas.getCurrentForm());
		// Leaving the help screen empties it.
		assertEquals(0, help.size());
	}

	@Test
	public void aClickOnARowFocusesAndOpensIt() {
		int y = rowY(menu, 3);
		// A release only 2 pixels right of and 1 pixel below its press counts as a click, so it
		// focuses row 3 (Help) and opens it.
		menu.handleRelease(10, y, 12, y + 1);
		assertTrue(GameCanvas.getCurrentForm() instanceof TextScreen);
		menu.handleRelease(10, y, 12, y + 100);
		GameCanvas.setCurrentForm(menu);
		int bottom = GameCanvas.screenHeight - 2;
		// A click near the bottom right corner, below the rows, must leave the menu current.
		menu.handleRelease(GameCanvas.screenWidth - 5, bottom, GameCanvas.screenWidth - 5, bottom);
		assertSame(menu, GameCanvas.getCurrentForm());
	}

	@Test
	public void aButtonActsOnFireAndItemsDraw() {
		final String[] fired = new String[1];
		Storage form = new Storage("Items");
		ButtonItem button = new ButtonItem("Go", new ActionListener() {
			public void onCommand(String s, String s1) {
				fired[0] = s + "/" + s1;
			}
		});
		ProgressBar bar = new ProgressBar("Loading", 4);
		form.append(bar);
		form.append(button);
		form.backScreen = menu;
		GameCanvas.setCurrentForm(form);
		// Focus is given out on the first paint, and it lands on the button, not on the progress
		// bar above it.
		Chatterly.paint();
		assertSame(button, form.focusedItem());
		bar.setValue(2);
		press(Canvas.FIRE);
		// The listener receives the button's label as both arguments.
		assertEquals("Go/Go", fired[0]);
		Image image = Chatterly.paint();
		int[] pixel = new int[1];
		// The pixels are sampled 5 pixels above the bar's bottom edge with the value at 2 of 4;
		// the alpha is masked off before the colour is compared.
		int barY = Storage.barHeight() + bar.getHeight() - 5;
		image.getRGB(pixel, 0, 1, 2, barY, 1, 1);
		assertEquals(ConfigData.dimColor, pixel[0] & 0xffffff);
		image.getRGB(pixel, 0, 1, GameCanvas.screenWidth - 3, barY, 1, 1);
		assertEquals(ConfigData.fieldColor, pixel[0] & 0xffffff);
		// UP moves focus back, and the right soft key then returns to backScreen.
		press(Canvas.UP);
		Twogo.canvas.keyPressed(GameCanvas.rightSoftKey);
		assertSame(menu, GameCanvas.getCurrentForm());
	}
}
