package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A friend on the chat server: a row of the contacts screen showing the name and, once the server
 * has sent it, the friend's picture.
 */
public class Friend extends Contact implements ImageCallback {
	private final String userId;
	private String name;
	private final MenuItem row;
	private Image picture;

	private Friend(String userId, String name) {
		this.userId = userId;
		this.name = name;
		row = new MenuItem(name, Phonebook.getItem(0), (ActionListener) Twogo.contactsScreen);
		row.commandLabel = "Chat";
	}

	/**
	 * The server's answer to "FADD": the friend joins Twogo.friends and the contacts screen, and
	 * its picture is asked for. A friend already listed is not listed twice.
	 */
	public static void add(String userId, String name) {
		for (int i = 0; i < Twogo.friends.size(); i++)
			if (get(i).userId.equals(userId))
				return;
		Friend friend = new Friend(userId, name);
		Twogo.friends.addElement(friend);
		((Storage) Twogo.contactsScreen).append(friend.row);
		ImageCache.request(new Long(Long.parseLong(userId)), 'T', friend);
	}

	public static Friend get(int index) {
		return (Friend) Twogo.friends.elementAt(index);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		row.setText(name);
	}

	public String getDisplayName() {
		return name;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * After a theme change: the row takes the new icon (unless it shows the picture) and the new
	 * font's height.
	 */
	public void reload() {
		row.updateImage(picture != null ? picture : Phonebook.getItem(0), false);
		row.relayout();
		row.repaint();
	}

	public void onImageLoaded(Image image, char type) {
		picture = image;
		reload();
	}

	/**
	 * Friends stay listed, so their pictures are always in use.
	 */
	public boolean isStale() {
		return !Twogo.friends.contains(this);
	}

	/**
	 * The cache dropped the picture: the row shows the plain icon again.
	 */
	public void discard() {
		picture = null;
		reload();
	}
}
