package unnamed;

/**
 * Sorted list of the elements of a {@link PersistentModel} that this view
 * accepts. The model passes every added, changed and removed element to its
 * views; a batch of changes starts with setActive(false) and ends with close().
 */
public class ElementView extends ListModel {

    /** The model whose elements are listed */
    protected final PersistentModel model;

    /** Whether the view keeps an item selected and makes it the model's selected element */
    protected final boolean needSelection;

    /** The selected element while it is taken out for a change */
    private Object reselect = null;

    public ElementView(PersistentModel model, SortOrder order, int size, boolean needSelection) {
        super(order, size, false);
        this.model = model;
        this.needSelection = needSelection;
    }

    /** Whether the element belongs in this view */
    protected boolean accepts(final Object entry) {
        return true;
    }

    /**
     * Puts an accepted element into the list.
     * @param create true if the element is new to the model
     * @return its index, -1 if the view does not list it
     */
    protected int findIndex(final Object entry, final boolean create) {
        if (!accepts(entry)) {
            return -1;
        }
        final int at = current.binarySearch(entry);
        return at >= 0 ? at : current.insertSorted(entry);
    }

    /**
     * Takes an element out of the list.
     * @param deleted true if it leaves the model, false if it is put back after a change
     */
    protected void releaseItem(final Object entry, final boolean deleted) {
        final int at = current.removeByKey(entry);
        if (at < 0) {
            return;
        }
        cachedHeight = -1;
        if (at < selectedIndex) {
            selectedIndex--;
        } else if (at == selectedIndex) {
            reselect = deleted ? null : entry;
            if (selectedIndex >= current.size()) {
                selectedIndex = current.size() - 1;
            }
        }
    }

    /** Empties the list */
    protected void clearBase(final boolean repaint) {
        current.clear();
        selectedIndex = -1;
        reselect = null;
        cachedHeight = -1;
        if (repaint) {
            reset();
        }
    }

    /** Shows the list again from its top */
    public void reload() {
        fixSelection();
        reset();
    }

    /** false starts a batch: the view is emptied and stays silent until open() or close() */
    public void setActive(final boolean active) {
        super.setActive(active);
        if (!active) {
            clearBase(false);
        }
    }

    /** Adds or puts back an element; bringTo selects it */
    public void update(final PersistentElement e, final boolean bringTo) {
        final boolean listed = current.binarySearch(e) >= 0;
        final int index = findIndex(e, !listed);
        if (index < 0) {
            return;
        }
        cachedHeight = -1;
        if (bringTo || e == reselect) {
            reselect = null;
            selectedIndex = index;
        } else if (!listed && index <= selectedIndex) {
            selectedIndex++;
        }
        refresh();
    }

    /** Takes an element out before it changes; deleted if it leaves the model */
    public void change(final PersistentElement e, final boolean deleted) {
        releaseItem(e, deleted);
        refresh();
    }

    /** Applies the changes now: selects the model's selected element and notifies the screen */
    public void open() {
        active = true;
        final PersistentElement selected = model.getSelected();
        if (selected != null) {
            final int at = current.binarySearch(selected);
            if (at >= 0) {
                selectedIndex = at;
            }
        }
        fixSelection();
        refresh();
    }

    /** Ends a batch of changes and shows the list again */
    public void close() {
        active = true;
        reselect = null;
        fixSelection();
        reset();
    }

    /** Keeps the selection in range; a view that needs a selection selects its first item */
    private void fixSelection() {
        super.update();
        if (needSelection && selectedIndex < 0 && !current.isEmpty()) {
            selectedIndex = 0;
        }
    }

    /** Before the list is shown: fixes the selection and makes it the model's selected element */
    public void update() {
        fixSelection();
        if (needSelection && hasSelection() && model.getSelected() != getSelected()) {
            model.setSelected((PersistentElement) getSelected());
        }
    }

    /** The user's choice: a view that needs a selection makes it the model's selected element */
    public boolean setSelection(final int i) {
        final boolean changed = super.setSelection(i);
        if (changed && needSelection && hasSelection()) {
            model.setSelected((PersistentElement) getSelected());
        }
        return changed;
    }

    public final int getCount() {
        return size();
    }
}
