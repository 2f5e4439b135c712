package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

/**
 * The phone's contact list, read once at the start through the JSR-75 PIM API.
 */
public class Phonebook {
	/**
	 * A Buddy for each contact with a number, named by its formatted name or else by the number;
	 * empty when the phone does not let the list be read.
	 */
	public static Vector load() {
		Vector buddies = new Vector();
		try {
			ContactList list = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
			for (Enumeration e = list.items(); e.hasMoreElements();) {
				javax.microedition.pim.Contact contact = (javax.microedition.pim.Contact) e.nextElement();
				if (contact.countValues(javax.microedition.pim.Contact.TEL) == 0)
					continue;
				String number = contact.getString(javax.microedition.pim.Contact.TEL, 0);
				String name = number;
				if (contact.countValues(javax.microedition.pim.Contact.FORMATTED_NAME) > 0)
					name = contact.getString(javax.microedition.pim.Contact.FORMATTED_NAME, 0);
				buddies.addElement(new Buddy(name, number));
			}
			list.close();
		} catch (Exception e) {
		}
		return buddies;
	}

	public static Buddy get(int index) {
		return (Buddy) Twogo.phonebook.elementAt(index);
	}

	/**
	 * The icon of a kind of contact row; 0, a person, is the main menu's Friends icon, which the
	 * phonebook and contacts rows show.
	 */
	public static Image getItem(int kind) {
		return Resources.icons[kind];
	}
}
