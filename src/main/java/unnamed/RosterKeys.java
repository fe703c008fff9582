package unnamed;

/**
 * Readable name for the key of the own contact data table (message type 24)
 */
public interface RosterKeys extends ByteTagConstants {

  public static final Byte PART = TYPE_BOOLEAN;

}
