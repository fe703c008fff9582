package unnamed;

/**
 * Base of the list models shown by a {@link ListScreen}: a list of items with
 * one selected (focused) index, and the screen to notify when they change.
 */
public abstract class Menu {

    /** Index of the selected item, -1 for none */
    protected int selectedIndex = -1;

    /** Whether the view is notified by the plain add/remove calls */
    protected boolean refreshDraw;

    /** Cached height of the items, -1 if to be measured again */
    protected int cachedHeight = -1;

    /** Whether moving past an end wraps around */
    protected boolean cyclic = true;

    /** Whether the items changed since the last save */
    protected boolean modified = false;

    /** Whether the view is notified of changes at all */
    protected boolean active = true;

    /** The screen showing this model */
    protected ListScreen view;

    protected Menu(boolean refreshDraw) {
        this.refreshDraw = refreshDraw;
    }

    public abstract Object getItem(int index);

    public abstract int size();

    public int count() {
        return size();
    }

    public final Object elementAt(int index) {
        return getItem(index);
    }

    public final Object get(int index) {
        return getItem(index);
    }

    public final boolean isEmpty() {
        return size() == 0;
    }

    public int indexOf(Object item) {
        if (item == null)
            return -1;
        for (int i = 0, n = size(); i < n; i++) {
            if (item.equals(getItem(i)))
                return i;
        }
        return -1;
    }

    // --- the view

    public final void setView(ListScreen view) {
        this.view = view;
    }

    public final ListScreen getView() {
        return view;
    }

    /** Tells the view that items were added, removed or changed */
    public void refresh() {
        cachedHeight = -1;
        if (active && view != null)
            view.onUpdate();
    }

    public final void fireItemsChanged() {
        refresh();
    }

    /** Tells the view that the whole list was replaced */
    public void reset() {
        cachedHeight = -1;
        if (active && view != null)
            view.reset(true);
    }

    public final void fireReset() {
        reset();
    }

    /** Checks the list again after a batch of silent changes and shows it from the top */
    public void rebuild() {
        update();
        reset();
    }

    /** Brings the selection in line with the items before the list is shown */
    public void update() {
        final int n = size();
        if (selectedIndex >= n)
            selectedIndex = n - 1;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public final void setModified(boolean modified) {
        this.modified = modified;
    }

    public final boolean isModified() {
        return modified;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setCircular(boolean circular) {
        setCyclic(circular);
    }

    // --- the selection

    public final int getSelection() {
        return selectedIndex;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final int getFocusIndex() {
        return selectedIndex;
    }

    /** Selects the item at index i (-1 for none); true if the selection changed */
    public boolean setSelection(int i) {
        final int newIndex = Math.min(Math.max(i, -1), size() - 1);
        if (newIndex != selectedIndex) {
            selectedIndex = newIndex;
            return true;
        }
        return false;
    }

    public final void select(int index) {
        setSelection(index);
    }

    public final void setSelected(int index) {
        setSelection(index);
    }

    public final void setSelectedIndex(int index) {
        setSelection(index);
    }

    public final void setFocusIndex(int index) {
        setSelection(index);
    }

    public final void setDefaultIndex(int index) {
        setSelection(index);
    }

    public final void selectIndex(int index) {
        setSelection(index);
    }

    public final boolean hasSelection() {
        return selectedIndex >= 0 && selectedIndex < size();
    }

    /** Drops the current selection: the focus goes back to the first item (none if empty) */
    public final void clearSelection() {
        setSelection(isEmpty() ? -1 : 0);
    }

    /**
     * Moves the selection by delta items. A step past an end wraps around if
     * the list is cyclic; a longer move stops at the end. Returns false if the
     * selection did not move.
     */
    public boolean moveSelection(int delta) {
        final int n = size();
        if (n == 0 || delta == 0)
            return false;
        int index = selectedIndex < 0 ? (delta > 0 ? -1 : n) : selectedIndex;
        index += delta;
        if (index < 0 || index >= n) {
            final int end = delta < 0 ? 0 : n - 1;
            if (delta != 1 && delta != -1 && selectedIndex != end)
                index = end;
            else if (!cyclic)
                return false;
            else
                index = ((index % n) + n) % n;
        }
        return setSelection(index);
    }

    public final Object getSelected() {
        return hasSelection() ? getItem(selectedIndex) : null;
    }

    public final Object getSelectedItem() {
        return getSelected();
    }

    public final Object getFocused() {
        return getSelected();
    }

    public final Object current() {
        return getSelected();
    }

    public final Object getValue() {
        return getSelected();
    }
}
