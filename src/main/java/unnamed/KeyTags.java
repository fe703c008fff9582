package unnamed;

/**
 * Readable names for keys of the server event table (message type 41)
 */
public interface KeyTags extends ItemTypes {

    public static final Byte SENDER_ID = TYPE_1;
    public static final Byte TYPE = TYPE_2;
    public static final Byte TEXT = TYPE_3;
    public static final Byte DETAILS = TYPE_4;
    public static final Byte META = TYPE_5;
    public static final Byte TIME = TYPE_6;
    public static final Byte EVENT_ID = TYPE_7;
    public static final Byte NAME = TYPE_8;
    public static final Byte ADDRESS = TYPE_9;
    public static final Byte TEMPORARY = TYPE_10;

}
