package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import lib.Display;

/**
 * Chatterly's start. It opens the settings store, loads the "/go" pack, applies the theme, builds
 * the canvas and the screens, connects to the chat server and shows the main menu. The user's
 * identity is the setting chatterly.user, the server's address chatterly.server (host:port).
 */
public class Twogo extends MIDlet implements ActionListener {
	public static Vector friends;
	public static Vector phonebook;
	public static ServerConnection server;
	public static Screen mainScreen;
	public static Screen contactsScreen;
	public static MessageBox alertBox;
	public static Twogo loader;
	public static int cacheLimit = 20;
	public static ImageCallback cacheCallback;
	public static GameCanvas canvas;
	public static int bytesReceived;
	private FriendMenu friendMenu;
	private GatewaysListForm gatewaysList;
	private MessageBox help;

	protected void startApp() {
		if (canvas != null)
			return;
		loader = this;
		PreferenceStore.open("chatterly");
		PreferenceStore.loadResources();
		if (PreferenceStore.get("SPT") != null)
			ConfigData.loadState = 2;
		ConfigData.refresh();
		canvas = new GameCanvas(Display.getDisplay(this));
		friends = new Vector();
		phonebook = Phonebook.load();
		alertBox = new MessageBox();
		help = new MessageBox();
		contactsScreen = new ContactsScreen();
		friendMenu = new FriendMenu();
		gatewaysList = new GatewaysListForm();
		Storage menu = new Storage("Chatterly");
		for (int i = 0; i < 2; i++)
			addEntry(menu, Constants.menuItems[i], Constants.menuIconIds[i]);
		addEntry(menu, "Gateways", 3);
		addEntry(menu, "Help", 4);
		mainScreen = menu;
		GameCanvas.setCurrentForm(mainScreen);
		cacheCallback = new ScreenRefresh();
		server = new ServerConnection(System.getProperty("chatterly.server", "localhost:7700"));
		server.connect();
	}

	private void addEntry(Storage menu, String label, int icon) {
		MenuItem item = new MenuItem(label, Resources.icons[icon], this);
		item.commandLabel = "Open";
		menu.append(item);
	}

	public void onCommand(String label, String command) {
		if (label.equals(Constants.menuItems[0]))
			ContactsScreen.open();
		else if (label.equals(Constants.menuItems[1])) {
			friendMenu.backScreen = mainScreen;
			friendMenu.goBack();
		} else if (label.equals("Gateways")) {
			gatewaysList.backScreen = mainScreen;
			gatewaysList.goBack();
		} else if (label.equals("Help")) {
			help.clear();
			help.setTitle("Help");
			help.addLines(Constants.helpTips);
			help.setParent(mainScreen);
			GameCanvas.setCurrentForm(help);
		}
	}

	/**
	 * Opens a resource of the program, such as the "/go" pack.
	 */
	public InputStream openStream(String name) {
		return getClass().getResourceAsStream(name);
	}

	public static boolean isRegistered() {
		String user = System.getProperty("chatterly.user");
		return user != null && user.length() > 0;
	}

	/**
	 * The host sets the FileConnection version only where JSR-75 is there.
	 */
	public static boolean supportsFiles() {
		return System.getProperty("microedition.io.file.FileConnection.version") != null;
	}

	/**
	 * Counts the bytes of the images received.
	 */
	public static void addBytes(int count) {
		bytesReceived += count;
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		server.close();
		PreferenceStore.close();
	}
}
