package unnamed;

/**
 * Byte keys of the single user search message (web server /searchSingleUser).
 */
public interface FieldIds {
    /** the searched name (request) */
    public static final Byte SEARCH_TERM = new Byte((byte) 1);
    /** the found user's table (reply) */
    public static final Byte USER = new Byte((byte) 2);
}
