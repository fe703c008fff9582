/*
 * Formats byte, int and object arrays as comma-separated text, and finds where an element sits in
 * an object array using equals.
 */
package unnamed;

public final class ArrayUtil {

	public static final String byteArrayToString(byte[] source) {
		// Null and empty arrays both give the empty string; otherwise the first element is written
		// alone and each later one follows ", ", so {1, -2} becomes "1, -2".
		if (source == null || source.length == 0)
			return "";
		StringBuffer buffer = new StringBuffer();
		buffer.append(source[0]);
		for (int i = 1; i < source.length; i++) {
			buffer.append(", ");
			buffer.append(source[i]);
		}
		return buffer.toString();
	}

	public static final String intArrayToString(int[] source) {
		if (source == null || source.length == 0)
			return "";
		StringBuffer buffer = new StringBuffer();
		buffer.append(source[0]);
		for (int i = 1; i < source.length; i++) {
			buffer.append(", ");
			buffer.append(source[i]);
		}
		return buffer.toString();
	}

	public static String arrayToString(Object[] array) {
		return arrayToStringWithBrackets(array, true);
	}

	public static String arrayToStringWithBrackets(Object[] array, boolean withBrackets) {
		// A null or empty array returns "" without brackets, even when withBrackets is true.
		if (array == null || array.length == 0)
			return "";
		StringBuffer buffer = new StringBuffer();
		if (withBrackets)
			buffer.append('[');
		buffer.append(array[0]);
		for (int i = 1; i < array.length; i++) {
			buffer.append(", ");
			buffer.append(array[i]);
		}
		if (withBrackets)
			buffer.append("]");
		return buffer.toString();
	}

	public static final int indexOf(Object element, Object[] array) {
		// Calls equals on element, so element must be non-null while array entries may be null;
		// the first matching index wins.
		for (int i = 0; i < array.length; i++) {
			if (element.equals(array[i]))
				return i;
		}
		return -1;
	}

}
