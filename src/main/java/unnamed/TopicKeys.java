package unnamed;

/**
 * Keys of the event details table (message type 41) of event type 9, the topics of a day
 */
public interface TopicKeys extends ByteTags {
	/** Vector of topic names */
	static final Byte KEY_TOPICS = tagOne;
	/** Integer day */
	static final Byte KEY_DAY = tagTwo;
	/** Name */
	static final Byte KEY_NAME = tagThree;
}
