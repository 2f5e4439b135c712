package unnamed;

/**
 * An entry of the phone's contact list: a name and a mobile number. Its row is made when the
 * phonebook screen first lists it.
 */
public class Buddy {
	private String displayName;
	final String number;
	MenuItem row;

	public Buddy(String displayName, String number) {
		this.displayName = displayName;
		this.number = number;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
		update();
	}

	/**
	 * Draws the row again with the name and the theme's icon and font.
	 */
	public void update() {
		if (row == null)
			return;
		row.updateText(displayName, false);
		row.updateImage(Phonebook.getItem(0), false);
		row.relayout();
		row.repaint();
	}
}
