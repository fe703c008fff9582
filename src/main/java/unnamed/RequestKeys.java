/*
 * Boxed Byte keys for request entries, numbered 2 to 4.
 */
package unnamed;

public interface RequestKeys {
	public static final Byte KEY_TYPE = new Byte((byte) 2);
	public static final Byte KEY_VALUE = new Byte((byte) 3);
	public static final Byte KEY_TEXT = new Byte((byte) 4);
}
