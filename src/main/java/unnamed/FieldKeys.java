/*
 * Defines boxed Byte field keys numbered 1 to 11, with named aliases that reuse four of them.
 */
package unnamed;

public interface FieldKeys {
	public static final Byte FIELD_1 = new Byte((byte) 1);
	public static final Byte FIELD_2 = new Byte((byte) 2);
	public static final Byte FIELD_3 = new Byte((byte) 3);
	public static final Byte FIELD_4 = new Byte((byte) 4);
	public static final Byte FIELD_5 = new Byte((byte) 5);
	public static final Byte FIELD_6 = new Byte((byte) 6);
	public static final Byte FIELD_7 = new Byte((byte) 7);
	public static final Byte FIELD_8 = new Byte((byte) 8);
	public static final Byte FIELD_9 = new Byte((byte) 9);
	public static final Byte FIELD_10 = new Byte((byte) 10);
	public static final Byte FIELD_11 = new Byte((byte) 11);
	/**
	 * Aliases follow no numeric order: ID is 7, NAME 2, TIMESTAMP 6 and PROFILE 8, and the other
	 * numbers have no alias.
	 */
	public static final Byte ID = FIELD_7;
	public static final Byte NAME = FIELD_2;
	public static final Byte TIMESTAMP = FIELD_6;
	public static final Byte PROFILE = FIELD_8;
}
