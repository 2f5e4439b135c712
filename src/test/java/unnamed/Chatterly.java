package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;

import chatserver.ChatServer;
import support.Host;

/**
 * Starts Chatterly once per test JVM the way its README does: the chat server stand-in on a free
 * port of this machine, the settings pointing at it, then Twogo's own start.
 */
public class Chatterly {
	public static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

	public static synchronized void start() throws Exception {
		if (Twogo.canvas != null)
			return;
		Host.start();
		int port = new ChatServer(0, new File("stubs/chatserver/data"), new PrintStream(serverLog, true)).start();
		System.setProperty("chatterly.server", "localhost:" + port);
		System.setProperty("chatterly.user", "tester");
		System.setProperty("chatterly.phonebook", "stubs/pim/contacts.txt");
		new Twogo().startApp();
	}

	/**
	 * Paints the canvas as the host would: the headless host paints nothing, and a form's showNotify
	 * comes with its first paint.
	 */
	public static Image paint() {
		Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		Twogo.canvas.paint(image.getGraphics());
		return image;
	}

	/**
	 * Waits up to five seconds for the server log to hold text.
	 */
	public static boolean logged(String text) throws InterruptedException {
		for (int i = 0; i < 50 && serverLog.toString().indexOf(text) < 0; i++)
			Thread.sleep(100);
		return serverLog.toString().indexOf(text) >= 0;
	}
}
