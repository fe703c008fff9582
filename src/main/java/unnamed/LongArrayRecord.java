/*
 * A long array that is stored and loaded as a length followed by its elements, and marked dirty
 * when replaced through the setter.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Persistent record holding an array of longs.
 */
public class LongArrayRecord extends Payload {
	private long[] values = null;
	
	/**
	 * Writes an int count and then each long, so {5, 9} takes 4 + 16 = 20 bytes; a null array
	 * writes a count of 0, just as an empty one does.
	 */
	public final void write(DataOutputStream out) throws IOException {
		int n = 0;
		if (values != null) {
			n = values.length;
		}
		out.writeInt(n);
		for (int i = 0; i < n; ++i) {
			out.writeLong(values[i]);
		}
	}

	/**
	 * The legacy flag is not read; a count of 0 returns at once, leaving the current array as it
	 * was, and a negative count makes the array allocation throw.
	 */
	public void read(DataInputStream in, boolean legacy) throws IOException {
		int n = in.readInt();
		if (n == 0) {
			return;
		}
		values = new long[n];
		for (int i = 0; i < n; ++i) {
			values[i] = in.readLong();
		}
	}

	public long[] getValues() {
		return values;
	}
	
	/**
	 * Stores the given reference as it is and marks the record as needing to be saved.
	 */
	public void setValues(long[] data) {
		values = data;
		setDirty();
	}

} // end LongArrayRecord
