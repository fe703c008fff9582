/*
 * Reads and writes one positive user id as an 8-byte big-endian record, opening and closing the
 * record store on each call.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Minimal wrapper storing the user's ID in persistent storage.
 */
public final class UserIdStore {
	private final long userId;

	public UserIdStore(long id) {
		userId = id;
	}

	public static UserIdStore load() {
		RecordStore s = null;
		try {
			s = RecordStore.openRecordStore("_somaUser", false);
			RecordEnumeration e = s.enumerateRecords(null, null, false);
			// A missing store, a missing record and an id of 0 or less all end in
			// WrappedException; the finally block closes the store in every case.
			if (!e.hasNextElement()) {
				throw new WrappedException();
			}
			long id = 0L;
			byte[] data = e.nextRecord();
			e.destroy();
			// Bytes are read most significant first, so 00 00 00 00 00 00 01 02 gives 258.
			for (int i = 0; i < 8; ++i) {
				id <<= 8;
				id |= (data[i] & 0xFF);
			}
			if (id <= 0L) {
				throw new WrappedException();
			}
			return new UserIdStore(id);
		} catch (RecordStoreException e) {
			throw new WrappedException(e);
		} finally {
			close(s);
		}
	}

	public final void save() {
		RecordStore s = null;
		try {
			s = RecordStore.openRecordStore("_somaUser", true);
			long v = userId;
			int size = 8;
			final byte[] b = new byte[size];
			for (int i = 0; i < size; ++i) {
				// i << 3 is the shift in bits, so i=0 writes the low byte into b[7], matching
				// load's order.
				b[size - i - 1] = (byte) (v >>> (i << 3));
			}
			final RecordEnumeration e = s.enumerateRecords(null, null, false);
			// The first existing record is overwritten rather than a second one added.
			if (e.hasNextElement()) {
				s.setRecord(e.nextRecordId(), b, 0, b.length);
			} else {
				s.addRecord(b, 0, b.length);
			}
			e.destroy();
		} catch (RecordStoreException e) {
			throw new WrappedException(e);
		} finally {
			close(s);
		}
	}

	private static void close(RecordStore s) {
		if (s != null) {
			try {
				// Close failures are ignored so they cannot replace the caller's result or
				// exception.
				s.closeRecordStore();
			} catch (RecordStoreException e) {
			}
		}
	}

	public final long getUserId() {
		return userId;
	}

} // end UserIdStore
