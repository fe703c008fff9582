package unnamed;

/**
 * Byte keys of the web server messages (gallery upload, picture lists, thumbnails, comments, relations).
 */
public interface MessageTypes {
    public static final Byte CODE_1 = new Byte((byte) 1);
    public static final Byte CODE_2 = new Byte((byte) 2);
    public static final Byte CODE_3 = new Byte((byte) 3);
    public static final Byte CODE_4 = new Byte((byte) 4);
    public static final Byte CODE_5 = new Byte((byte) 5);
    public static final Byte CODE_6 = new Byte((byte) 6);
    public static final Byte CODE_7 = new Byte((byte) 7);
    public static final Byte CODE_9 = new Byte((byte) 9);
    public static final Byte CODE_16 = new Byte((byte) 16);
    public static final Byte CODE_17 = new Byte((byte) 17);
    public static final Byte CODE_19 = new Byte((byte) 19);
    public static final Byte CODE_20 = new Byte((byte) 20);
    public static final Byte CODE_21 = new Byte((byte) 21);
    public static final Byte CODE_22 = new Byte((byte) 22);
    public static final Byte CODE_23 = new Byte((byte) 23);
    public static final Byte CODE_33 = new Byte((byte) 33);
    public static final Byte CODE_34 = new Byte((byte) 34);
    public static final Byte CODE_35 = new Byte((byte) 35);

    /** picture (element) id of a comment */
    public static final Byte ELEMENT_ID = CODE_20;
    /** comment text */
    public static final Byte COMMENT = new Byte((byte) 36);

    /** relation change (message 57): 0 add, 1 invite, 2 accept */
    public static final Byte RELATION_KIND = CODE_1;
    /** relation change: the contact's id */
    public static final Byte RELATION_CONTACT = CODE_9;
    /** relation change: the contact's user id */
    public static final Byte RELATION_USER = CODE_7;
    /** relation change: the invitation text */
    public static final Byte RELATION_TEXT = CODE_2;

    /** comment list (reply to message 67): author name, time, text */
    public static final Byte COMMENT_OWNER = CODE_16;
    public static final Byte COMMENT_TIME = CODE_6;
    public static final Byte COMMENT_TEXT = CODE_2;

    /** client error report (message 70): where and what */
    public static final Byte ERROR_SOURCE = CODE_16;
    public static final Byte ERROR_TEXT = CODE_22;
}
