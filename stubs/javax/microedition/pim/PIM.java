package javax.microedition.pim;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Stands in for JSR-75's javax.microedition.pim.PIM, which no package here serves: the phone's
 * contact list, read from the data file that the setting chatterly.phonebook names. Each line of
 * it is one contact, "name|number|number...": the name is its FORMATTED_NAME, each number a TEL
 * value; blank lines are skipped. Only the members Chatterly calls are here, and only the read-only
 * contact list opens.
 */
public class PIM {
	public static final int CONTACT_LIST = 1;
	public static final int READ_ONLY = 1;

	protected PIM() {
	}

	public static PIM getInstance() {
		return new PIM();
	}

	/**
	 * Reads the data file now; a missing setting or file is a PIMException, as a list the phone
	 * cannot open is.
	 */
	public PIMList openPIMList(int pimListType, int mode) throws PIMException {
		if (pimListType != CONTACT_LIST || mode != READ_ONLY)
			throw new PIMException("Only the contact list opens, read-only.");
		String name = System.getProperty("chatterly.phonebook");
		if (name == null)
			throw new PIMException("chatterly.phonebook is not set.");
		List<String> lines;
		try {
			lines = Files.readAllLines(Paths.get(name), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new PIMException("Cannot read " + name + ": " + e);
		}
		Vector<Contact> contacts = new Vector<Contact>();
		for (String line : lines)
			if (line.trim().length() > 0)
				contacts.addElement(new Entry(line.trim().split("\\|")));
		return new Entries(contacts);
	}

	/**
	 * The contacts of one opened list; after close() it gives no more.
	 */
	private static class Entries implements ContactList {
		private Vector<Contact> contacts;

		Entries(Vector<Contact> contacts) {
			this.contacts = contacts;
		}

		public Enumeration items() throws PIMException {
			if (contacts == null)
				throw new PIMException("The list is closed.");
			return contacts.elements();
		}

		public void close() throws PIMException {
			if (contacts == null)
				throw new PIMException("The list is closed.");
			contacts = null;
		}
	}

	/**
	 * One line of the file: fields[0] the name (none when empty), the rest its numbers.
	 */
	private static class Entry implements Contact {
		private final String[] fields;

		Entry(String[] fields) {
			this.fields = fields;
		}

		public int countValues(int field) {
			if (field == FORMATTED_NAME)
				return fields[0].trim().length() > 0 ? 1 : 0;
			if (field == TEL)
				return fields.length - 1;
			return 0;
		}

		public String getString(int field, int index) {
			if (index < 0 || index >= countValues(field))
				throw new IndexOutOfBoundsException("No value " + index + " of field " + field);
			return field == FORMATTED_NAME ? fields[0].trim() : fields[index + 1].trim();
		}
	}
}
