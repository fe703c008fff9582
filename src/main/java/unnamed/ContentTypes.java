/*
 * Defines one-byte type codes as boxed Byte constants numbered 1 to 14. Descriptive aliases for
 * location and cell data reuse the same objects, so an alias and its numbered constant are equal
 * even by reference.
 */
package unnamed;

public interface ContentTypes {
	/**
	 * Each is built with new Byte, so it is a separate object from any other Byte of equal value,
	 * such as FieldKeys.FIELD_1. Compare across interfaces with equals, not ==.
	 */
	public static final Byte TYPE_1 = new Byte((byte) 1);
	public static final Byte TYPE_2 = new Byte((byte) 2);
	public static final Byte TYPE_3 = new Byte((byte) 3);
	public static final Byte TYPE_4 = new Byte((byte) 4);
	public static final Byte TYPE_5 = new Byte((byte) 5);
	public static final Byte TYPE_6 = new Byte((byte) 6);
	public static final Byte TYPE_7 = new Byte((byte) 7);
	public static final Byte TYPE_8 = new Byte((byte) 8);
	public static final Byte TYPE_9 = new Byte((byte) 9);
	public static final Byte TYPE_10 = new Byte((byte) 10);
	public static final Byte TYPE_11 = new Byte((byte) 11);
	public static final Byte TYPE_12 = new Byte((byte) 12);
	public static final Byte TYPE_13 = new Byte((byte) 13);
	public static final Byte TYPE_14 = new Byte((byte) 14);

	/**
	 * Only 1 to 12 get aliases; TYPE_13 and TYPE_14 have none.
	 */
	public static final Byte LOCATION_NAME = TYPE_1;
	public static final Byte LATITUDE = TYPE_2;
	public static final Byte LONGITUDE = TYPE_3;
	public static final Byte ACCURACY = TYPE_4;
	public static final Byte STATUS = TYPE_5;
	public static final Byte LOCATION = TYPE_6;
	public static final Byte CELL = TYPE_7;
	public static final Byte CELL_ID = TYPE_8;
	public static final Byte CELL_AREA_CODE = TYPE_9;
	public static final Byte CELL_COUNTRY_CODE = TYPE_10;
	public static final Byte CELL_NETWORK_CODE = TYPE_11;
	public static final Byte CELL_EXTENDED_ID = TYPE_12;	
}
