package unnamed;

/**
 * The one message screen: a title and wrapped text, left with either soft key, fire, '#' or '*'.
 */
public class MessageBox extends TextScreen {
	/**
	 * Shows text over back, or over the form that raised it when back is null. flag is false for
	 * every message the program raises: each one returns to its screen.
	 */
	public void showAlert(String title, String text, Screen back, boolean flag) {
		clear();
		setTitle(title);
		addText(text);
		setParent(back);
		GameCanvas.setCurrentForm(this);
	}

	public void onBack() {
		close();
	}

	public void onConfirm() {
		close();
	}
}
