/*
 * Form for sending GoCredits to a contact. setContact rebuilds the form for that contact and opens
 * it, returning to the contact's chat screen on back. Send issues the SUSR request with the amount
 * and the contact's user id, and logs a chat notice.
 */
package unnamed;

public class ShareForm extends Storage implements ActionListener {
	private Contact contact;
	private TextInput amountField;
	private ButtonItem sendButton;

	public ShareForm() {
		super("Share!");
		amountField = new TextInput("Amount:", 4);
		amountField.setNumericOnly(true);
		sendButton = new ButtonItem("Send", this);
	}

	public void setContact(Contact contact) {
		this.contact = contact;
		// The form is cleared and refilled on every call, so the field and button appear only once
		// even when reused.
		clear();
		String screenName = this.contact.getDisplayName();
		Popup.show("Share GoCredits with " + screenName + ".", this);
		amountField.setText("");
		append(amountField);
		append(sendButton);
		focusItem(amountField);
		backScreen = this.contact.getChatScreen();
		GameCanvas.setCurrentForm(this);
	}

	public void onCommand(String command, String commandLabel) {
		if (command.equals("Send")) {
			// Only an empty entry is rejected here; the field is set to numeric-only input in the
			// constructor.
			if (amountField.getText().equals("")) {
				Twogo.alertBox.showAlert("Error", "Fields cannot be blank.", null, false);
			} else {
				Twogo.server.request("SUSR", amountField.getText(), contact.getUserId());
				new ChatNotice('R', contact, amountField.getText());
				GameCanvas.setCurrentForm(contact.getChatScreen());
			}
		}
	}
}
