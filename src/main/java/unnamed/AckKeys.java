package unnamed;

/**
 * Readable name for the key of the event acknowledgement table (message type 48)
 */
public interface AckKeys extends ValueConstants {
	static final Byte EVENT_ID = VALUE_ONE;
}
