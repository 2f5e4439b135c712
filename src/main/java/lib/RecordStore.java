package lib;

import javax.microedition.rms.RecordStoreException;

/**
 * Opens and deletes javax record stores; package unnamed calls the a... forms, package c the c...
 * forms.
 */
public class RecordStore {
	public static javax.microedition.rms.RecordStore apenRecordStore(String name, boolean create)
			throws RecordStoreException {
		return javax.microedition.rms.RecordStore.openRecordStore(name, create);
	}

	public static javax.microedition.rms.RecordStore cpenRecordStore(String name, boolean create)
			throws RecordStoreException {
		return apenRecordStore(name, create);
	}

	public static void aeleteRecordStore(String name) throws RecordStoreException {
		javax.microedition.rms.RecordStore.deleteRecordStore(name);
	}

	public static void celeteRecordStore(String name) throws RecordStoreException {
		aeleteRecordStore(name);
	}
}
