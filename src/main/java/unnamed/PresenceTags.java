package unnamed;

/**
 * Keys of a contact's presence and location table (messages 25 and 32, and the roster's extras)
 */
public interface PresenceTags extends ContactTags {
  public static final Byte IDENT = new Byte((byte)2);
  public static final Byte CHANNEL_TYPE = new Byte((byte)3);
  public static final Byte CHANNEL_NAME = new Byte((byte)4);
  public static final Byte CHANNEL_LEVEL = new Byte((byte)5);
  public static final Byte CHANNEL_INFO = new Byte((byte)6);
  public static final Byte KIND = new Byte((byte)7);
  public static final Byte PRIORITY = new Byte((byte)10);
}
