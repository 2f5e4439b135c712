package c;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import lib.Display;
import lib.List;
import lib.TextBox;

/**
 * Template picker for a TextBox. HandlerTemplates holds flat pairs: the name at 2k and the value
 * at 2k+1 show as list row k. Each string is one record in the store RMS_Name.
 */
public class TBHandlerTmplt implements CommandListener {

	Vector HandlerTemplates = new Vector();
	int ListNum=0; //position of the edited template in the list
	Command HandlerMenu;
	String sLabel="Template";
	Command[] ListCmd;
	String boxText= "";
	String[] ListCmdLabel = {
			"Select", "Cancel", "Add", "Edit", "Delete from List", "Clear List"
	};
	String RMS_Name ="TBHandlerTmpltOp1";
	TextBox textBox;
	Display display;
	Object listener;
	Object backpoint; //back point for form to return to list
	boolean doOveride; //forward unhandled commands to the listener
	TextField[] TF= new TextField[2]; //to store the item of TemplateList
	static RecordStore recordStore;
	List list;

	static {
		Static.regClass(7);
		cinitclone();
	}

	/**
	 * If the store cannot be opened, nothing is loaded and the list starts empty.
	 */
	public TBHandlerTmplt(TextBox tb, Display dis, Object l, boolean bool) {
		init(tb, dis, l, bool);
		if (OpenRms()) LoadRms();
	}

	/**
	 * init adds the Template command. set only re-points the fields and listener, so the command
	 * must already be on tb.
	 */
	public void init(TextBox tb, Display dis, Object l, boolean bool) {
		textBox = tb;
		display = dis;
		listener = l;
		doOveride = bool;

		HandlerMenu = new Command(sLabel, Command.ITEM, 0);
		ListCmd = new Command[ListCmdLabel.length];

		tb.addCommand(HandlerMenu);
		tb.setCommandListener(this);
	}
	public void set(TextBox tb, Display dis, Object l, boolean bool) {
		textBox = tb;
		display = dis;
		listener = l;
		doOveride = bool;

		tb.setCommandListener(this);
	}
	public void remove(TextBox tb) {
		tb.removeCommand(HandlerMenu);
	}

	/**
	 * Commands are removed before being rebuilt so that repeated calls don't stack them.
	 */
	public void updateCommand() {
		for (int i = 0; i < ListCmdLabel.length; i++) {
			list.removeCommand(ListCmd[i]);
		}
		for (int i = 0; i < ListCmdLabel.length; i++) {
			// Select is OK, Cancel is CANCEL and the rest are ITEM. Select, Cancel and
			// Add are always present; Edit, Delete and Clear need at least one entry.
			int n = i < 2 ? Command.OK - i : Command.ITEM;
			if (HandlerTemplates.size() >= 1 || i <= 2) {
				ListCmd[i] = new Command(ListCmdLabel[i], n, i);
				if (i == 0) list.setSelectCommand(ListCmd[i]);
				else list.addCommand(ListCmd[i]);
			}

		}
	}
	/**
	 * Dispatches on the source screen: the Alert confirms a clear, the Form adds or edits, the
	 * List picks, and anything else is the TextBox.
	 */
	public void commandAction(Command c, Displayable d) {
		int n = -1;
		TextBox tb = null;
		String sLabel = c.getLabel();

		if (d instanceof Alert) {
			if (sLabel.equals("Yes")) {
				//empty the templates and display should go back to previous display
				HandlerTemplates.removeAllElements();
				((List) backpoint).deleteAll(); //delete all element
				((List) backpoint).removeCommand(ListCmd[3]); //remove the edit command
				((List) backpoint).removeCommand(ListCmd[4]); //remove delete command
			}
			display.setCurrent( (List) backpoint);
		} else if (d instanceof Form) {
			// Both fields must be non-empty, or the form returns to the list with nothing changed.
			if (sLabel.equals("Ok") && !"".equals(TF[0].getString()) &&
					!"".equals(TF[1].getString())) {
				// Only "Insert Template" starts with 'I', and any other title edits row ListNum.
				// The value goes in first, then the name in front of it, keeping the
				// name-then-value order at index 0.
				if ( ((Form) d).getTitle().charAt(0) == 'I') {
					HandlerTemplates.insertElementAt(TF[1].getString(), 0);
					HandlerTemplates.insertElementAt(TF[0].getString(), 0);
					((List) backpoint).insert(0, TF[0].getString(), null);
				}
				else {
					HandlerTemplates.setElementAt(TF[0].getString(), ListNum * 2);
					HandlerTemplates.setElementAt(TF[1].getString(), ListNum * 2 + 1);
					((List) backpoint).set(ListNum, TF[0].getString(), null);

				}
			}
			display.setCurrent( (List) backpoint);
			d = null;
		} else if (d instanceof List) {
			List lst = (List) d;
			String[] sFrm = {
					"Insert", "Edit"};
			Form f = null;
			for (int i = 0; i < ListCmdLabel.length; i++)
				if (sLabel.equals(ListCmdLabel[i])) {
					n = i;
					break;
				}

			// Add and Edit share one form, and sFrm[n - 2] picks its title. backpoint remembers
			// the list so that Ok and Cancel return there.
			if (n == 2 || n == 3) {
				f = new Form(sFrm[n - 2] + " Template");
				TF[0] = new TextField("Name:", "", 300, TextField.ANY);
				TF[1] = new TextField("Value:", "", 300, TextField.ANY);
				f.append(TF[0]);
				f.append(TF[1]);
				f.addCommand(new Command("Ok", Command.OK, 1));
				f.addCommand(new Command("Cancel", Command.CANCEL, 1));
				f.setCommandListener(this);

				backpoint = display.getCurrent();
				display.setCurrent(f);
			}
			switch (n) {
				case 0: //select in the template list
					// There is no break, so after inserting the value this falls through to case 1
					// and shows the TextBox again.
					if (lst.size() > 0)
						textBox.insert( (String) HandlerTemplates.elementAt(
								lst.getSelectedIndex() *
								2 + 1), textBox.getCaretPosition());
				case 1: //cancel
					display.setCurrent(textBox);
					break;
				case 2: //insert
					// boxText is the TextBox text captured when the list opened, so a new template
					// starts prefilled with it.
					TF[0].setString(boxText);
					TF[1].setString(boxText);
					break;
				case 3: //edit
					TF[0].setString( (String) HandlerTemplates.elementAt(
							lst.getSelectedIndex() *
							2));
					TF[1].setString( (String) HandlerTemplates.elementAt(
							lst.getSelectedIndex() *
							2 + 1));
					// The Ok branch overwrites the pair at this row.
					ListNum = lst.getSelectedIndex();
					//what is the edit value selected at List
					break;
				case 4: //delete from list
					// Removing the name shifts the value down into the same index, so the same
					// index is removed twice.
					HandlerTemplates.removeElementAt(lst.getSelectedIndex() * 2);
					HandlerTemplates.removeElementAt(lst.getSelectedIndex() * 2);
					//delete the name and value
					lst.delete(lst.getSelectedIndex());
					if (lst.size() < 1)
						lst.removeCommand(ListCmd[2]);
					break;
				case 5: //clear list
					// The clear happens only on Yes, which is handled in the Alert branch.
					Alert a = new Alert("Are you sure want to clear the Template?");
					//Alert is for confirming the clear list
					a.addCommand(new Command("Yes", Command.OK, 1)); //OK
					a.addCommand(new Command("No", Command.CANCEL, 1)); //CANCEL
					a.setCommandListener(this);
					backpoint = display.getCurrent(); //store back notification
					display.setCurrent(a); //display will go to display Alert
					break;
				default:
			}

		} else {
			// Only this handler's own Template command sets n; any other command keeps n at -1.
			if (sLabel.equals(this.sLabel)) { //User is pushing Template button
				n = 0;
				tb = (TextBox) d;
			}
			switch (n) {
				case 0: //popup the template List
					boxText = tb.getString(); //temporary store text at the TextBox
					list = new List("Template", List.IMPLICIT);

					// Shows one row per pair, using the names.
					for (int i = 0; i < HandlerTemplates.size() / 2; i++) {
						list.append((String) HandlerTemplates.elementAt(i * 2), null);
					}
					list.setCommandListener(this);
					display.setCurrent(list);
					break;
				default:
			}

			if ( (d instanceof TextBox //when is in the TextBox and press Template
					&& sLabel.equals(this.sLabel)) ||
					// or not in textbox is updated
					!(d instanceof TextBox)) {
				updateCommand();
			}
			// Handled commands stop here. Others are passed on to listener only when doOveride is
			// set.
			if (n != -1) return; //if n equals -1 means its not in the list
			if (doOveride) {
				System.out.println("Overide==");
				if (listener != null) ( (CommandListener) listener).commandAction(c,
						d);
			}
		}
		if ( (d instanceof TextBox //when is in the TextBox and press Template
				&& sLabel.equals(this.sLabel)) ||
				// or not in textbox is updated
				!(d instanceof TextBox)) {
			updateCommand();
		}
	}

	/**
	 * Records are read by id from 1 to n. A read failure stops loading, and an unpaired trailing
	 * name is dropped so that pairs stay aligned.
	 */
	public void LoadRms() {
		int i = 0;
		try {
			int n = recordStore.getNumRecords();
			HandlerTemplates.removeAllElements();
			for (i = 1; i <= n; i++)
				HandlerTemplates.addElement(new String(
						recordStore.getRecord(i)));
		}
		catch (Exception e) {
			System.out.println("error" + e + " " + i);
			if (HandlerTemplates.size() % 2 == 1)
				HandlerTemplates.removeElementAt(HandlerTemplates.size() - 1);
		}
	}

	/**
	 * Overwrites records from 1 up to what exists, appends the rest and deletes any surplus. With
	 * 8 records and 6 entries, 6 are set and 2 deleted; with 4 records and 6 entries, 4 are set
	 * and 2 added.
	 */
	public void SaveRms() { //save into the record Store
		try {
			recordStore.closeRecordStore();

			RecordStore.deleteRecordStore(RMS_Name);
			OpenRms();
			byte[] b = {
					0};
			int n = HandlerTemplates.size();
			int i = 1;
			// i ends at the first id not overwritten, and appending starts there.
			for (i = 1; i <= recordStore.getNumRecords(); i++) {
				if (i <= n) {
					b = ( (String) HandlerTemplates.elementAt(i - 1)).getBytes();
					try {
						recordStore.setRecord(i, b, 0, b.length);
					}
					catch (Exception e) {
						break;
					}
				}
			}
			for (int j = i; j <= n; j++) {
				b = ( (String) HandlerTemplates.elementAt(j - 1)).getBytes();
				recordStore.addRecord(b, 0, b.length);
			}
			i = recordStore.getNumRecords();
			// Deletes the highest id each time, once for each record beyond n.
			for (int j = n; j < i; j++) {
				try {
					recordStore.deleteRecord(recordStore.getNumRecords());
				}
				catch (Exception d) {
					System.out.println("Failed Delete Record...");
				}
			}

			recordStore.closeRecordStore();
			OpenRms();
		}
		catch (Exception e) {
			// Any other failure abandons the rest of the save after printing it.
			System.out.println("error:" + e);
		}
	}

	/**
	 * recordStore is static, so every instance shares the last one opened.
	 */
	public boolean OpenRms() {
		try {
			recordStore = RecordStore.openRecordStore(RMS_Name, true);
			return true;
		}
		catch (RecordStoreException ex) {
			return false;
		}

	}

	public static void cinitclone() {

	}

	/**
	 * Drops the reference only; the store is not closed here.
	 */
	public static void clears() {
		recordStore = null;

	}
}
