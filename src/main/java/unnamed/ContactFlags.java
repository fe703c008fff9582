package unnamed;

/**
 * Channel properties.
 */
public interface ContactFlags extends ContactTags2 {

    public static final Byte defaultFlag = new Byte((byte)1);

}
