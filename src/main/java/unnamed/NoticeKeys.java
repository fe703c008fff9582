package unnamed;

/**
 * Keys of the notice the web server may send instead of a reply (message 69).
 */
public interface NoticeKeys {
    public static final Byte CODE_NINE = new Byte((byte)9);

    public static final Byte CODE_ONE = new Byte((byte)1);

    public static final Byte CODE_TWO = new Byte((byte)2);

    public static final Byte CODE_THREE = new Byte((byte)3);

    public static final Byte CODE_FOUR = new Byte((byte)4);

    public static final Byte CODE_SIX = new Byte((byte)6);

    public static final Byte CODE_SEVEN = new Byte((byte)7);

    public static final Byte CODE_EIGHT = new Byte((byte)8);

    /** the text shown to the user */
    public static final Byte MESSAGE_TEXT = CODE_ONE;


}
