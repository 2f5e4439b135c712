/*
 * File picker screen that browses device folders to either save given bytes or choose a file to
 * send. The shared instance, built in cinitclone, is set up by startSave or startOpen and then
 * shown through openMode, which records the mode (0 save, 1 send) and lists the root. populate
 * rebuilds the list from a listing for the current path. onCommand walks into folders, goes up
 * with "..", saves, or reads a chosen file. saveFile, onConfirm and onFail hand the result to the
 * FileCallback and return to the parent screen.
 */
package unnamed;

import java.util.Vector;

public class FileBrowser extends Storage implements ActionListener, ScreenCallback {
	private static FileBrowser instance;
	private String path = "";
	private int mode;
	private String fileName;
	private byte[] data;
	private FileCallback callback;

	static {
		Static.regClass(22);
		cinitclone();
	}

	/**
	 * The path is reset to the root on every start, so a browse never resumes where the last one
	 * stopped.
	 */
	public static void startSave(FileCallback callback,
			Screen parent, String fileName, byte[] data) {
		instance.callback = callback;
		instance.path = "";
		instance.backScreen = parent;
		instance.fileName = fileName;
		instance.data = data;
		instance.openMode(0);
	}

	public static void startOpen(
			FileCallback callback, Screen parent) {
		instance.callback = callback;
		instance.path = "";
		instance.backScreen = parent;
		instance.openMode(1);
	}

	/**
	 * The mode is stored only after the support check, so an unsupported phone shows the alert and
	 * the previous mode is kept.
	 */
	private void openMode(int mode) {
		if (!Twogo.supportsFiles()) {
			Twogo.alertBox.showAlert("Chatterly",
					"Your phone is not able to send files in Chatterly.", backScreen, false);
			return;
		}
		this.mode = mode;
		if (mode == 0)
			setTitle("Save");
		else if (mode == 1)
			setTitle("Send");
		GameCanvas.setCurrentForm(this);
		FileAccess.list(this, path);
	}

	public void onCommand(String label, String commandLabel) {
		if (label.equals("Save")) {
			FileAccess.save(this, path, fileName, data);
			return;
		}
		// Only file entries in send mode carry the "Select" command label, so this branch reads
		// the chosen file; folders and ".." fall through to navigation.
		if (commandLabel.equals("Select")) {
			FileAccess.read(this, path, label);
			return;
		}
		// Paths end in '/', so going up cuts back to the previous slash. For example, "a/b/" has
		// two slashes: lastIndexOf searches from index 2, finds the slash at 1, and leaves "a/". A
		// path with a single slash, such as "a/", goes back to the root "".
		if (label.equals("..")) {
			if (Util.countChar(path, '/') == 1)
				path = "";
			else {
				int pos = path.lastIndexOf('/', path.length() - 2);
				path = path.substring(0, pos + 1);
			}
		} else if (label.equals(System
				.getProperty("fileconn.dir.memorycard.name") + "/")) {
			String strip = Util.replace(System
					.getProperty("fileconn.dir.memorycard"), "file:///", "");
			path += strip;
		} else
			path += label;
		FileAccess.list(this, path);
	}

	public void onConfirm() {
		callback.onFileReady(path, fileName, data);
		GameCanvas.setCurrentForm(backScreen);
	}

	public void onBack() {
		GameCanvas.setCurrentForm(backScreen);
	}

	/**
	 * The path argument is compared with the root; the stored this.path decides whether a ".."
	 * entry and the Save button appear.
	 */
	public void populate(String path, Vector entries) {
		// An empty or failed root listing is taken to mean the phone cannot browse files.
		if (path.equals("") && (entries == null || entries.size() == 0)) {
			Twogo.alertBox.showAlert("Chatterly",
					"Your phone is not able to send files in Chatterly.", backScreen, false);
			return;
		}

		clear();
		FormItem item = null;
		// A null listing below the root steps back up one level and lists again.
		if (entries == null) {
			onCommand("..", "");
			return;
		}

		if (!this.path.equals("")) {
			item = new MenuItem("..", null, this);
			item.commandLabel = "Open";
			append(item);
		}

		for (int i = 0; i < entries.size(); i++) {
			String entry = (String) entries.elementAt(i);
			// Folders get the "Open" label in both modes. Only send mode gives files the "Select"
			// label, so in save mode tapping a file does not read it.
			if (mode == 0) {
				if (entry.endsWith("/")) {
					item = new MenuItem(entry, Resources.icons[22],
							this);
					item.commandLabel = "Open";
				} else
					item = new MenuItem(entry, Resources.icons[21],
							this);
			} else if (mode == 1)
				if (entry.endsWith("/")) {
					item = new MenuItem(entry, Resources.icons[22],
							this);
					item.commandLabel = "Open";
				} else {
					item = new MenuItem(entry, Resources.icons[21],
							this);
					item.commandLabel = "Select";
				}
			append(item);
		}

		// The Save button is offered only inside a folder, never at the root.
		if (mode == 0 && !this.path.equals(""))
			append(new ButtonItem("Save", this));
		repaint();
	}

	/**
	 * The fields are updated from the arguments before the callback, so onConfirm later reports
	 * the same values.
	 */
	public void saveFile(String path, String fileName, byte[] data) {
		this.data = data;
		this.path = path;
		this.fileName = fileName;
		callback.onFileReady(path, fileName, data);
		GameCanvas.setCurrentForm(backScreen);
	}

	/**
	 * The parent screen is restored before the error is reported, so the callback can show its own
	 * alert over it.
	 */
	public void onFail(String type, String detail) {
		GameCanvas.setCurrentForm(backScreen);
		callback.onFileError(type, detail);
	}

	public void onEvent(String content, String eventType) {
	}

	public static void cinitclone() {
		instance = new FileBrowser();
	}

	public static void clears() {
		instance = null;
	}
}
