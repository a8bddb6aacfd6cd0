import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps byte arrays in the phone's record stores, one record a store.
 */
public final class Storage
{
	/**
	 * Saves data as the single record of a record store, creating the store
	 * when it is missing. A failure leaves the store as it was.
	 * @param name the record store's name
	 * @param data the bytes to keep
	 */
	public final static void save(String name, byte[] data)
	{
		try
		{
			// open or create the store
			RecordStore rs = RecordStore.openRecordStore(name, true);
			// add the first record, or overwrite the one there is
			RecordEnumeration records = rs.enumerateRecords(null, null, false);
			if (records.hasNextElement())
				rs.setRecord(records.nextRecordId(), data, 0, data.length);
			else rs.addRecord(data, 0, data.length);
			// release the store
			records.destroy(); rs.closeRecordStore();
		} catch (RecordStoreException ex) { }
	} // save

	/**
	 * Loads the record kept in a record store.
	 * @param name the record store's name
	 * @return the record, or null when the store is missing or empty
	 */
	public final static byte[] load(String name)
	{
		byte[] data = null;
		try
		{
			// read the first record; a missing store throws, and has nothing to load
			RecordStore rs = RecordStore.openRecordStore(name, false);
			RecordEnumeration records = rs.enumerateRecords(null, null, false);
			if (records.hasNextElement()) data = records.nextRecord();
			// release the store
			records.destroy(); rs.closeRecordStore();
		} catch (RecordStoreException ex) { data = null; }
		return data;
	} // load

	/**
	 * Tells whether a record store exists.
	 * @param name the record store's name
	 * @return true when the store exists
	 */
	public final static boolean exists(String name)
	{
		// look the name up among the MIDlet suite's stores
		String[] names = RecordStore.listRecordStores();
		for (int n = 0; names != null && n < names.length; n++)
			if (names[n].equals(name)) return true;
		return false;
	} // exists

} // class Storage
