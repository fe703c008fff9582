package unnamed;

/**
 * Readable names for keys of the presence table (message types 25 and 32)
 */
public interface PresenceKeys extends ProtocolCodes {
	public final static Byte CONTACT_ID = codeOne;
	public final static Byte IDENT = codeTwo;
}
