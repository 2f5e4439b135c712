package unnamed;

/**
 * The friends, one row each in the order of Twogo.friends; choosing one opens its chat screen.
 */
public class ContactsScreen extends Storage implements ActionListener {
	public ContactsScreen() {
		super("Friends");
	}

	/**
	 * Shows the friends over the main menu, as a way of adding a friend ends.
	 */
	public static void open() {
		Twogo.contactsScreen.backScreen = Twogo.mainScreen;
		GameCanvas.setCurrentForm(Twogo.contactsScreen);
	}

	public void onCommand(String label, String command) {
		GameCanvas.setCurrentForm(Friend.get(items.indexOf(focusedItem())).getChatScreen());
	}
}
