package unnamed;

/**
 * Someone the user chats with. Each contact has one chat screen, built the first time it is asked
 * for.
 */
public abstract class Contact {
	private ChatScreen chat;

	public abstract String getDisplayName();

	/**
	 * The server's number for the contact, as text.
	 */
	public abstract String getUserId();

	public Screen getChatScreen() {
		if (chat == null)
			chat = new ChatScreen(this);
		return chat;
	}
}
