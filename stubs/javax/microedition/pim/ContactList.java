package javax.microedition.pim;

/**
 * Stands in for JSR-75's javax.microedition.pim.ContactList (no package here serves it): the
 * phone's contact list, whose items are Contacts. PIM.openPIMList(PIM.CONTACT_LIST, ...) gives it.
 */
public interface ContactList extends PIMList {
}
