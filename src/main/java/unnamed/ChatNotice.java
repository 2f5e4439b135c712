package unnamed;

/**
 * A line in a contact's chat screen telling what happened in that chat; type says what: 'R'
 * GoCredits shared (text the amount), 'F' a file sent and 'S' a file saved (text the file).
 */
public class ChatNotice {
	public ChatNotice(char type, Contact contact, String text) {
		if (type == 'R')
			text = "You shared " + text + " GoCredits with " + contact.getDisplayName() + ".";
		else if (type == 'F')
			text = "You sent " + text + ".";
		else if (type == 'S')
			text = "Saved " + text + ".";
		((ChatScreen) contact.getChatScreen()).addNotice(text);
	}
}
