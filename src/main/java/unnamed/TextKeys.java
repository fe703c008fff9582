package unnamed;

/**
 * Key of the event details table (message type 41) holding the display name of event type 3
 */
public interface TextKeys extends ByteTags {
	static final Byte KEY_TEXT = tagOne;
}
