package unnamed;

/**
 * Readable names for keys of the chat message table (message type 7)
 */
public interface CodeKeys extends ActionCodes {
	public final static  Byte SENDER_ID = ONE;
	public final static  Byte CHANNEL = TWO;
	public final static  Byte ADDRESS = THREE;
	public final static  Byte TEXT = FOUR;
	public final static  Byte MESSAGE_ID = FIVE;
	public final static  Byte TIME = SIX;
	public final static  Byte NAME = SEVEN;
	public final static  Byte TEMPORARY = SEVENTEEN;
}
