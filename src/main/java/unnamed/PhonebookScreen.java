package unnamed;

/**
 * The phone's contact list (Twogo.phonebook). Choosing an entry offers to add it as a friend by
 * its number, as By Mobile Number does, or to rename it.
 */
public class PhonebookScreen extends Storage implements ActionListener {
	private static PhonebookScreen instance;
	private Storage entryMenu;
	private RenameForm renameForm;
	private Buddy chosen;

	private PhonebookScreen() {
		super("Phonebook");
		for (int i = 0; i < Twogo.phonebook.size(); i++) {
			Buddy buddy = Phonebook.get(i);
			buddy.row = new MenuItem(buddy.getDisplayName(), Phonebook.getItem(0), this);
			buddy.row.commandLabel = "Select";
			append(buddy.row);
		}
		entryMenu = new Storage();
		entryMenu.backScreen = this;
		MenuItem add = new MenuItem("Add as Friend", Phonebook.getItem(0), this);
		add.commandLabel = "Add";
		entryMenu.append(add);
		MenuItem rename = new MenuItem("Rename", null, this);
		rename.commandLabel = "Rename";
		entryMenu.append(rename);
	}

	/**
	 * Lists the entries over the current screen.
	 */
	public static void open() {
		if (instance == null)
			instance = new PhonebookScreen();
		instance.backScreen = GameCanvas.getCurrentForm();
		GameCanvas.setCurrentForm(instance);
	}

	/**
	 * An entry's row ("Select") opens its menu; the menu's "Add" and "Rename" act on that entry.
	 */
	public void onCommand(String label, String command) {
		if (command.equals("Select")) {
			chosen = Phonebook.get(items.indexOf(focusedItem()));
			entryMenu.setTitle(chosen.getDisplayName());
			GameCanvas.setCurrentForm(entryMenu);
		} else if (command.equals("Add")) {
			Twogo.server.request("FADD", "number", chosen.number);
			ContactsScreen.open();
		} else {
			if (renameForm == null)
				renameForm = new RenameForm();
			renameForm.setTarget(chosen);
		}
	}
}
