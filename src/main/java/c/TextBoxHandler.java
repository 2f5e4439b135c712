/*
 * Adds mark, cut, copy and a clipboard list to a TextBox. Mark stores the caret and text length,
 * and Cut or Copy then takes the text between the mark and the current caret into a clipboard
 * vector. Paste Latest inserts from that vector, and the clipboard list shows it and can paste
 * from, delete from or clear it. Commands this class does not recognise are forwarded to the
 * listener when doOveride is set.
 */
package c;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.List;
import lib.TextBox;

public class TextBoxHandler implements CommandListener {
	/**
	 * Clipboard entries in copy order; the list screen is built in the same order, so list and
	 * vector indices match.
	 */
	Vector HandlerClipboard = new Vector();
	int[] HandlerMarker = new int[2]; //0:startpos 1:text length at mark
	Command[] HandlerMenu;
	String[] sLabel= {
			"Mark", "UnMark", "Cut", "Copy", "Paste-Clipboard", "Paste Latest", "Copy All"};
	String[] ListCmdLabel = {
			"Select", "Cancel", "Delete from List", "Clear List"};
	Command[] ListCmd = new Command[4];
	TextBox textBox;
	Display display;
	Object listener;
	boolean doOveride;

	public TextBoxHandler(TextBox tb, Display dis, Object l, boolean bool) {
		init(tb, dis, l, bool);
	}
	public void init(TextBox tb, Display dis, Object l, boolean bool) {
		textBox = tb;
		display = dis;
		listener = l;
		doOveride = bool;

		HandlerMenu = new Command[sLabel.length];
		// Mark and UnMark get the CANCEL type and the rest ITEM; each command's priority is its
		// index.
		for (int i = 0; i <= 6; i++)
			HandlerMenu[i] = new Command(sLabel[i], i < 2 ? Command.CANCEL : Command.ITEM, i);

		textBox.addCommand(HandlerMenu[0]);
		// At first only Mark, Paste-Clipboard, Paste Latest and Copy All show; UnMark, Cut and
		// Copy appear only after Mark.
		for (int i = 4; i <= 6; i++)
			textBox.addCommand(HandlerMenu[i]);
		textBox.setCommandListener(this);
	}
	public void set(TextBox tb, Display dis, Object l, boolean bool) {
		textBox = tb;
		display = dis;
		listener = l;
		doOveride = bool;

		// Runs the UnMark branch so the menu is back in its unmarked state for the new box.
		commandAction(HandlerMenu[1], textBox); //unmark
		tb.setCommandListener(this);
	}
	public void remove(TextBox tb) {
		for (int i = 0; i <= 6; i++)
			tb.removeCommand(HandlerMenu[i]);
	}

	public void commandAction(Command c, Displayable d) {
		int n = -1;
		TextBox tb = null;
		String sLabel = c.getLabel();

		if (d instanceof List) {
			List lst = (List) d;
			for (int i = 0; i < ListCmdLabel.length; i++)
				if (sLabel.equals(ListCmdLabel[i])) {
					n = i;
					break;
				}
			switch (n) {
				case 0: //select from clipboard paste into textbox
					// Falls through to case 1, so selecting also returns to the text box.
					if (lst.size() > 0)
						textBox.insert(lst.getString(lst.getSelectedIndex()),
								textBox.getCaretPosition());
				case 1:
					display.setCurrent(textBox);
					break;
				case 2: //delete from List of clipboard
					HandlerClipboard.removeElementAt(lst.getSelectedIndex());
					lst.delete(lst.getSelectedIndex());
					if (lst.size() < 1) lst.removeCommand(ListCmd[2]);
					break;
				case 3: //clear the clipboard
					HandlerClipboard.removeAllElements();
					lst.deleteAll();
					// Emptying the list also drops the Delete from List command.
					lst.removeCommand(ListCmd[2]);

					break;
				default:
					// Unknown list commands end here without being forwarded.
					return;
			}
		}else {
			for (int i = 0; i < this.sLabel.length; i++) {
				if (sLabel.equals(this.sLabel[i])) {
					n = i;
					tb = (TextBox) d;
					break;
				}
			}

			switch (n) {
				case 0: //mark
					HandlerMarker[0] = tb.getCaretPosition();
					HandlerMarker[1] = tb.getString().length();
					System.out.println(HandlerMarker[0]);
					// Swaps Mark for UnMark, Cut and Copy on the box.
					d.removeCommand(c);
					//update the command on temperary basis, not store
					for (int i = 1; i <= 3; i++)
						d.addCommand(HandlerMenu[i]);
					break;
				case 1: //unmark
					//this commandAction will only remove the HandlerMenu
					//avoid from accidentally cut
					for (int i = 1; i <= 3; i++)
						d.removeCommand(HandlerMenu[i]);
					d.addCommand(HandlerMenu[0]);
					break;
				case 2: //cut
				case 3: //copy

					String temp = tb.getString();
					int EndMark = tb.getCaretPosition();
					// An empty selection leaves the menu as it is and copies nothing.
					if (EndMark == HandlerMarker[0]) break;
					// Swaps start and end without a temporary. For example, with mark 7 and caret
					// 3, EndMark becomes 10, the mark becomes 10-7=3 and EndMark becomes 10-3=7,
					// so the range is 3 to 7.
					if (EndMark < HandlerMarker[0]) {
						EndMark += HandlerMarker[0];
						HandlerMarker[0] = EndMark - HandlerMarker[0]; //start<end
						EndMark -= HandlerMarker[0];
					}

					for (int i = 1; i <= 3; i++)
						d.removeCommand(HandlerMenu[i]);
					// After a cut or copy the menu goes back to showing only Mark.
					d.addCommand(HandlerMenu[0]);
					// Copying and cutting need the length unchanged since Mark, so a stale mark
					// neither throws nor deletes text that was never copied.
					if (temp.length() == HandlerMarker[1]) { // text length unchanged since mark
						System.out.println(HandlerMarker[0] + " " + EndMark);
						HandlerClipboard.addElement(temp.substring(HandlerMarker[0],
								EndMark));
						if (n == 2) {
							textBox.setString(temp.substring(0, HandlerMarker[0]) +
									temp.substring(EndMark, temp.length()));
						}
					}
					break;
				case 4: //show clipboard
					List newList = new List("Clipboard", List.IMPLICIT);
					for (int i = 0; i < HandlerClipboard.size(); i++)
						newList.append( (String) HandlerClipboard.elementAt(i),
								null);
					// The list is shown only when the clipboard has entries. n is reused for
					// command types and ends as Command.ITEM, not -1, so nothing is forwarded.
					if (HandlerClipboard.size() > 0) {
						n = 8;
						for (int i = 0; i < 4; i++) {
							n = i < 2 ? Command.OK - i : Command.ITEM;

							ListCmd[i] = new Command(ListCmdLabel[i], n, i);
							if (i == 0) newList.setSelectCommand(ListCmd[i]);
							else newList.addCommand(ListCmd[i]);

						}
						newList.setCommandListener(this);
						display.setCurrent(newList);
					}
					break;
				case 5: //paste latest clipboard
					if (HandlerClipboard.size() > 0)
						tb.insert( (String) HandlerClipboard.lastElement(),
								tb.getCaretPosition());
					break;
				case 6: //Copy All
					HandlerClipboard.addElement(tb.getString());
					break;

			}
		}
		// Any recognised command stops here.
		if (n != -1) return;
		if (doOveride) {
			System.out.println("n==");
			((CommandListener) listener).commandAction(c, d);
		}
	}
}
