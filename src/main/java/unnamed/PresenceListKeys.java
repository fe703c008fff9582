package unnamed;

/**
 * Keys of the presence list message (32): its entries are tables with {@link PresenceTags} keys.
 */
public interface PresenceListKeys extends PresenceTags {

    public static final Byte ENTRIES = new Byte((byte)1);

}
