package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * An abstract element that can be persisted in a store, with a cached payload
 * of type {@link Payload}.
 */
public abstract class PersistentElement {

	// ____________________________________________________
	// ------------------------------------ Global Bounding
	/**
	 * Singleton instance of an empty payload used as default pseudo-payload.
	 */
	private static final Payload EMPTY_DATA;

	/**
	 * Currently bounded elements, where eldest are at beginning (index 0).
	 */
	protected static final Vector cache;

	/**
	 * Limit of bounded elements to concurrently keep in memory. If the limit
	 * is reached the eldest bounded element is released in order to make room
	 * for new data.
	 */
	private static final int MAX_CACHE_SIZE = 25;

	static {
		// EMPTY_DATA is a shared sentinel compared by identity: it means nothing has been loaded
		// yet, while null means the data was released.
		EMPTY_DATA = new Payload();
		cache = new Vector(MAX_CACHE_SIZE);
	}

	// ____________________________________________________
	// ------------------------------------ Global Bounding
	/**
	 * Evict oldest element.
	 */
	private static final void evictOldest() {

		/* Remove if limit is reached. */
		if (PersistentElement.cache.size() >= MAX_CACHE_SIZE) {
			// Callers hold the cache lock. Each call removes at most one element, so the bound
			// holds only if every add is preceded by a call.
			final PersistentElement releasedElement = (PersistentElement) PersistentElement.cache
					.elementAt(0);
			// Remove before release, because release re-appends the element at the youngest end
			// when its save fails.
			PersistentElement.cache.removeElementAt(0);
			releasedElement.release();
		}
	}

	/**
	 * Flush all data from the set of the bounded elements.
	 */
	public static final void flushAll() {

		synchronized (PersistentElement.cache) {

			// Going from the end keeps the indices below i valid even if release appends to the
			// vector.
			int nbr = PersistentElement.cache.size() - 1;
			for (int i = nbr; i >= 0; i--) {
				((PersistentElement) PersistentElement.cache.elementAt(i))
						.release();
			}
			PersistentElement.cache.removeAllElements();
		}
	}

	// ____________________________________________________
	// ------------------------------------------- Element
	/**
	 * The unique id of this element.
	 */
	protected long id;

	/**
	 * Record-id of this element in the element store.
	 */
	protected int indexRecord;

	/**
	 * Record-id of corresponding data in the data store. For initial or
	 * non-synced elements the attribute is -1.
	 */
	protected int dataRecord;

	/**
	 * Internal cached data of this element.
	 */
	private Payload data;

	/**
	 * Flags of this element. What purpose the flag serves is completly up to
	 * using client classes.
	 */
	protected short flags;

	/**
	 * Indicates if this element is kept in a persistent store.
	 */
	protected boolean persistent;

	/**
	 * Constructs a new element.
	 * 
	 * @param persistent
	 *            Indicates if this element is kept in a persistent store.
	 */
	protected PersistentElement(boolean persistent) {
		this.id = 0;
		// A value of -1 means no record exists yet in that store.
		this.indexRecord = -1;
		this.dataRecord = -1;
		this.data = PersistentElement.EMPTY_DATA;
		this.persistent = persistent;
	}

	/**
	 * Return the store where this element is consolidated.
	 * 
	 * @return The store the element belongs to.
	 */
	protected abstract PersistentModel getStore();

	/**
	 * Get internal identifier (not the index value) of this element.
	 * 
	 * @return The internal identifier.
	 */
	public final long getId() {
		return this.id;
	}

	/**
	 * Set internal identifier of this element.
	 * 
	 * @param id
	 *            The unique identifier.
	 */
	public final void setId(long id) {
		this.id = id;
	}

	/**
	 * Remove this from the store.
	 */
	public final void remove() {

		// Non-persistent elements never touch the store; every store operation here returns early
		// for them.
		if (!this.persistent) {
			return;
		}

		getStore().changeViews(
				this, false);
	}

	/**
	 * Remove this element from the specified view.
	 * 
	 * @param direction
	 *            The view to remove this data from.
	 */
	public final void removeFromView(int direction) {

		if (!this.persistent) {
			return;
		}

		getStore().changeView(direction,
				this, false);
	}

	/**
	 * Update the views with this element.
	 * 
	 * @param ensurePersistance
	 *            Indicates that this instance must be persisted before it is
	 *            added to other views.
	 */
	public final void refreshViews(boolean ensurePersistance) {

		if (!this.persistent) {
			return;
		}

		if (ensurePersistance) {
			// Persist first so the store holds record ids before the views update.
			persist();
		}
		getStore().updateViews(this, false);
		getStore().openViews();
	}

	/**
	 * Add this element to the given view.
	 * 
	 * @param direction
	 *            The view to add this element to.
	 * @param ensurePersistance
	 *            Indicates that this instance must be persisted before it is
	 *            added to other views.
	 */
	public final void addToView(int direction, boolean ensurePersistance) {

		if (!this.persistent) {
			return;
		}

		if (ensurePersistance) {
			persist();
		}
		getStore().updateView(direction,
				this, true);
	}

	// ____________________________________________________
	// ---------------------------------- Data Conversation
	/**
	 * Create an empty payload of a new data set.
	 * 
	 * @return An object of type Payload.
	 */
	public abstract Payload createData();

	/**
	 * Serialize this object to save it in a persistent media.
	 * 
	 * @param output
	 *            The output stream to write this element's data to.
	 * @throws IOException
	 *             If writing fails.
	 */
	public abstract void write(DataOutputStream output) throws IOException;

	/**
	 * Convert persisted data to an object.
	 * 
	 * @param input
	 *            The input stream to read this element's data from.
	 */
	public abstract void read(DataInputStream input);

	/**
	 * Return cached or chained loaded data.
	 * 
	 * @return The current data.
	 */
	protected final Payload getData() {

		synchronized (PersistentElement.cache) {

			if (!this.persistent) {
				if (this.data != PersistentElement.EMPTY_DATA) {
					return this.data;
				}
				this.data = createData();
				return this.data;
			} else {
				// The first load from EMPTY_DATA reads only the header; after a release, data is
				// null and the full data is read.
				final boolean loadOnlyHeader = this.data == PersistentElement.EMPTY_DATA;
				if (loadOnlyHeader || this.data == null) {

					/*
					 * Create the data and load it if it has a data record.
					 */
					this.data = createData();
					// Without a data record, the fresh payload stays empty and uncached, so
					// eviction never sees it.
					if (this.dataRecord != -1) {

						// Bound the data, to avoid memory exception.
						evictOldest();
						if (getStore().listener.readData(this.dataRecord,
								this.data, loadOnlyHeader)) {

							PersistentElement.cache.addElement(this);
						} else {
							// On a failed read, data stays a fresh empty payload outside the
							// cache.
							Log.warn(this, "Failed to load chained data");
						}
					}
				} // else we're dealing with a valid object.
			}
			return this.data;
		}
	}

	/**
	 * Save any dirty data associated with this element.
	 */
	public final void save() {

		if (!this.persistent) {
			return;
		}

		synchronized (PersistentElement.cache) {
			if (this.data != null) {
				if (this.data.dirty == true) {
					// The returned id replaces dataRecord, so later reads and saves use it.
					this.dataRecord = getStore().listener.saveDataRecord(this.dataRecord,
							this.data);
					this.data.dirty = false;
				}
			}
		}
	}

	/**
	 * Free data associated with this element from the memory; data that
	 * could not be saved stays, still dirty and bound, for the next save.
	 */
	private final void release() {

		if (this.data != null) {
			if (this.data.dirty) {
				try {
					this.dataRecord = getStore().listener.saveDataRecord(this.dataRecord,
							this.data);
				} catch (StorageException e) {
					Log.error(
							"Element",
							"IMPORTANT! Data could not be saved upon release.",
							e);
					// The data stays dirty and bound, so a later release or save retries it.
					PersistentElement.cache.addElement(this);
					return;
				}
				this.data.dirty = false;
			}
		}
		// Null, not EMPTY_DATA, makes the next getData read the full data instead of only the
		// header.
		this.data = null;
	}

	// ____________________________________________
	// ----------------------------- Data Persistence
	/**
	 * Persist the element's data and its index entry.
	 */
	public final void persist() {

		if (!this.persistent) {
			return;
		}

		synchronized (PersistentElement.cache) {
			// Only the first save of real data happens here; data that already has a record is
			// written by save or release.
			if (this.dataRecord == -1 && this.data != null
					&& this.data != PersistentElement.EMPTY_DATA) {

				/* Bound the new data, to avoid memory exception. */
				PersistentElement.evictOldest();

				/* Save the data. */
				this.dataRecord = getStore().listener.saveDataRecord(
						this.dataRecord, this.data);
				this.data.dirty = false;
				// Caching it means eviction or flushAll will write later changes.
				PersistentElement.cache.addElement(this); // See release
			}

			/* Save the index entry, regardless of it's already persisted. */
			this.indexRecord = getStore().listener.saveElement(this);
		}
	}

	/**
	 * Remove this item from all persisted index places and also delete its full
	 * contents.
	 */
	public final void delete() {

		if (!this.persistent) {
			return;
		}

		synchronized (PersistentElement.cache) {

			if (this.dataRecord != -1) {

				// Delete the data
				getStore().listener.deleteDataRecord(this.dataRecord);
				this.dataRecord = -1;
			}
			// After delete, getData with dataRecord -1 builds a fresh empty payload.
			this.data = null; // May already be null.

			if (this.indexRecord != -1) {
				getStore().listener.deleteIndexRecord(this.indexRecord);
			}
		}
	}

	// ____________________________________________________
	// ------------------------- Flag (Status) Information
	/**
	 * Check if flag is set in this node.
	 * 
	 * @param mask
	 *            The bit to check.
	 * @return True if flag is set.
	 */
	public final boolean hasFlag(int mask) {
		// mask is a bit index, so 3 tests 1 << 3 = 8; flags is a short, so only indices 0 to 15
		// can be stored.
		return (this.flags & (1 << mask)) != 0;
	}

	/**
	 * Set flag in this node.
	 * 
	 * @param mask
	 *            The bit to change.
	 * @param value
	 *            Dynamic flag value.
	 * @return True if flag was changed.
	 */
	public final boolean setFlag(int mask, boolean value) {
		return value ? setFlagBit(mask) : clearFlag(mask);
	}

	/**
	 * Set flag bit in this node.
	 * 
	 * @param mask
	 *            The bit to set.
	 * @return True if flag was not previously set.
	 */
	public final boolean setFlagBit(int mask) {

		if (hasFlag(mask)) {
			return false;
		}
		this.flags |= (1 << mask);
		return true;
	}

	/**
	 * Remove flag bit in this node.
	 * 
	 * @param mask
	 *            The bit to clear.
	 * @return True if flag was previously set and now unset.
	 */
	public final boolean clearFlag(int mask) {
		if (!hasFlag(mask)) {
			return false;
		}
		this.flags &= ~(1 << mask);
		return true;
	}

	// ____________________________________________________
	// ------------------------------------- Miscellaneous
	/**
	 * Return if this instance is kept in a persistent store.
	 * 
	 * @return True if it is persisted.
	 */
	public final boolean isPersistent() {
		return this.persistent;
	}

	/**
	 * Return as string.
	 * 
	 * @return The string representation.
	 */
	public String toString() {
		return new StringBuffer().append("[").append(this.id).append(" ")
				.append(this.dataRecord).append(" [")
				.append((this.data == null) ? "null" : this.data.toString())
				.append("]]").toString();
	}
}
