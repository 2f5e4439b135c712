/*
 * Builds the Add Friend menu with four options and routes the user's choice. buildMenu shows a
 * popup header and appends the items, adding the phonebook option only for registered users.
 * handleAction matches the sender against each item's label and hands anything else to BaseMenu.
 * goBack asks the server for the list while the menu is empty, and otherwise only reactivates this
 * form.
 */
package unnamed;

public class FriendMenu extends BaseMenu
{
    public SearchForm searchPanel;
    public ContactPicker contactPicker;
    private MenuItem phonebookItem;
    private MenuItem mobileItem;
    private MenuItem usernameItem;
    private MenuItem meetItem;
    
    public FriendMenu() {
        super("Add Friend", "gateways_addlist", "gateways_addlist");
        this.contactPicker = new ContactPicker();
        this.searchPanel = new SearchForm();
        (this.phonebookItem = new MenuItem("From Phonebook", Phonebook.getItem(0), this)).commandLabel = "Select";
        (this.mobileItem = new MenuItem("By Mobile Number", Phonebook.getItem(0), this)).commandLabel = "Select";
        (this.usernameItem = new MenuItem("By Username", Phonebook.getItem(0), this)).commandLabel = "Select";
        (this.meetItem = new MenuItem("Meet Someone", Resources.icons[2], this)).commandLabel = "Select";
    }
    
    /**
     * Items are appended in a fixed order, so the phonebook option, when present, comes first.
     */
    public void buildMenu(final String header) {
        Popup.show("Add friends on 2go:", this);
        if (Twogo.isRegistered()) {
            this.append(this.phonebookItem);
        }
        this.append(this.mobileItem);
        this.append(this.usernameItem);
        this.append(this.meetItem);
    }
    
    /**
     * An empty menu is shown, marked loaded and requested with a GCS message carrying this menu's
     * listId. A filled menu only deactivates Screen before being shown again.
     */
    public void goBack() {
        if (this.size() == 0) {
            GameCanvas.setCurrentForm(this);
            this.setLoaded(true);
            Twogo.server.send("GCS", this.listId);
            return;
        }
        Screen.setActive(false);
        GameCanvas.setCurrentForm(this);
    }
    
    public void handleAction(final String sender, final String message) {
        // Matching is by label text, checked in order, so of two items with the same label the
        // first one wins.
        if (sender.equals(this.phonebookItem.label)) {
            PhonebookScreen.open();
        }
        else if (sender.equals(this.mobileItem.label)) {
            this.contactPicker.open(null);
        }
        else if (sender.equals(this.usernameItem.label)) {
            this.searchPanel.search(0, null, null, true, true);
        }
        else if (sender.equals(this.meetItem.label)) {
            GameCanvas.setCurrentForm(Twogo.mainScreen);
        }
        else {
            super.handleAction(sender, message);
        }
    }
}
