package unnamed;

/**
 * Keys of the event details table (message type 41) of event types 14 and 15 (changed values);
 * the label shares its key with {@link Event#getLabel()}
 */
public interface Constants extends ByteTags {
	static final Byte KEY_MESSAGE = tagOne;
	static final Byte KEY_LABEL = tagTwo;
	static final Byte KEY_ORIGINAL = tagThree;
	static final Byte KEY_NEW_VALUE = tagFour;
}
