/*
 * Shows topics chosen by filterMode, optionally narrowed by a name-prefix filter. While no filter
 * is set (lowerBound 0), the inherited list handles everything. Once setFilter sets a range, each
 * accepted topic goes into baseList, and only those whose name hash lies in [lowerBound,
 * upperBound] also go into ownList. ownList then becomes the displayed list. releaseItem and
 * clearBase keep baseList in step while a filter is active.
 */
package unnamed;

/**
 * Element view that filters topics by mode and by a key range
 * derived from a text filter.
 *
 */
public class FilteredMessageList extends ElementView {

	private SortedList baseList;
	private SortedList ownList;
	private int filterMode;
	private long lowerBound = 0L;
	private long upperBound;
	
	public FilteredMessageList(int type, PersistentModel pm, SortOrder order, int size, boolean needSelection) {
		super(pm, order, size, needSelection);
		// This is the widest range before any filter is set. Whether a filter is active is decided
		// by lowerBound being 0, not by this value.
		upperBound = (1L << (64 - 8)) - 1L;
		filterMode = type;
		baseList = current;
		ownList = new SortedList(order, size);
	}
	
	protected final boolean accepts(final Object entry) {
		final Topic ci = (Topic) entry;
		// entries with this id are never listed
		if (ci.id == -4611686018427387903L) {
			return false;
		}
		switch (filterMode) {
			case 0: return !ci.hasFlag(1) && ci.hasFlag(3) &&
				!ci.hasFlag(2);
			case 1: return !ci.hasFlag(1) && 
				!ci.hasFlag(2);
			case 2: return ci.messageCount > 0 &&
				!ci.hasFlag(2);
			case 3: return ci.syncState != 0 &&
				!ci.hasFlag(2);
		}
		return false;
	}

	protected final int findIndex(final Object entry, final boolean create) {
		if (lowerBound == 0L) {
			return super.findIndex(entry, create);
		} else if (!accepts(entry)) {
			return -1;
		} else {
			baseList.insertSorted(entry);
			// Returns the index in ownList, or -1 when the topic is kept only in baseList.
			return (((Topic) entry).hasNameHashBetween(lowerBound, upperBound)) ? ownList.insertSorted(entry) : -1;
		}
	}

	protected final void releaseItem(final Object entry, final boolean deleted) {
		if (lowerBound != 0L) {
			baseList.removeByKey(entry);
		}
		super.releaseItem(entry, deleted);
	}

	protected final void clearBase(final boolean repaint) {
		if (lowerBound != 0L) {
			baseList.clear();
		}
		super.clearBase(repaint);
	}

	public final void setFilter(final String filter) {
		final long low = Topic.packPrefix(filter);
		final long high = low + Topic.prefixMask(filter);
		// An identical range leaves the list and the selection untouched.
		if (low == lowerBound && high == upperBound) {
			return;
		}
		if (low == 0L) {
			current = baseList;
			ownList.clear();
		} else {
			// Without a previous filter, or when the new range is not strictly inside the old one,
			// ownList is rebuilt from baseList. Matches are appended in baseList's order.
			if (lowerBound == 0L || low <= lowerBound || high >= upperBound) {
				ownList.clear();
				for (int i = 0, n = baseList.size(); i < n; ++i) {
					final Topic c = (Topic) baseList.get(i);
					if (c.hasNameHashBetween(low, high)) {
						ownList.add(c);
					}
				}
			} else {
				// a narrowing interval only needs to drop entries from the current list
				for (int i = ownList.size() - 1; i >= 0; --i) {
					final Topic c = (Topic) ownList.get(i);
					if (!c.hasNameHashBetween(low, high)) {
						ownList.removeAt(i);
					}
				}
			}
			current = ownList;
		}
		lowerBound = low;
		upperBound = high;
		final PersistentElement m = model.getSelected();
		// A negative search result means the selected topic is absent from the filtered list.
		selectedIndex = (m == null) ? -1 : current.binarySearch(m);
		if (selectedIndex < 0 && !current.isEmpty()) {
			// default to the first available item
			setSelection(0);
		}
		reload();
	}

} // end FilteredMessageList
