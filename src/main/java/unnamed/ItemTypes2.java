/*
 * Byte codes naming item actions such as open, save, delete, share and close, shared as constants
 * for code that tags or dispatches on an action.
 */
package unnamed;

/**
 * Byte constants identifying item actions.
 */
public interface ItemTypes2 {

	/**
	 * Each code is a boxed Byte built with new Byte, so it is its own object; compare codes with
	 * equals or byteValue, not ==, or equal codes may not match.
	 */
	public static final Byte ACTION_SHARE = new Byte((byte) 7);
	/**
	 * The codes run from 1 to 25, each used once, so all fit in a signed byte.
	 */
	public static final Byte ACTION_OPEN = new Byte((byte) 1);
	public static final Byte ACTION_SAVE = new Byte((byte) 2);
	public static final Byte ACTION_DELETE = new Byte((byte) 3);
	public static final Byte ACTION_COPY = new Byte((byte) 4);
	public static final Byte ACTION_MOVE = new Byte((byte) 5);
	public static final Byte ACTION_FORWARD = new Byte((byte) 6);
	public static final Byte ACTION_REPLY = new Byte((byte) 9);
	public static final Byte ACTION_MARK = new Byte((byte) 10);
	public static final Byte ACTION_PIN = new Byte((byte) 11);
	public static final Byte ACTION_MUTE = new Byte((byte) 12);
	public static final Byte ACTION_BLOCK = new Byte((byte) 13);
	public static final Byte ACTION_UNBLOCK = new Byte((byte) 14);
	public static final Byte ACTION_ARCHIVE = new Byte((byte) 15);
	public static final Byte ACTION_RESTORE = new Byte((byte) 16);
	public static final Byte ACTION_EXPORT = new Byte((byte) 17);
	public static final Byte ACTION_IMPORT = new Byte((byte) 18);
	public static final Byte ACTION_PRINT = new Byte((byte) 19);
	public static final Byte ACTION_RENAME = new Byte((byte) 20);
	public static final Byte ACTION_SORT = new Byte((byte) 21);
	public static final Byte ACTION_FILTER = new Byte((byte) 22);
	public static final Byte ACTION_SEARCH = new Byte((byte) 23);
	public static final Byte ACTION_REFRESH = new Byte((byte) 24);
	public static final Byte ACTION_CLOSE = new Byte((byte) 25);

} // end ItemTypes2
