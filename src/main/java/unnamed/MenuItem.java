package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A menu row with an icon. While focused it is its form's action handler, and activating it calls
 * onCommand(label, commandLabel) on its listener.
 */
public class MenuItem extends ImageTextItem implements ActivationHandler {
	private ActionListener listener;

	public MenuItem(String label, Image icon, ActionListener listener) {
		super(label, -1, icon);
		this.listener = listener;
	}

	public void traverseIn() {
		super.traverseIn();
		owner.setActionHandler(this);
	}

	public void onSelect(String name) {
		listener.onCommand(label, commandLabel);
	}

	public void onClick() {
		listener.onCommand(label, commandLabel);
	}
}
