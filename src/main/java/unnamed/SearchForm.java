package unnamed;

/**
 * Add Friend By Username: one field for the name and an Add button, which asks the server ("FADD
 * user ...") and shows the contacts screen, where the friend appears with the answer.
 */
public class SearchForm extends Storage implements ActionListener {
	private TextInput nameField;
	private int service;

	public SearchForm() {
		super("By Username");
		nameField = new TextInput(Constants.loginLabels[0], 40);
		append(nameField);
		append(new ButtonItem("Add", this));
	}

	/**
	 * service indexes Constants.serviceNames (0 is Chatterly): its domain is added to the name
	 * sent. clear empties the field, name (unless null) fills it, header (unless null) is shown
	 * over the form, and show puts the form on screen over the current one.
	 */
	public void search(int service, String name, String header, boolean clear, boolean show) {
		this.service = service;
		if (clear)
			nameField.setText("");
		if (name != null)
			nameField.setText(name);
		if (header != null)
			Popup.show(header, this);
		if (show) {
			focusItem(nameField);
			backScreen = GameCanvas.getCurrentForm();
			GameCanvas.setCurrentForm(this);
		}
	}

	public void onCommand(String command, String label) {
		String name = nameField.getText().trim();
		if (name.length() == 0) {
			Twogo.alertBox.showAlert("Error", "Fields cannot be blank.", null, false);
			return;
		}
		Twogo.server.request("FADD", "user", name + Constants.serviceDomains[service]);
		ContactsScreen.open();
	}
}
