package unnamed;

public interface FlagCodes {

    Byte FLAG_1 = new Byte((byte)1);
    Byte FLAG_2 = new Byte((byte)2);
    Byte FLAG_3 = new Byte((byte)3);
    Byte FLAG_4 = new Byte((byte)4);
    Byte FLAG_5 = new Byte((byte)5);
    Byte FLAG_6 = new Byte((byte)6);
}
