/*
 * Tests the client's link to the local chat server: a gateways list that fills in after the
 * request, thumbnails joined from chunks, then cached and evicted by ImageCache, a picture
 * download shown behind a Progress form, and an unreachable address. Catch collects each image
 * callback, and the tests poll either it or the server log for up to five seconds.
 */
package unnamed;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The connection to the chat server stand-in: the gateways list, images and an unreachable
 * server.
 */
public class ServerTest {
	static class Catch implements ImageCallback {
		volatile Image image;
		char type;

		public void onImageLoaded(Image image, char type) {
			// type is written before the volatile image, so a thread that sees image also sees its
			// type.
			this.type = type;
			this.image = image;
		}

		public boolean isStale() {
			return true;
		}

		public void discard() {
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		Chatterly.start();
	}

	private static Catch load(int id, char type) throws InterruptedException {
		Catch listener = new Catch();
		ImageCache.request(new Long(id), type, listener);
		for (int i = 0; i < 50 && listener.image == null; i++)
			Thread.sleep(100);
		assertNotNull("image " + id, listener.image);
		return listener;
	}

	private static int count(String text) {
		// A limit of -1 keeps trailing empty strings, so the count is right even when the log ends
		// with text. For example, "a IG x IG" split on "IG" gives three parts, which is two
		// occurrences.
		return Chatterly.serverLog.toString().split(text, -1).length - 1;
	}

	@Test
	public void gatewaysListComesFromTheServer() throws Exception {
		Storage menu = (Storage) Twogo.mainScreen;
		GameCanvas.setCurrentForm(menu);
		for (int i = 0; i < menu.size(); i++)
			if (((FormItem) menu.items.elementAt(i)).label.equals("Gateways"))
				menu.focusItem((FormItem) menu.items.elementAt(i));
		menu.handleKey(0, Canvas.FIRE);
		Storage list = (Storage) GameCanvas.getCurrentForm();
		assertTrue(list instanceof GatewaysListForm);
		assertTrue(Chatterly.logged("GCS gateways_list"));
		// The list arrives from the server after the form is shown, so the test waits for all four
		// entries.
		for (int i = 0; i < 50 && list.size() < 4; i++)
			Thread.sleep(100);
		String[] names = { "MXit", "MSN", "GTalk", "Jabber" };
		assertEquals(names.length, list.size());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((FormItem) list.items.elementAt(i)).label);
		assertEquals("Chat on other networks:", list.popup);
	}

	/**
	 * A thumbnail comes in chunks and is cached: asking again is answered at once, without a new
	 * "IG". With room for one, each new thumbnail evicts the one before.
	 */
	@Test
	public void thumbnailsAreJoinedCachedAndEvicted() throws Exception {
		// Clearing the cache first makes the first load ask the server.
		ImageCache.clearCache();
		int before = count("IG 101 T");
		Catch first = load(101, 'T');
		assertEquals(12, first.image.getWidth());
		assertEquals(9, first.image.getHeight());
		Catch again = new Catch();
		// A cached image is handed over during the request itself, so again.image is already set.
		ImageCache.request(new Long(101), 'T', again);
		assertSame(first.image, again.image);
		// With room for one, loading 103, then 102, then 101 leaves only 101. 101 is fetched twice
		// in all, which is the difference of 2 checked below.
		Twogo.cacheLimit = 1;
		try {
			load(103, 'T');
			load(102, 'T');
			load(101, 'T');
		} finally {
			Twogo.cacheLimit = 20;
		}
		assertTrue(ImageCache.isCached(new Long(101)));
		assertFalse(ImageCache.isCached(new Long(102)));
		assertFalse(ImageCache.isCached(new Long(103)));
		assertEquals(2, count("IG 101 T") - before);
	}

	/**
	 * GameCanvas rebuilds a RebuildableScreen it returns to while the form being left is still
	 * current: when the picture is in, that form was the Progress.
	 */
	@Test
	public void pictureDownloadShowsProgress() throws Exception {
		class Back extends Storage implements RebuildableScreen {
			Screen left;

			public void rebuild() {
				// Records which form was current when GameCanvas asked this screen to rebuild.
				left = GameCanvas.getCurrentForm();
			}
		}
		Back back = new Back();
		GameCanvas.setCurrentForm(back);
		Catch picture = load(103, 'M');
		assertTrue(back.left instanceof Progress);
		assertEquals(32, picture.image.getWidth());
		assertEquals('M', picture.type);
		assertTrue(GameCanvas.isCurrent(back));
		GameCanvas.setCurrentForm(Twogo.mainScreen);
	}

	@Test
	public void unreachableServerIsTold() throws Exception {
		// Binding port 0 and closing the socket at once gives a port that nothing is listening on.
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
		free.close();
		ServerConnection connection = new ServerConnection("localhost:" + free.getLocalPort());
		connection.connect();
		for (int i = 0; i < 50 && !GameCanvas.isCurrent(Twogo.alertBox); i++)
			Thread.sleep(100);
		assertTrue(GameCanvas.isCurrent(Twogo.alertBox));
		assertTrue(((FormItem) Twogo.alertBox.items.elementAt(0)).label.startsWith("Cannot reach"));
		// A send over the failed connection is expected not to throw.
		connection.send("GCS", "gateways_list");
		Twogo.alertBox.onBack();
	}
}
