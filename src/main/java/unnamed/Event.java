/*
 * Holds one event record: a type code, a contact id, start and end times, two texts, state flags
 * and an optional attribute table. It turns the record into display text or a binary record.
 * `describe` picks a `Messages` text by type code and reads `text`, `secondaryText` or
 * `attributes` depending on that code. `write` and `read` use the same field order, so a written
 * record reads back field for field; the trailing end time may be absent in shorter records.
 * `setTarget` keeps `target` and `contactId` in step.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class Event extends PersistentElement {

	/**
	 * Shared by all events and used only to write the attribute table; `read` uses the static
	 * `PacketCodec.readMessage` instead.
	 */
	private static final PacketCodec codec = new PacketCodec ();

	public static boolean enabled = false;

	/**
	 * Returned by `getStore` for every event; it stays null until assigned.
	 */
	protected static PersistentModel store = null;

	/**
	 * Set from `topic.id` in `setTarget` and written and read with the record. `target` itself is
	 * not serialised.
	 */
	protected long contactId = 0;

	protected int type;

	protected long startTime = 0;

	protected long endTime = 0;

	protected String text = "";

	protected String secondaryText = "";

	/**
	 * May be null; `write` then stores a false flag and no table. Several `describe` cases read it
	 * without a null check.
	 */
	protected Hashtable attributes = null;

	protected String formattedTime = null;

	protected Topic target = null;

	public Event () {
		super (true);
	}

	/**
	 * Events carry no payload; this always returns null.
	 */
	public final Payload createData () {
		return null;
	}

	protected final PersistentModel getStore () {
		return store;
	}

	public final void setType (int type) {
		this.type = type;
	}

	/**
	 * The int is narrowed to a short and wraps outside the short range, e.g. 40000 becomes -25536.
	 */
	public final void setState (int state) {
		this.flags = (short) state;
	}

	public final int getType () {
		return this.type;
	}

	public final Topic getTarget () {
		return this.target;
	}

	/**
	 * A null topic throws `NullPointerException` when `topic.id` is read. By that point `target`
	 * has already been set to null while `contactId` keeps its old value.
	 */
	public final void setTarget (Topic topic) {
		this.target = topic;
		this.contactId = topic.id;
	}

	/**
	 * `formattedTime` is reset whenever the start changes; `setEndTime` leaves it alone.
	 */
	public final void setStartTime (long startTime) {
		this.startTime = startTime;
		this.formattedTime = null;
	}

	public final void setEndTime (long endTime) {
		this.endTime = endTime;
	}

	/**
	 * The elapsed text is built fresh from `startTime` and the given `now` on each call;
	 * `formattedTime` is neither read nor filled here.
	 */
	public final String formatTime (long now) {
		return Formatter.formatElapsed (this.startTime, now);
	}

	public final void setText (String s, String t) {
		this.text = s;
		this.secondaryText = t;
	}

	public final String getText () {
		return this.text;
	}

	public final Hashtable getAttributes () {
		return this.attributes;
	}

	public final void setAttributes (Hashtable attrs) {
		this.attributes = attrs;
	}

	/**
	 * Returns null when there is no table or no entry under that key. A value that is not a String
	 * throws `ClassCastException`.
	 */
	public final String getLabel () {
		if (this.attributes != null && this.attributes.containsKey (ByteConstants.TYPE_BYTE)) {
			return (String) this.attributes.get (ByteConstants.TYPE_BYTE);
		}
		return null;
	}

	public final String describe () {
		switch (this.type) {
			case 1:
				return Messages.receivedText (this.text);
			case 2:
				return Messages.emptyEventText ();
			case 3: {
				// For type 3, any non-null table replaces `text`, even when `KEY_TEXT` is absent;
				// the name is then null.
				String name = this.text;
				if (this.attributes != null) {
					name = (String) this.attributes.get (TextKeys.KEY_TEXT);
				}
				return Messages.displayText (name);
			}
			case 4:
				return Messages.idText (this.text);
			case 5:
				return Messages.idTitle (this.text);
			case 6:
				return Messages.idSummary (this.text);
			case 7:
				// Type 7 expects `text` to hold a decimal contact id; other text throws
				// `NumberFormatException`. An unknown id shows "?" as the name, paired with
				// `secondaryText`.
				Topic topic = Controller.getInstance ().getSession ().findContact (Long.parseLong (this.text));
				String tr = topic != null ? topic.getName () : "?";
				String tt = Messages.topicByUser
						(tr, this.secondaryText);
				return tt;
			case 8:
				return Messages.contactsUpdatedText;
			case 9: {
				// Types 9, 13 and 14 need a non-null table. Type 9 also needs a `KEY_DAY` entry,
				// because `intValue` is called on it.
				Vector topics = (Vector) this.attributes.get (TopicKeys.KEY_TOPICS);
				Integer day = (Integer) this.attributes.get (TopicKeys.KEY_DAY);
				String name = (String) this.attributes.get (TopicKeys.KEY_NAME);
				return Messages.topicsOfDay (topics, day.intValue (), name);
			}
			case 10:
				// For type 10, a missing table gives an empty phone string, while type 11 below
				// gives "?". Both return null when the table lacks the key.
				return Messages.phoneText (this.attributes == null ? ""
						: (String) this.attributes.get (PhoneKeys.KEY_PHONE));
			case 11:
				return this.attributes == null ? "?"
						: (String) this.attributes.get (ByteConstants.TYPE_BOOLEAN);
			case 12:
				return Messages.profileUpdatedText;
			case 13:
				return (String) this.attributes.get (InfoKeys.KEY_INFO);
			case 14:
				final String fm = (String) this.attributes
						.get (Constants.KEY_MESSAGE);
				// A missing or empty message gives the bare text; "abc" gives the text followed by
				// " 'abc'".
				return fm == null || fm.length () == 0 ? Messages.serviceMessageText
						: Messages.serviceMessageText + " '" + fm + "'";
			case 15:
				// When there is no original value, the new value and label go to `textFor`;
				// otherwise only the label is shown, quoted after `changedText` and a colon.
				if (Attributes.isMissing (this.attributes, Constants.KEY_ORIGINAL)) {
					return Messages.textFor (Attributes.getString (
							this.attributes, Constants.KEY_NEW_VALUE),
							Attributes.getString (this.attributes,
									Constants.KEY_LABEL));
				} else {
					return Messages.changedText + ": '" +
							Attributes.getString (this.attributes, Constants.KEY_LABEL) + "'";
				}
			case 16:
				return Messages.idLabel (this.text);
			case 100:
				return Messages.sentTo (this.text);
			case 101:
				return Messages.newMessagePrefix + this.secondaryText;
			case 102:
				// An empty profile text selects `noProfileText`; anything else is appended to
				// `profilePrefix`.
				return this.text.length () == 0 ? Messages.noProfileText :
						Messages.profilePrefix + this.text;
			case 103:
				return Messages.onlineText;
			case 104:
				return Messages.offlineText;
			case 105:
				return Messages.receivedText (this.text);
			default:
				return Messages.defaultEventText ();
		}
	}

	/**
	 * Field order here must match `read` exactly. `writeUTF` throws on null text and on text
	 * longer than 65535 encoded bytes.
	 */
	public final void write (DataOutputStream out) throws IOException {
		out.writeLong (this.id);
		// The type is written as a short; all codes used in `describe` (1 to 105) fit.
		out.writeShort (this.type);
		out.writeLong (this.contactId);
		out.writeLong (this.startTime);
		out.writeUTF (this.text);
		out.writeUTF (this.secondaryText);
		out.writeShort (this.flags);
		// A boolean marker before the optional table lets `read` know whether a table follows.
		boolean hasAttrs = this.attributes != null;
		out.writeBoolean (hasAttrs);
		if (hasAttrs) {
			Attributes attrs = new Attributes (0, this.attributes);
			codec.writeMessage (attrs, out);
		}
		// The end time comes last, so records without it can still be read up to this point.
		out.writeLong (this.endTime);
	}

	/**
	 * `read` mirrors `write` field for field; an `IOException` is passed on unchecked through
	 * `rethrow`.
	 */
	public final void read (DataInputStream in) {

		try {
			this.id = in.readLong ();
			this.type = in.readShort ();
			this.contactId = in.readLong ();
			this.startTime = in.readLong ();
			this.text = in.readUTF ();
			this.secondaryText = in.readUTF ();
			this.flags = in.readShort ();
			boolean hasAttrs = in.readBoolean ();
			// When the marker is false, `attributes` is not assigned here.
			if (hasAttrs) {
				Attributes attrs = new Attributes ();
				PacketCodec.readMessage (in, attrs);
				this.attributes = attrs.getValues ();
			}
			// older records end before the end time
			this.endTime = in.available () >= 8 ? in.readLong () : this.startTime;
		} catch (IOException ioe) {
			// `rethrow` never returns. The `throw` in front of it only lets Java treat this branch
			// as ending.
			throw rethrow (ioe);
		}

	}

	public String toString () {
		return "Event(" + this.type + ")";
	}

	// passes a checked exception on unchanged without declaring it
	private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {
		// `T` is inferred as `RuntimeException` at the call site and the cast is unchecked, so the
		// original exception object is thrown unchanged.
		throw (T) thrown;
	}
}
