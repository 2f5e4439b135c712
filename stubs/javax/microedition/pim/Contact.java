package javax.microedition.pim;

/**
 * Stands in for JSR-75's javax.microedition.pim.Contact (no package here serves it): one entry of
 * the phone's contact list, with only the fields and members Chatterly calls. The field numbers
 * are the API's.
 */
public interface Contact {
	int FORMATTED_NAME = 105;
	int TEL = 115;

	/**
	 * How many values the field holds; 0 when it has none.
	 */
	int countValues(int field);

	String getString(int field, int index);
}
