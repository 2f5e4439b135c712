/*
 * A form item showing a label over a boxed text. Once focused it becomes its form's action
 * handler, so fire or a click opens a host TextBox holding the current text, and that box's Ok
 * command copies the typed text back before the canvas's screen returns.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import lib.TextBox;

/**
 * A labelled text field. Fire or a click opens the phone's own editor over the canvas; Ok keeps
 * what was typed, Cancel drops it.
 */
public class TextInput extends FormItem implements ActivationHandler, CommandListener {
	private String text = "";
	private int maxLength;
	private int constraints = TextField.ANY;
	/**
	 * The box opened last; commandAction reads the typed text from it.
	 */
	private TextBox editor;

	public TextInput(String label, int maxLength) {
		this.label = label;
		this.maxLength = maxLength;
		// A non-null commandLabel lets the form focus this item and puts "Edit" on its left soft
		// key.
		commandLabel = "Edit";
	}

	public void setNumericOnly(boolean numeric) {
		constraints = numeric ? TextField.NUMERIC : TextField.ANY;
	}

	/**
	 * A field that is not editable only shows its text and takes no focus.
	 */
	public void setEditable(boolean editable) {
		commandLabel = editable ? "Edit" : null;
	}

	public void setText(String text) {
		this.text = text;
		repaint();
	}

	public String getText() {
		return text;
	}

	public void traverseIn() {
		super.traverseIn();
		// owner is set when a form appends the item, so the item must be appended before it can
		// take focus.
		owner.setActionHandler(this);
	}

	public void onSelect(String name) {
		edit();
	}

	public void onClick() {
		edit();
	}

	private void edit() {
		editor = new TextBox(label, text, maxLength, constraints);
		editor.addCommand(new Command("Ok", Command.OK, 0));
		editor.addCommand(new Command("Cancel", Command.CANCEL, 1));
		editor.setCommandListener(this);
		GameCanvas.show(editor);
	}

	public void commandAction(Command c, Displayable d) {
		// Any command other than Ok, such as Cancel, leaves text as it was; both paths return to
		// the canvas.
		if (c.getCommandType() == Command.OK)
			setText(editor.getString());
		GameCanvas.restoreScreen();
	}

	public int getHeight() {
		// A label line and a field line plus 8 pixels of padding: a 12-pixel font gives 32.
		return ConfigData.plainFont.getHeight() * 2 + 8;
	}

	public int getWidth() {
		return -1;
	}

	public void paint(Graphics g, int width, int height) {
		int lineHeight = ConfigData.plainFont.getHeight();
		g.setFont(focused ? ConfigData.boldFont : ConfigData.plainFont);
		g.setColor(ConfigData.textColor);
		g.drawString(label, 2, 2, Graphics.TOP | Graphics.LEFT);
		g.setColor(ConfigData.fieldColor);
		g.fillRect(2, lineHeight + 4, width - 4, lineHeight + 2);
		g.setColor(focused ? ConfigData.highlightColor : ConfigData.shadowColor);
		g.drawRect(2, lineHeight + 4, width - 5, lineHeight + 1);
		g.setFont(ConfigData.plainFont);
		g.setColor(ConfigData.formBottomColor);
		g.drawString(text, 4, lineHeight + 5, Graphics.TOP | Graphics.LEFT);
	}
}
