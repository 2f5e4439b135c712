/*
 * Key/value preference store kept in an RMS record store, plus a loader for the packed "/go"
 * resource file. Each record is a UTF-8 string of the key, a '\b' separator, then the value. open
 * reads every record once, noting each key's record id, and caches values only for keys outside
 * reservedKeys. get answers user keys from that cache and reserved keys by scanning the store. put
 * writes through to the store and updates the caches. open must run before put; most failures are
 * swallowed.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class PreferenceStore {
	private static RecordStore store;
	private static Hashtable recordIds;
	private static Hashtable values;
	/**
	 * Keys whose values are never cached in memory; they are always read back from the record
	 * store.
	 */
	private static String[] reservedKeys;

	static {
		Static.regClass(23);
		cinitclone();
	}

	private static boolean isUserKey(String key) {
		for (int i = 0; i < reservedKeys.length; i++)
			if (key.equals(reservedKeys[i]))
				return false;
		return true;
	}

	/**
	 * Only the first call opens anything; later calls return at once while a store is open, even
	 * when a different name is given.
	 */
	public static void open(String storeName) {
		if (store != null)
			return;
		try {
			store = RecordStore.openRecordStore(
					storeName, true);
			recordIds = new Hashtable();
			values = new Hashtable();
			if (store.getNumRecords() != 0) {
				RecordEnumeration iterator = store.enumerateRecords(null,
						null, false);
				while (iterator.hasNextElement()) {
					int index = iterator.nextRecordId();
					String data = new String(
							store.getRecord(index), "UTF-8");
					// each record holds the key and the value separated by '\b'
					String[] token = Util.split(data, '\b');
					String key = token[0];
					String value;
					if (isUserKey(key))
						value = token[1];
					else
						value = null;
					if (value != null)
						values.put(key, value);
					// Record ids are kept for every key, reserved or not, so put can overwrite the
					// existing record instead of adding a duplicate.
					recordIds.put(key, new Integer(index));
				}
				iterator.destroy();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * For a user key missing from the cache this returns null without touching the store.
	 */
	public static String get(String key) {
		if (isUserKey(key))
			return (String) values.get(key);
		else
			return readFromStore(key);
	}

	/**
	 * A linear scan that returns the first record whose key matches, or null if there is no match,
	 * no open store, or an exception.
	 */
	private static String readFromStore(String matchKey) {
		if (store == null)
			return null;
		try {
			if (store.getNumRecords() != 0) {
				RecordEnumeration iterator = store.enumerateRecords(null,
						null, false);
				do {
					if (!iterator.hasNextElement())
						break;
					int index = iterator.nextRecordId();
					String data = new String(
							store.getRecord(index), "UTF-8");
					String[] token = Util.split(data, '\b');
					String key = token[0];
					if (key.equals(matchKey)) {
						String value = token[1];
						iterator.destroy();
						return value;
					}
				} while (true);
				iterator.destroy();
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * The record id is taken from recordIds, so a key already loaded by open or written before
	 * replaces its record in place. Reserved keys are saved but never cached.
	 */
	public static void put(String key, String value) {
		try {
			String record = key + '\b' + value;
			byte[] data = record.getBytes("UTF-8");
			int index;
			if (recordIds.containsKey(key)) {
				index = ((Integer) recordIds.get(key)).intValue();
				store.setRecord(index, data, 0, data.length);
			} else {
				index = store.addRecord(data, 0, data.length);
			}
			recordIds.put(key, new Integer(index));
			if (isUserKey(key))
				values.put(key, value);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * -1 means the size could not be read, including when no store is open.
	 */
	public static int getFreeSpace() {
		try {
			return store.getSizeAvailable();
		} catch (Exception ex) {
		}
		return -1;
	}

	/**
	 * The values cache is kept, so get still returns cached user values after close; open creates
	 * a fresh cache the next time.
	 */
	public static void close() {
		try {
			store.closeRecordStore();
			recordIds.clear();
			store = null;
			recordIds = null;
		} catch (Exception ex) {
		}
	}

	public static void delete(String storeName) {
		try {
			RecordStore.deleteRecordStore(storeName);
		} catch (Exception ex) {
		}
	}

	/**
	 * Reads "/go" as a run of blocks, each an int length followed by that many bytes. The fixed
	 * order is two images, three EmbeddedData slots, then an optional extra image. Any error
	 * closes the stream and silently abandons the rest.
	 */
	public static void loadResources() {
		DataInputStream in = null;
		try {
			byte[] data = null;
			// cap is the last block index: 5 reads six blocks (0 to 5). With debugFlag it is 4, so
			// only five blocks are read and the extra image block is never loaded.
			int cap = 5;
			in = new DataInputStream(
					Twogo.loader.openStream("/go"));
			if (GameCanvas.debugFlag)
				cap--;
			for (int i = 0; i <= cap; i++) {
				// Each block's length prefix sizes a fresh buffer, and readFully fills it exactly
				// before it is dispatched by index.
				data = new byte[in.readInt()];
				in.readFully(data);
				switch (i) {
				case 0:
					Resources.firstPackImage = Image.createImage(data, 0,
							data.length);
					continue;

				case 1:
					Resources.secondPackImage = Image.createImage(data, 0,
							data.length);
					continue;

				case 2:
					EmbeddedData.store(0, data);
					continue;

				case 3:
					EmbeddedData.store(1, data);
					continue;

				case 4:
					EmbeddedData.store(2, data);
					continue;

				case 5:
					// The flag is set before decoding, so it stays true even if createImage throws
					// and the catch abandons loading.
					Resources.hasExtraPackImage = true;
					Resources.extraPackImage = Image.createImage(
							data, 0, data.length);
					continue;

				default:
					continue;
				}
			}

			in.close();
			in = null;
			data = null;
			return;
		} catch (Exception ex) {
			// If openStream itself failed, in is still null and the close call throws; the inner
			// catch absorbs that.
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	public static void cinitclone() {
		reservedKeys = (new String[] { "SPT", "SPC", "SPS", "SPB", "SPX",
				"SPO", "splash" });
	}

	public static void clears() {
		store = null;
		recordIds = null;
		values = null;
		reservedKeys = null;
	}
}
