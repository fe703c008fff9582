package unnamed;

/**
 * Key of the event details table (message type 41) holding the phone number of event type 10
 */
public interface PhoneKeys extends ByteTags {
	static final Byte KEY_PHONE = tagOne;
}
