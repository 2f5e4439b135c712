/*
 * Form for renaming a contact, shown with the current name read-only and an empty editable field
 * for the new one. setTarget fills the form for a Buddy or Friend and shows it. The Rename button
 * then checks the input and applies it to the same target before returning to the contacts screen.
 */
package unnamed;

public class RenameForm extends Storage implements ActionListener {
	private TextInput oldNameField;
	private TextInput newNameField;
	private Object target;

	public RenameForm() {
		super("Rename");
		oldNameField = new TextInput("Old Name:", 20);
		oldNameField.setEditable(false);
		newNameField = new TextInput("New Name:", 20);
		append(oldNameField);
		append(newNameField);
		append(new ButtonItem("Rename", this));
	}

	/**
	 * Any other object type leaves the old-name field showing its previous text.
	 */
	public void setTarget(Object object) {
		target = object;
		if (object instanceof Buddy)
			oldNameField.setText(((Buddy) object).getDisplayName());
		else if (object instanceof Friend)
			oldNameField.setText(((Friend) object).getName());
		newNameField.setText("");
		focusItem(newNameField);
		backScreen = Twogo.contactsScreen;
		GameCanvas.setCurrentForm(this);
	}

	public void onCommand(String command, String commandLabel) {
		if (command.equals("Rename")) {
			// Newlines are turned into spaces so the name stays on one line.
			String newName = Util.replace(newNameField.getText(), "\n", " ");
			// A blank name keeps the form open and shows an alert with no return screen.
			if (newName == null || newName.equals("")) {
				Twogo.alertBox.showAlert("Error", "Fields cannot be blank.", null,
						false);
				return;
			}
			if (target instanceof Friend)
				((Friend) target).setName(newName);
			else if (target instanceof Buddy)
				((Buddy) target).setDisplayName(newName);
			GameCanvas.setCurrentForm(backScreen);
		}
	}
}
