package unnamed;

/**
 * Add Friend By Mobile Number: one field for the number and an Add button, which asks the server
 * ("FADD number ...") and shows the contacts screen, where the friend appears with the answer.
 */
public class ContactPicker extends Storage implements ActionListener {
	private TextInput numberField;

	public ContactPicker() {
		super("By Mobile Number");
		numberField = new TextInput("Mobile Number:", 20);
		append(numberField);
		append(new ButtonItem("Add", this));
	}

	/**
	 * Shows the form over the current one, the field holding number (empty for null).
	 */
	public void open(String number) {
		numberField.setText(number == null ? "" : number);
		focusItem(numberField);
		backScreen = GameCanvas.getCurrentForm();
		GameCanvas.setCurrentForm(this);
	}

	public void onCommand(String command, String label) {
		String number = numberField.getText().trim();
		if (number.length() == 0) {
			Twogo.alertBox.showAlert("Error", "Fields cannot be blank.", null, false);
			return;
		}
		Twogo.server.request("FADD", "number", number);
		ContactsScreen.open();
	}
}
