package unnamed;

/**
 * Key of the event details table (message type 41) holding the text of event type 13
 */
public interface InfoKeys extends ByteTags {
	static final Byte KEY_INFO = tagOne;
}
