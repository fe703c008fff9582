/*
 * Holds all messages in one persisted list whose loops rely on each contact's messages sitting
 * together, and keeps the views showing only the current owner's messages. A reusable probe
 * element finds a contact's run by binary search, and defaultOwner stands for no owner. Messages
 * with flag 1 are counted in pendingCount, which locks the controller while it is positive. add,
 * refreshFrom and the release and remove paths keep that count in step. setCurrentOwner refills
 * the views from the owner's run, and updateViews and changeViews ignore other contacts.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * Manages the stored messages, grouped by owner.
 *
 */
public final class MessageStore extends PersistentModel {
	private final Topic defaultOwner;
	private final MessageElement probe;

	private Topic currentOwner = null;
	protected int pendingCount = 0;

	public MessageStore() {
		// The static MessageElement.sharedPanel is pointed at this store, so a later store
		// replaces it.
		super(SortOrder.MESSAGE_BY_CONTACT, new PersistentStore("Messages", 3000), 200, 1);
		MessageElement.sharedPanel = this;
		probe = new MessageElement();
		defaultOwner = new Topic(false);
		currentOwner = defaultOwner;
	}
	
	public final void setActive(final boolean active) {
		pendingCount = 0;
		currentOwner = defaultOwner;
		super.setActive(active);
	}

	public final boolean isOwnerSet() {
		return currentOwner != defaultOwner;
	}

	public final PersistentElement createModel() {
		return new MessageElement();
	}

	public final void markDelivered(final long owner, final long tempId, final long msgId) {
		probe.contactId = owner;
		probe.id = tempId;
		// The lookup uses the probe's contact and temporary id.
		final int i = indexOf(probe);
		if (i == -1) {
			Log.warn(this, "trying to mark unknown message as delivered, tempId = " + tempId);
		} else {
			final MessageElement m = (MessageElement) elements.get(i);
			// The element is taken out and reinserted with insertSorted so that it moves to the
			// position matching its new id.
			elements.removeAt(i);
			m.id = msgId;
			elements.insertSorted(m);
			m.remove();
			m.clearFlag(2);
			m.refreshViews(true);
		}
	}
	
	/**
	 * Handles the server's acknowledgement of a sent message: the message
	 * stored under the temporary id gets the server's id and is no longer
	 * pending.
	 */
	public final void confirm(final long serverId, final long time, final long tempId) {
		// The contact is unknown here, so the whole list is scanned from the end; the first match
		// is handed to markDelivered.
		for (int i = elements.size() - 1; i >= 0; --i) {
			final MessageElement m = (MessageElement) elements.get(i);
			if (m.id == tempId) {
				markDelivered(m.contactId, tempId, serverId);
				return;
			}
		}
		Log.warn(this, "acknowledged message not found, tempId = " + tempId);
	}

	/**
	 * @return the current owner of displayed messages
	 */
	public final Topic getOwner() {
		return currentOwner;
	}

	protected final ElementView createView(final int type) {
		return new ElementView(this, SortOrder.MESSAGE_BY_TIME, 100, false);
	}
	
	public final void setCurrentOwner(final Topic owner) {
		final Topic item = (owner != null) ? owner : defaultOwner;
		// Owners are compared by id. A change clears the selection, deactivates the views, passes
		// each of the owner's messages to every view's findIndex, then closes the views.
		if (currentOwner.id == item.id) {
			return;
		}
		currentOwner = item;
		clearSelection();
		setViewsActive(false);
		probe.contactId = item.id;
		probe.id = -2305843009213693952L;
		// The binarySearch result is treated as a miss, so -1 - result is the insertion point
		// where this contact's run begins. The loop stops at the first message of another contact.
		for (int i = -1 - elements.binarySearch(probe); i < elements.size(); ++i) {
			final MessageElement c = (MessageElement) elements.get(i);
			if (c.contactId != item.id) {
				break;
			}
			for (int v = 0; v < views.length; ++v) {
				views[v].findIndex(c, false);
			}
		}
		closeViews();
	}
	
	public final void add(final MessageElement m) {
		addElement(m);
		if (m.hasFlag(1)) {
			incBusy();
		}
		// Only a message of the current owner becomes the selection and reopens the views.
		if (m.owner == currentOwner) {
			super.setSelected(m);
			openViews();
		}
	}

	protected void onElementRemoved(final PersistentElement e) {
		if (e != null) {
			releaseMessage((MessageElement) e, true);
		}
	}

	/**
	 * Loads all stored messages and trims the list to 200 entries.
	 */
	public final boolean open() {
		pendingCount = 0;
		super.open();
		// After loading, the list is cut to 200 entries using descending time order, and the
		// trim's result is returned.
		return trimTo(200, SortOrder.MESSAGE_BY_TIME_DESC);
	}

	public final void refreshFrom(ContactStore owners) {
		Topic item = null;
		// Walking backwards lets removeAt drop an orphan without disturbing unvisited indices. The
		// looked-up contact is reused while consecutive messages share its id.
		for (int i = elements.size() - 1; i >= 0; --i) {
			final MessageElement m = (MessageElement) elements.get(i);
			if (item == null || item.id != m.contactId) {
				item = owners.findContact(m.contactId);
			}
			if (item != null) {
				m.setOwner(item);
				item.recordMessage(m);
				if (m.hasFlag(1)) {
					incBusy();
				}
			} else {
				Log.info(this, "deleted orphaned message");
				elements.removeAt(i);
				m.delete();
			}
		}
	}

	protected final void updateViews(final PersistentElement e, final boolean add) {
		if (((MessageElement) e).contactId == currentOwner.id) {
			super.updateViews(e, add);
		}
	}

	protected final void changeViews(final PersistentElement e, final boolean add) {
		if (((MessageElement) e).contactId == currentOwner.id) {
			super.changeViews(e, add);
		}
	}

	public final void removeOwnerMessages(final Topic c, final boolean setCurrent) {
		probe.contactId = c.id;
		probe.id = -2305843009213693952L;
		// As in setCurrentOwner, this is the first index of the contact's run; d ends one past the
		// run.
		int d = -this.elements.binarySearch(probe) - 1;
		final int i = d;
		final int n = this.elements.size();
		for (; d < n; ++d) {
			MessageElement msg = (MessageElement) this.elements.get(d);
			if (msg.contactId != c.id) {
				break;
			}
			if (msg.hasFlag(1)) {
				decBusy();
			}
			msg.delete();
			msg.owner = null;
		}
		// Removes the run from its last index down to i; for example, a run at 4..6 leaves d at 7
		// and removes 6, 5 and 4.
		if (d > i) {
			--d;
			while (d >= i) {
				this.elements.removeAt(d--);
			}
			// setCurrentOwner returns early for an unchanged id, so the owner is switched to the
			// default and back.
			if (setCurrent && currentOwner == c) {
				// reload the views for this owner
				this.setCurrentOwner(null);
				this.setCurrentOwner(c);
			}
		}
	}

	public final void removeOwner(final Topic c) {
		probe.contactId = c.id;
		probe.id = -2305843009213693952L;
		for (int n = elements.size(), i = -elements.binarySearch(probe) - 1; i < n; ++i) {
			final MessageElement srcItem = (MessageElement) elements.get(i);
			if (srcItem.contactId != c.id) {
				break;
			}
			// Each message loses flag 1 and is persisted without touching the unread count;
			// clearUnread then zeroes that count once for the contact.
			releaseMessage(srcItem, false);
		}
		clearUnread(c);
		if (currentOwner == c) {
			openViews();
		}
	}

	/**
	 * Update state of all messages and contacts.
	 */
	public final void refreshAll() {
		long contactId = 0;
		for (int i = 0, n = elements.size(); i < n; ++i) {
			MessageElement m = (MessageElement) elements.get(i);
			releaseMessage(m, false);
			// Within a contact's run the owner id stays the same, so clearUnread runs only when a
			// new run begins.
			if (contactId != m.owner.id) {
				contactId = m.owner.id;
				clearUnread(m.owner);
			}
		}
	}

	public void reloadAll() {
		// nop
	}

	private void clearUnread(Topic c) {
		// The topic is removed before the change and refreshed afterwards, the same pattern
		// markDelivered uses.
		if (c.unreadCount > 0) {
			c.remove();
			c.unreadCount = 0;
			c.refreshViews(true);
		}
	}

	private void releaseMessage(MessageElement m, boolean update) {
		if (m.hasFlag(1)) {
			m.clearFlag(1);
			m.persist();
			decBusy();
			// update lowers the current owner's unread count inside a beginChange/endChange pair,
			// never below zero.
			if (update && currentOwner.unreadCount > 0) {
				currentOwner.beginChange(2);
				--currentOwner.unreadCount;
				currentOwner.endChange(2, true);
			}
		}
	}

	private final void incBusy() {
		// decBusy clamps the count at 0, so extra decrements cannot make it negative or keep the
		// lock on.
		if (++pendingCount > 0) {
			Controller.getInstance().setLocked(true);
		}
	}

	private final void decBusy() {
		if (--pendingCount <= 0) {
			pendingCount = 0;
			Controller.getInstance().setLocked(false);
		}
	}

	public final void remove(MessageElement m) {
		if (m.hasFlag(1)) {
			decBusy();
		}
		// Views are updated before the element is deleted and dropped from both the list and the
		// selection.
		changeViews(m, true);
		m.delete();
		elements.removeByKey(m);
		selection.removeByKey(m);
	}

	/**
	 * Flag 0 records the direction; outgoing messages also get flag bit 1, and others get bit 2.
	 * content fills the first field and source the second.
	 */
	public static final MessageElement createMessage(Topic owner, int type, String content, String source, long date, boolean outgoing) {
		final MessageElement m = new MessageElement();
		m.setTime(date);
		m.setFlag(0, outgoing);
		if (outgoing) {
			m.setFlagBit(1);
		} else {
			m.setFlagBit(2);
		}
		m.setOwner(owner);
		MessageData f = m.getMessageData();
		f.setType(type);
		f.setFirst(content);
		f.setSecond(source);
		return m;
	}

	public final String toString() {
		return "Messages";
	}

} // end MessageStore
