package unnamed;

/**
 * Readable name for the key of the logout table (message type 5)
 */
public interface LogoutKeys extends StatusTypes {

	public static final Byte MESSAGE = FLAG_DEFAULT;

} // end LogoutKeys
