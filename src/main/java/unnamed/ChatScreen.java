package unnamed;

/**
 * The chat with one contact: what can be done with it, then its notices, the newest first. A file
 * picked with Send File goes to the contact; Save File stores the last one sent in this chat.
 */
public class ChatScreen extends Storage implements ActionListener, FileCallback {
	private static final String[] ACTIONS = { "Share GoCredits", "Rename", "Send File", "Save File" };
	private static ShareForm shareForm;
	private static RenameForm renameForm;
	private final Contact contact;
	private boolean saving;
	private String fileName;
	private byte[] fileData;

	ChatScreen(Contact contact) {
		super(contact.getDisplayName());
		this.contact = contact;
		backScreen = Twogo.contactsScreen;
		for (int i = 0; i < ACTIONS.length; i++) {
			MenuItem item = new MenuItem(ACTIONS[i], null, this);
			item.commandLabel = "Select";
			append(item);
		}
	}

	/**
	 * The title follows a rename.
	 */
	public void showNotify() {
		title = contact.getDisplayName();
		super.showNotify();
	}

	/**
	 * The text's lines go in below the actions, above the older notices.
	 */
	void addNotice(String text) {
		TextLine[] lines = TextLine.wrap(text, this, ConfigData.plainFont, 2, 0);
		for (int i = 0; i < lines.length; i++)
			items.insertElementAt(lines[i], ACTIONS.length + i);
		repaint();
	}

	public void onCommand(String label, String command) {
		if (label.equals(ACTIONS[0])) {
			if (shareForm == null)
				shareForm = new ShareForm();
			shareForm.setContact(contact);
		} else if (label.equals(ACTIONS[1])) {
			if (renameForm == null)
				renameForm = new RenameForm();
			renameForm.setTarget(contact);
		} else if (label.equals(ACTIONS[2])) {
			saving = false;
			FileBrowser.startOpen(this, this);
		} else if (fileData == null)
			Popup.show("No file has been sent in this chat.", this);
		else {
			saving = true;
			FileBrowser.startSave(this, this, fileName, fileData);
		}
	}

	/**
	 * A picked file is sent to the contact and kept for Save File (Done without a pick sends
	 * nothing); a saved one is noted with where it went.
	 */
	public void onFileReady(String path, String name, byte[] data) {
		if (saving) {
			new ChatNotice('S', contact, path + name);
			return;
		}
		if (data == null)
			return;
		fileName = name;
		fileData = data;
		Twogo.server.sendFile(contact.getUserId(), name, data);
		new ChatNotice('F', contact, name + " (" + data.length + " bytes)");
	}

	public void onFileError(String type, String detail) {
		Twogo.alertBox.showAlert("Error", "Could not " + type + " " + detail, this, false);
	}
}
