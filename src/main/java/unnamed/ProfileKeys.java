package unnamed;

/**
 * Byte keys of a profile table sent by the web server.
 */
public interface ProfileKeys {
    public static final Byte STATUS = new Byte((byte) 1);
    public static final Byte FIRST_NAME = new Byte((byte) 2);
    public static final Byte LAST_NAME = new Byte((byte) 3);
    public static final Byte NICKNAME = new Byte((byte) 4);
    public static final Byte EMAIL = new Byte((byte) 5);
    public static final Byte PHONE = new Byte((byte) 6);
    public static final Byte TYPE = new Byte((byte) 7);
    public static final Byte UPDATED = new Byte((byte) 8);
}
