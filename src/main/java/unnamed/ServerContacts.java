package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Transfer object for contact lists exchanged with the server
 *
 */
public final class ServerContacts implements TypeCodes {

  /**
   * Reads contact list from given attributes
   * @param attrs attributes received from server
   */
  public ServerContacts(final Attributes attrs) {
    stamp = attrs.getLong(TypeCodes.TYPE_1);
    contacts = attrs.getVector(TypeCodes.TYPE_2);
    kind = attrs.getInt(TypeCodes.TYPE_13);
    // The cursor starts at the last element; with no list it is -1 and applyNext returns false at
    // once.
    cursor = (contacts == null) ? -1 : (contacts.size() - 1);
  }

  public final int size() {
    return contacts == null ? 0 : contacts.size();
  }

  public final Vector contacts;
	public final int kind;

  /** Indicates that this contact was deleted on server side */
  private boolean deleted = false;
  private Hashtable extras = null;

  private int cursor;

  public final long stamp;

  /** @return true if the server sent no contact list */
  public final boolean hasError() {
    return contacts == null;
  }

  public boolean isDeleted() {
    return deleted;
  }

  /**
   * Imports next contact from this list into given topic and
   * moves cursor to the next position; cursor moves from end to beginning
   * @param result target topic to import data into
   * @return true if next contact was read, false if not (list is empty)
   */
  public boolean applyNext(Topic result) {
    // Each call decodes and removes the last remaining element, so contacts are applied in reverse
    // order and the received vector ends up empty.
    if (cursor >= 0) {
      decodeInto((Hashtable) contacts.elementAt(cursor), result);
      contacts.removeElementAt(cursor--);
      return true;
    }
    return false;
  }

  public Hashtable getExtras() {
    return extras;
  }

  /**
   * Outgoing list: stamp is the user id and kind 0, so isRoot is true.
   */
  public ServerContacts() {
    kind = 0;
    contacts = new Vector();
    cursor = 0;
    stamp = Controller.getInstance().getConfig().getUserId();
  }

  public ServerContacts(Topic topic) {
    this();
    addContact(topic);
  }

  /**
   * Adds contact to this data transfer object,
   * it's then ready to be serialized and sent to server
   */
  public final void addContact(Topic topic) {
    contacts.addElement(toHashtable(topic));
  }

  /**
   * Creates a serialized representation of this object
   * @return attributes object with contact list details
   */
  public Attributes serialize() {
    // Only the contact list and stamp are sent; kind is not serialized.
    final Attributes attrs = new Attributes(8);

    attrs.putValue(TypeCodes.TYPE_2, contacts);
  	attrs.putValue(TypeCodes.TYPE_1, stamp);

    return attrs;
  }

  public final boolean isNew() {
    return stamp == -1;
  }

  public final boolean isRoot() {
    return kind == 0;
  }

  /**
   * Formats given contact to hashtable for serialization
   *
   * @param topic - topic with contact to format
   * @return this contacts entry as a hashtable ready for serialization
   */
  protected Hashtable toHashtable(Topic topic) {
    final Hashtable h =
        new Hashtable();
    final ContactData rec = topic.getRecord();

    Attributes.putValue(h, TypeCodes.TYPE_3, topic.id);

    // A topic with flag 2 sends only its id and a true TYPE_4, the same key decodeInto reads as
    // "deleted".
    if (topic.hasFlag(2)) {  
      Attributes.putValue(h, TypeCodes.TYPE_4, true);
    }
    else {
      // A sort key of -1 is left out; decodeContact turns a missing key back into -1.
      if (rec.getSortKeyValue() != -1) {
        Attributes.putValue(h, TypeCodes.TYPE_23, rec.getSortKeyValue());
      }
    	Attributes.putValue(h, TypeCodes.TYPE_6, 
        topic.getName());
      final String name = rec.getName();
      // An empty name is left out; decodeContact turns a missing name back into "".
      if (name.length() > 0) {
      	Attributes.putValue(h, TypeCodes.TYPE_19, name);
      }
      Attributes.putValue(h, TypeCodes.TYPE_7, 
        topic.hasFlag(1));

      final Vector fields = new Vector();
      Attributes.putValue(h, TypeCodes.TYPE_8, fields);

      for (int i = 0; i < rec.getChannelCount(); i++) {
        final ContactEntry fi = rec.getChannelAt(i);
        // Channels with bit 0 set are never sent.
        if (!fi.hasBit(0)) {
          fields.addElement(encodeField(fi));
        }
      }
    }

  	return h;
  }

  /**
   * Encodes given contact field for serialization
   * @param field to encode
   * @return hashtable ready for serialization
   */
  protected Hashtable encodeField(ContactEntry field) {
    Hashtable fieldHtbl= new Hashtable();
    Attributes.putValue(fieldHtbl, TypeCodes.TYPE_9, field.getId());
    Attributes.putValue(fieldHtbl, TypeCodes.TYPE_10, field.getType());
    Attributes.putValue(fieldHtbl, TypeCodes.TYPE_11, field.getName());
    Attributes.putValue(fieldHtbl, TypeCodes.TYPE_16, field.getBits());

    return fieldHtbl;
  }

  /**
   * Imports one data entry from a list into given topic,
   * contact name will be reset if not set on server side
   *
   * @param contactHtbl - hashtable representation of contact data
   * @param topic - target topic to import details into
   */
  protected void decodeInto(Hashtable contactHtbl, Topic topic) {
    // A missing TYPE_4 means the contact is not deleted.
    deleted = Attributes.isMissing(contactHtbl, TypeCodes.TYPE_4) ?
        false : Attributes.getBoolean(contactHtbl, TypeCodes.TYPE_4);

    // A deleted contact only gets its id; extras keeps the value from the previous contact.
    if (deleted) {
      topic.id = Attributes.getLong(contactHtbl, TypeCodes.TYPE_3);
    }
    else {
      topic.id = Attributes.getLong(contactHtbl, TypeCodes.TYPE_3);
      decodeContact(contactHtbl, topic);
      extras =
          Attributes.getTable(contactHtbl, TypeCodes.TYPE_15);
  	}
  }

  public static void decodeContact(Hashtable contactHtbl, Topic topic) {
    final ContactData rec = topic.getRecord();

  	String name = Attributes.getString(contactHtbl,
  			TypeCodes.TYPE_6);
  	// The name falls back to TYPE_21, the same key read as status below, then to "" when both are
  	// missing.
  	topic.setName(name == null ? (
          (name = Attributes.getString(contactHtbl,
              TypeCodes.TYPE_21)) == null ) ? "" : name
  			: name);
  	
  	String pseudonim = Attributes.getString(contactHtbl, 
				TypeCodes.TYPE_19);
  	rec.setName(pseudonim == null ? "" : pseudonim);
  	
  	String status = Attributes.getString(contactHtbl, 
  				TypeCodes.TYPE_21);
  	rec.setStatus(status == null ? "" : status);
  	

    // A missing sort key becomes -1, matching what toHashtable leaves out.
    rec.setSortKey(Attributes.isMissing(contactHtbl,
            TypeCodes.TYPE_23) ? -1 : Attributes.getLong(contactHtbl,
            TypeCodes.TYPE_23));

  	if (Attributes.isMissing(contactHtbl, 
  				TypeCodes.TYPE_18)) {
  		rec.setLastUpdate(-1);
  	}
  	else {
  		rec.setLastUpdate(Attributes.getLong(
    			contactHtbl, TypeCodes.TYPE_18));
  	}

    
  	rec.setPresence(Attributes.getInt(contactHtbl, 
  				TypeCodes.TYPE_22));
  	
  	topic.setFlag(1, Attributes.getBoolean(contactHtbl, 
				TypeCodes.TYPE_7));
  	
  	topic.setFlag(3,
						(rec.getPresence() != 0));

    topic.setFlag(4,
        !Attributes.isMissing(contactHtbl, TypeCodes.TYPE_20) &&
        Attributes.getBoolean(contactHtbl, TypeCodes.TYPE_20));

    Vector fields =
        Attributes.getVector(contactHtbl, TypeCodes.TYPE_8);

    // Channels are cleared first, so the received fields replace the old ones instead of adding to
    // them. They are taken from the end, so they are added in reverse order and removed from the
    // received vector.
    rec.clearChannels();
    if (fields != null) {
      int i = fields.size();
      while (i > 0) {
        i--;
        rec.addChannel(decodeField((Hashtable) fields.elementAt(i)));
        fields.removeElementAt(i);
      }
    }
  }

  /**
   * Decodes given field for deserialization
   *
   * @param fieldHtbl hashtable with serialized field
   * @return single characteristic/field
   */
  protected static ContactEntry decodeField(Hashtable fieldHtbl) {
    ContactEntry field = new ContactEntry(
        Attributes.getLong(fieldHtbl, TypeCodes.TYPE_9),
        Attributes.getInt(fieldHtbl, TypeCodes.TYPE_10),
        Attributes.getString(fieldHtbl, TypeCodes.TYPE_11),
        1);
    if (!Attributes.isMissing(fieldHtbl, TypeCodes.TYPE_16)) {
      // Only the low 8 bits are kept, so values above 127 turn negative.
      field.setBits((byte)Attributes.getInt(fieldHtbl, TypeCodes.TYPE_16));
    }
    return field;
  }

  /**
   * Decodes extra tags from hashtable into given topic
   *
   * @param hash to decode tags from
   * @param topic topic into which tags will be decoded
   * @return true if channel presence was changed, false if it was
   * not
   */
  public static boolean decodeFlags(final Hashtable hash, final Topic topic) {
    boolean legalStatusChanged = false;

    // get extra tags (attributes)
		Hashtable tags = Attributes.getTable(hash, TypeCodes.TYPE_15);

    // Integer.MAX_VALUE is the priority when no kind, or kind 0, is given.
    int removePri = Integer.MAX_VALUE;
    int kind = 0;

    // read kind and priority
    if (!Attributes.isMissing(tags, PresenceTags.KIND)) {
      kind = Attributes.getInt(tags, PresenceTags.KIND);
      if (kind != 0) {
        removePri = Attributes.getInt(tags, PresenceTags.PRIORITY);
        // RESET_LEVEL clears the kind but keeps the priority that was just read.
        if (Attributes.getBoolean(tags, ContactTags.RESET_LEVEL)) {
          kind = 0;
        }
      }
    }

    topic.setKindAndPriority(kind, removePri);

    // set static profile details into topic
    final ContactData rec = topic.getRecord();
    if (tags.containsKey(ContactTags.HAS_PROFILE)) {
      rec.updateProfile(tags);
    }

		if (!Attributes.isMissing(tags, PresenceTags.CHANNEL_LEVEL)) {
  		int presence = Attributes.getInt(tags, PresenceTags.CHANNEL_LEVEL);
      // |= so that a change reported here is never cleared once set.
      legalStatusChanged |= rec.setChannelPresence( 
          Attributes.getInt(tags, PresenceTags.CHANNEL_TYPE),
          Attributes.getString(tags, PresenceTags.CHANNEL_NAME),
          presence,
          Attributes.getString(tags, PresenceTags.CHANNEL_INFO));
    }

		// store profile state as topic flag
    topic.setFlag(9, rec.profile.hasType());

		// return info about presence change
    return legalStatusChanged;
  }

  public String toString() {
  	return "ServerContacts";
  }
}
