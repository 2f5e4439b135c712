package unnamed;

import java.util.Vector;

/**
 * A menu whose entries the server sends: goBack shows it and, while it is empty, asks for the list
 * with "GCS" and its listId. The answer reaches build, which lists the entries.
 */
public class BaseMenu extends Storage implements ActionListener {
	public String listId;
	private Vector entries = new Vector();

	public BaseMenu(String title, String listId, String name) {
		super(title);
		this.listId = listId;
	}

	/**
	 * true while the list is asked of the server and has not come.
	 */
	public void setLoaded(boolean awaiting) {
		Screen.setActive(awaiting);
	}

	/**
	 * The server's answer for listId, which builds the menu when it is the one on screen.
	 */
	public static void build(String listId, String header, Vector entries) {
		Screen current = GameCanvas.getCurrentForm();
		if (!(current instanceof BaseMenu) || !listId.equals(((BaseMenu) current).listId))
			return;
		BaseMenu menu = (BaseMenu) current;
		menu.entries = entries;
		menu.clear();
		menu.buildMenu(header);
		menu.setLoaded(false);
	}

	public void buildMenu(String header) {
		if (header.length() > 0)
			Popup.show(header, this);
		for (int i = 0; i < entries.size(); i++) {
			MenuItem item = new MenuItem((String) entries.elementAt(i), null, this);
			item.commandLabel = "Select";
			append(item);
		}
	}

	public void goBack() {
		if (size() == 0) {
			GameCanvas.setCurrentForm(this);
			setLoaded(true);
			Twogo.server.send("GCS", listId);
			return;
		}
		Screen.setActive(false);
		GameCanvas.setCurrentForm(this);
	}

	public void onCommand(String label, String commandLabel) {
		handleAction(label, commandLabel);
	}

	/**
	 * The base menu only shows its entries; a menu that acts on them overrides this.
	 */
	public void handleAction(String sender, String message) {
	}
}
