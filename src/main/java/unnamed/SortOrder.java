package unnamed;

/**
 * Describes an order on some of the sorted set types.
 */
public class SortOrder {
	/**
	 * Kinds are stored in a byte and must stay within 0 to 127, since -1 marks subclasses. A kind
	 * without a case in compare makes every pair compare as 0.
	 */
	private static final int KIND_HASH = 0;
	private static final int KIND_ID = 1;
	private static final int KIND_TOPIC_STATUS = 2;
	private static final int KIND_TOPIC_LAST_TIME = 3;
	private static final int KIND_TOPIC_TYPE = 4;
	private static final int KIND_TOPIC_LAST_UPDATED = 15;
	private static final int KIND_MESSAGE_CONTACT = 5;
	private static final int KIND_MESSAGE_TIME_DESC = 6;
	private static final int KIND_MESSAGE_TIME = 7;
	private static final int KIND_EVENT_CONTACT = 8;
	private static final int KIND_EVENT_END_TIME = 9;
	private static final int KIND_EVENT_TYPE = 10;
	private static final int KIND_CONTACT_TYPE = 11;
	private static final int KIND_CONTACT_ICON = 12;
	private static final int KIND_CONTACT_MOBILE = 13;
	private static final int KIND_CONTACT_CATEGORY = 14;
	private static final int KIND_SEARCH_NAME = 16;
	private static final int KIND_REF_TIMESTAMP = 18;
	private static final int KIND_REF_ID = 19;
	private static final int KIND_RECORD_TYPE = 20;
	private static final int KIND_STRING = 21;

	public static final SortOrder DEFAULT = new SortOrder(KIND_HASH);
	public static final SortOrder BY_ID = new SortOrder(KIND_ID);
	public static final SortOrder TOPIC_BY_STATUS = new SortOrder(KIND_TOPIC_STATUS);
	public static final SortOrder TOPIC_BY_LAST_TIME = new SortOrder(KIND_TOPIC_LAST_TIME);
	public static final SortOrder TOPIC_BY_TYPE = new SortOrder(KIND_TOPIC_TYPE);
	public static final SortOrder TOPIC_BY_LAST_UPDATED = new SortOrder(KIND_TOPIC_LAST_UPDATED);
	public static final SortOrder MESSAGE_BY_CONTACT = new SortOrder(KIND_MESSAGE_CONTACT);
	public static final SortOrder MESSAGE_BY_TIME_DESC = new SortOrder(KIND_MESSAGE_TIME_DESC);
	public static final SortOrder MESSAGE_BY_TIME = new SortOrder(KIND_MESSAGE_TIME);
	public static final SortOrder EVENT_BY_CONTACT = new SortOrder(KIND_EVENT_CONTACT);
	public static final SortOrder EVENT_BY_END_TIME = new SortOrder(KIND_EVENT_END_TIME);
	public static final SortOrder EVENT_BY_TYPE = new SortOrder(KIND_EVENT_TYPE);
	public static final SortOrder CONTACT_BY_TYPE = new SortOrder(KIND_CONTACT_TYPE);
	public static final SortOrder CONTACT_BY_ICON = new SortOrder(KIND_CONTACT_ICON);
	public static final SortOrder CONTACT_BY_MOBILE = new SortOrder(KIND_CONTACT_MOBILE);
	public static final SortOrder CONTACT_BY_CATEGORY = new SortOrder(KIND_CONTACT_CATEGORY);
	public static final SortOrder SEARCH_BY_NAME = new SortOrder(KIND_SEARCH_NAME);
	public static final SortOrder REF_BY_TIMESTAMP = new SortOrder(KIND_REF_TIMESTAMP);
	public static final SortOrder REF_BY_ID = new SortOrder(KIND_REF_ID);
	public static final SortOrder RECORD_BY_TYPE = new SortOrder(KIND_RECORD_TYPE);
	public static final SortOrder STRING_ORDER = new SortOrder(KIND_STRING);

	/**
	 * Selects the compare method used by {@link #compare(Object, Object)}; -1 for subclasses.
	 */
	private final byte kind;

	private SortOrder(int kind) {
		this.kind = (byte) kind;
	}

	/**
	 * Kind -1 matches no case in compare, so a subclass must override compare or all its elements
	 * tie.
	 */
	protected SortOrder() {
		this.kind = -1;
	}

	/**
	 * Compare the given objects, following this order.
	 *
	 * @param a
	 *            first object to compare
	 * @param b
	 *            second object to compare
	 * @return a value less than zero if a precedes b, 0 if the objects are equal and greater than zero if a follows b;
	 *         0 for an unknown order
	 * @throws ClassCastException
	 *             if the given values are not of the type compared by this order
	 */
	public long compare(Object a, Object b) {
		// Objects of the wrong type throw ClassCastException, and a null argument ends in a
		// NullPointerException for every kind.
		switch (kind) {
			case KIND_HASH:
				return compareHash(a, b);
			case KIND_ID:
				return compareById((PersistentElement) a, (PersistentElement) b);
			case KIND_TOPIC_STATUS:
				return compareTopicsByStatus((Topic) a, (Topic) b);
			case KIND_TOPIC_LAST_TIME:
				return compareTopicsByLastTime((Topic) a, (Topic) b);
			case KIND_TOPIC_TYPE:
				return compareTopicsByType((Topic) a, (Topic) b);
			case KIND_MESSAGE_CONTACT:
				return compareMessagesByContact((MessageElement) a, (MessageElement) b);
			case KIND_MESSAGE_TIME_DESC:
				return compareMessagesByTimeDesc((MessageElement) a, (MessageElement) b);
			case KIND_MESSAGE_TIME:
				return compareMessagesByTime((MessageElement) a, (MessageElement) b);
			case KIND_EVENT_CONTACT:
				return compareEventsByContact((Event) a, (Event) b);
			case KIND_EVENT_END_TIME:
				return compareRecordByEndTime((Event) a, (Event) b);
			case KIND_EVENT_TYPE:
				return compareRecordByType((Event) a, (Event) b);
			case KIND_CONTACT_TYPE:
				return compareDetailsByType((ContactEntry) a, (ContactEntry) b);
			case KIND_CONTACT_ICON:
				return compareDetailsByIcon((ContactEntry) a, (ContactEntry) b);
			case KIND_CONTACT_MOBILE:
				return compareDetailsByMobile((ContactEntry) a, (ContactEntry) b);
			case KIND_CONTACT_CATEGORY:
				return compareDetailsByCategory((ContactEntry) a, (ContactEntry) b);
			case KIND_SEARCH_NAME:
				return compareTermByName((SearchService) a, (SearchService) b);
			case KIND_REF_TIMESTAMP:
				return compareRefsByTimestamp((ContactRef) a, (ContactRef) b);
			case KIND_REF_ID:
				return compareBookById((ContactRef) a, (ContactRef) b);
			case KIND_TOPIC_LAST_UPDATED:
				return compareTopicsByLastUpdated((Topic) a, (Topic) b);
			case KIND_STRING:
				return ((String) a).compareTo((String) b);
			case KIND_RECORD_TYPE:
				return compareRecordsByType((TypedRecord) a, (TypedRecord) b);
		}
		return 0;
	}

	/**
	 * Compare two objects by hash code.
	 * <p/>
	 * Gives a deterministic order while it may not make too much sense to the user
	 *
	 * @param a
	 * @param b
	 * @return
	 */
	public static final long compareHash(Object a, Object b) {
		// Each hash is widened before subtracting, so the difference cannot overflow. For example,
		// Integer.MAX_VALUE and -1 give 2^31 rather than a negative value.
		return (long) a.hashCode() - (long) b.hashCode();
	}

	private static final long compareById(PersistentElement a, PersistentElement b) {
		return a.id - b.id;
	}

	/**
	 * Orders topics by status (descending), then by name hashes, name length and id.
	 *
	 * @param a
	 * @param b
	 * @return
	 */
	private static final long compareTopicsByStatus(Topic a, Topic b) {
		long result;
		// Subtracting a from b puts higher status first.
		result = b.status - a.status;
		if (result != 0)
			return result;
		// The break keeps the first differing hash. If either array is empty, the loop does not
		// run and result still holds the 0 from the status check, so the length comparison
		// decides.
		for (int i = 0; i < a.nameHashes.length && i < b.nameHashes.length; i++) {
			if ((result = a.nameHashes[i] - b.nameHashes[i]) != 0)
				break;
		}
		// if one string is a prefix of the other
		if (result != 0)
			return result;
		else if ((result = a.nameHashes.length - b.nameHashes.length) != 0)
			return result;
		else
			return a.id - b.id;
	}

	/**
	 * Orders topics by last time (descending), then by id.
	 *
	 * @param a
	 * @param b
	 * @return
	 */
	private static final long compareTopicsByLastTime(Topic a, Topic b) {
		long result;
		result = b.lastTime - a.lastTime;
		if (result != 0)
			return result;
		return a.id - b.id;
	}

	/**
	 * Orders topics by type (descending), sort key, flag 0x200 (set first), name hashes, name length and id.
	 *
	 * @param a
	 * @param b
	 * @return
	 */
	private static final long compareTopicsByType(Topic a, Topic b) {
		long result;
		result = b.type - a.type;
		if (result != 0)
			return result;
		// The cast makes the subtraction long, so large sort keys of opposite sign cannot
		// overflow.
		result = (long) a.sortKey - b.sortKey;
		if (result != 0)
			return result;
		// Each term is 0 or 0x200, and subtracting a from b puts topics with the flag set first.
		result = (b.flags & 0x200) - (a.flags & 0x200);
		if (result != 0)
			return result;
		// sort by name
		for (int i = 0; i < a.nameHashes.length && i < b.nameHashes.length; i++) {
			if ((result = a.nameHashes[i] - b.nameHashes[i]) != 0)
				break;
		}
		// if one string is a prefix of the other
		if (result != 0)
			return result;
		else if ((result = a.nameHashes.length - b.nameHashes.length) != 0)
			return result;
		else
			return a.id - b.id;
	}

	private static final long compareTopicsByLastUpdated(Topic a, Topic b) {
		long result = b.lastUpdated - a.lastUpdated;
		return (result != 0 ? result : a.id - b.id);
	}

	private static final long compareMessagesByContact(MessageElement a, MessageElement b) {
		long result;
		result = a.contactId - b.contactId;
		return (result == 0 ? a.id - b.id : result);
	}

	private static final long compareMessagesByTimeDesc(MessageElement a, MessageElement b) {
		long result;
		result = b.time - a.time;
		return (result == 0 ? a.id - b.id : result);
	}

	private static final long compareMessagesByTime(MessageElement a, MessageElement b) {
		long result;
		result = a.time - b.time;
		return (result == 0 ? a.id - b.id : result);
	}

	private static final long compareEventsByContact(Event a, Event b) {
		long result;
		result = a.contactId - b.contactId;
		return (result == 0 ? a.id - b.id : result);
	}

	private static final long compareRecordByEndTime(Event a, Event b) {
		long result;
		result = b.endTime - a.endTime;
		return (result == 0 ? a.id - b.id : result);
	}

	/**
	 * Orders events by type; within a type, some types order by contact, some are equal, others by contact and id.
	 *
	 * @param a
	 * @param b
	 * @return
	 */
	private static final long compareRecordByType(Event a, Event b) {
		long result;
		result = a.type - b.type;
		if (result != 0)
			return result;
		// Within one type, the first group ties on equal contact, the second group always ties,
		// and the rest fall back to id after contact.
		switch (a.type) {
			case 3:
			case 5:
			case 6:
			case 12:
			case 16:
			case 100:
			case 101:
				return a.contactId - b.contactId;
			case 8:
			case 10:
			case 102:
			case 103:
			case 104:
				return 0;
			default:
				result = a.contactId - b.contactId;
				return (result != 0 ? result : a.id - b.id);
		}
	}

	private static final long compareDetailsByType(ContactEntry a, ContactEntry b) {
		long result;
		result = a.type - b.type;
		if (result != 0)
			return result;
		// This is a lexicographic String comparison, and a null name throws.
		return a.name.compareTo(b.name);
	}

	private static final long compareDetailsByIcon(ContactEntry a, ContactEntry b) {
		int result;
		// A higher icon index comes first.
		result = b.getIconIndex() - a.getIconIndex();
		if (result != 0)
			return result;
		// entries with bit 1 set first
		result = (b.bits & 1) - (a.bits & 1);
		if (result != 0)
			return result;
		return compareDetailsByType(a, b);
	}

	private static final long compareDetailsByMobile(ContactEntry a, ContactEntry b) {
		int result;
		result = b.getMobileFlag() - a.getMobileFlag();
		if (result != 0)
			return result;
		// entries with bit 1 set first
		result = (b.bits & 1) - (a.bits & 1);
		if (result != 0)
			return result;
		return compareDetailsByType(a, b);
	}

	private static final long compareDetailsByCategory(ContactEntry a, ContactEntry b) {
		long result = a.category - b.category;
		return (result != 0 ? result : compareDetailsByType(a, b));
	}

	/**
	 * Orders by name, then by hash code.
	 *
	 * @param a
	 * @param b
	 * @return
	 */
	private static final long compareTermByName(SearchService a, SearchService b) {
		long result;
		if ((result = a.name.compareTo(b.name)) != 0)
			return result;
		else
			return compareHash(a, b);
	}

	private static final long compareRefsByTimestamp(ContactRef a, ContactRef b) {
		long result;
		result = b.getTimestamp() - a.getTimestamp();
		// Newer timestamps come first, and equal timestamps fall back to ascending id.
		return (result == 0 ? a.getId() - b.getId() : result);
	}

	private static final long compareBookById(ContactRef a, ContactRef b) {
		// This order is descending by id, the reverse of compareById.
		return b.id - a.id;
	}

	private static final long compareRecordsByType(TypedRecord a, TypedRecord b) {
		// This order is descending by type with no tiebreak, so records of the same type tie.
		return b.getType() - a.getType();
	}

}
