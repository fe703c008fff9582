package unnamed;

/**
 * Byte keys of a profile table sent by the web server; above the presence keys, whose table can carry a profile.
 */
public interface ProfileKeys {
    public static final Byte STATUS = new Byte((byte) 11);
    public static final Byte FIRST_NAME = new Byte((byte) 12);
    public static final Byte LAST_NAME = new Byte((byte) 13);
    public static final Byte NICKNAME = new Byte((byte) 14);
    public static final Byte EMAIL = new Byte((byte) 15);
    public static final Byte PHONE = new Byte((byte) 16);
    public static final Byte TYPE = new Byte((byte) 17);
    public static final Byte UPDATED = new Byte((byte) 18);
}
