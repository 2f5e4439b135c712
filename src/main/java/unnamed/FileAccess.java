package unnamed;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * The phone's files through JSR-75 FileConnection. Paths are those of "file:///" URLs without it:
 * "" is the list of roots, "e/" a root, "e/photos/" a folder in it. Each call works on a thread of
 * its own and answers the browser from there.
 */
public class FileAccess implements Runnable {
	private static final int LIST = 0;
	private static final int SAVE = 1;
	private static final int READ = 2;
	private final int action;
	private final FileBrowser browser;
	private final String path;
	private final String name;
	private final byte[] data;

	private FileAccess(int action, FileBrowser browser, String path, String name, byte[] data) {
		this.action = action;
		this.browser = browser;
		this.path = path;
		this.name = name;
		this.data = data;
	}

	/**
	 * Answers populate(path, entries), folders ending in '/'; entries is null when the folder
	 * cannot be read, and the browser then shows that it could not be opened.
	 */
	public static void list(FileBrowser browser, String path) {
		new Thread(new FileAccess(LIST, browser, path, null, null)).start();
	}

	/**
	 * Writes data as the file name in the folder path, replacing one there; answers
	 * saveFile(path, name, data), or onFail("save", ...).
	 */
	public static void save(FileBrowser browser, String path, String name, byte[] data) {
		new Thread(new FileAccess(SAVE, browser, path, name, data)).start();
	}

	/**
	 * Reads the file name in the folder path; answers saveFile(path, name, its bytes), or
	 * onFail("read", ...).
	 */
	public static void read(FileBrowser browser, String path, String name) {
		new Thread(new FileAccess(READ, browser, path, name, null)).start();
	}

	public void run() {
		if (action == LIST) {
			browser.populate(path, list());
			return;
		}
		byte[] result = null;
		String error = null;
		FileConnection file = null;
		try {
			file = (FileConnection) Connector.open("file:///" + path + name);
			if (action == SAVE) {
				if (file.exists())
					file.truncate(0);
				else
					file.create();
				OutputStream out = file.openOutputStream();
				out.write(data);
				out.close();
				result = data;
			} else {
				result = new byte[(int) file.fileSize()];
				DataInputStream in = file.openDataInputStream();
				in.readFully(result);
				in.close();
			}
		} catch (Exception e) {
			error = path + name + ": " + e.getMessage();
		}
		close(file);
		if (error != null)
			browser.onFail(action == SAVE ? "save" : "read", error);
		else
			browser.saveFile(path, name, result);
	}

	private Vector list() {
		Vector entries = new Vector();
		Enumeration names;
		FileConnection folder = null;
		try {
			if (path.length() == 0)
				names = FileSystemRegistry.listRoots();
			else {
				folder = (FileConnection) Connector.open("file:///" + path);
				names = folder.list();
			}
			while (names.hasMoreElements())
				entries.addElement(names.nextElement());
		} catch (Exception e) {
			Popup.show("Cannot open " + path + ".", browser);
			entries = null;
		}
		close(folder);
		return entries;
	}

	private static void close(FileConnection file) {
		try {
			if (file != null)
				file.close();
		} catch (Exception e) {
		}
	}
}
