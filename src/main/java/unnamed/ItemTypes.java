/*
 * Holds the item type codes as shared Byte objects, so callers can use the same boxed values
 * instead of boxing bytes themselves.
 */
package unnamed;

public interface ItemTypes {

    /**
     * Each constant is built with new Byte, so it is a separate object from any Byte.valueOf
     * result of the same value; compare with equals, not ==.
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
    public static final Byte TYPE_15 = new Byte((byte) 15);
    public static final Byte TYPE_16 = new Byte((byte) 16);
    public static final Byte TYPE_18 = new Byte((byte) 18);
    public static final Byte TYPE_19 = new Byte((byte) 19);
    public static final Byte TYPE_20 = new Byte((byte) 20);

}
