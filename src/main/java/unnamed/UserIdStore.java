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
		try {
			RecordStore s = RecordStore.openRecordStore("_somaUser", false);
			RecordEnumeration e = s.enumerateRecords(null, null, false);
			if (!e.hasNextElement()) {
				s.closeRecordStore();
				throw new WrappedException();
			}
			long id = 0L;
			byte[] data = e.nextRecord();
			e.destroy();
			s.closeRecordStore();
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
		}
	}

	public final void save() {
		try {
			final RecordStore s = RecordStore.openRecordStore("_somaUser", true);
			long v = userId;
			int size = 8;
			final byte[] b = new byte[size];
			for (int i = 0; i < size; ++i) {
				b[size - i - 1] = (byte) (v >>> (i << 3));
			}
			final RecordEnumeration e = s.enumerateRecords(null, null, false);
			if (e.hasNextElement()) {
				s.setRecord(e.nextRecordId(), b, 0, b.length);
			} else {
				s.addRecord(b, 0, b.length);
			}
			e.destroy();
			s.closeRecordStore();
		} catch (RecordStoreException e) {
			throw new WrappedException(e);
		}
	}

	public final long getUserId() {
		return userId;
	}

} // end UserIdStore
