/*
 * Persistent record of one chat message, tied to a Topic owner and kept in the store held by the
 * static sharedPanel. write and read move the same fixed fields in the same order. getText formats
 * the message time lazily, and setTime clears the cached text.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MessageElement extends PersistentElement {
	/**
	 * Static, so every message uses whichever store was assigned last; getStore returns it.
	 */
	protected static PersistentModel sharedPanel = null;
	protected long contactId = 0;
	protected long time = 0;
	protected String text = null;
	protected Topic owner = null;

	public MessageElement() {
		super(true);
	}

	public final Payload createData() {
		return new MessageData();
	}

	protected final PersistentModel getStore() {
		return sharedPanel;
	}

	/**
	 * Counts as stored only when it has both an index record and a nonzero id.
	 */
	public final boolean isStored() {
		return indexRecord != -1 && id != 0;
	}

	public final MessageData getMessageData() {
		return (MessageData) getData();
	}

	public final Topic getOwner() {
		return owner;
	}

	public final ContactEntry findElement() {
		MessageData data = getMessageData();
		// Needs setOwner to have been called; the channel is looked up by the payload's type and
		// first fields.
		return owner.getRecord().findChannel(data.type, data.first);
	}

	public final void setOwner(Topic page) {
		this.owner = page;
		// The topic id is copied so contactId stays available after read restores a record without
		// an owner.
		this.contactId = page.id;
	}


	public final long getContactId() {
		return contactId;
	}

	public final void setTime(long time) {
		this.time = time;
		text = null;
	}

	public final String getText() {
		if (text == null) {
			// A zero time gives empty text; the result is cached until the next setTime.
			text = time == 0 ? "" : Formatter.formatDateTime(time);
		}
		return text;
	}

	/**
	 * Record layout: id 8 bytes, dataRecord 4, contactId 8, time 8, flags 2, 30 bytes in all; read
	 * must take the fields in this order.
	 */
	public final void write(DataOutputStream o) throws IOException {
		o.writeLong(id);
		o.writeInt(dataRecord);
		o.writeLong(contactId);
		o.writeLong(time);
		o.writeShort(flags);
	}

	public final void read(DataInputStream o)  {
		try {
			id = o.readLong();
			dataRecord = o.readInt();
			contactId = o.readLong();
			time = o.readLong();
			flags = o.readShort();
		} catch (Throwable ioex) {
			throw rethrow(ioex);
		}
	}

	public String toString() {
		return "MessageElement";
	}

    /**
     * The cast to T is erased, so the original throwable, such as an IOException, propagates
     * unchanged even though read declares none; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }


}
