/*
 * numeric type codes kept as Byte objects, with two named aliases pointing at existing codes.
 */
package unnamed;

public interface TypeCodes {

    /**
     * new Byte gives each constant its own object, so compare codes with equals rather than ==.
     */
    Byte TYPE_1 = new Byte((byte)1);
    Byte TYPE_2 = new Byte((byte)2);
    Byte TYPE_3 = new Byte((byte)3);
    Byte TYPE_4 = new Byte((byte)4);
    Byte TYPE_6 = new Byte((byte)6);
    Byte TYPE_7 = new Byte((byte)7);
    Byte TYPE_8 = new Byte((byte)8);
    Byte TYPE_9 = new Byte((byte)9);
    Byte TYPE_10 = new Byte((byte)10);
    Byte TYPE_11 = new Byte((byte)11);
    Byte TYPE_13 = new Byte((byte)13);
    Byte TYPE_15 = new Byte((byte)15);
    Byte TYPE_16 = new Byte((byte)16);
    Byte TYPE_18 = new Byte((byte)18);
    Byte TYPE_19 = new Byte((byte)19);
    Byte TYPE_20 = new Byte((byte)20);
    Byte TYPE_21 = new Byte((byte)21);
    Byte TYPE_22 = new Byte((byte)22);
    Byte TYPE_23 = new Byte((byte)23);
    /**
     * aliases reuse the object of the code they name, so LOCATION == TYPE_15 holds.
     */
    Byte LOCATION = TYPE_15;
    Byte RECORD_ID = TYPE_3;
}
