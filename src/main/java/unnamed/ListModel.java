/*
 * Backs a menu with a SortedList: items go in at their sort position, are removed by key and are
 * looked up by binary search. Each change that succeeds resets the inherited selectedIndex to -1.
 * Listeners hear of it only when notify is true.
 */
package unnamed;

public class ListModel extends Menu {
    protected SortedList current;

    protected ListModel(SortOrder sort, int order, boolean cyclic) {
        super(cyclic);
        current = new SortedList(sort, order);
    }

    /**
     * Stores the given list reference, so changes made through another holder of that list show
     * here too.
     */
    protected ListModel(SortedList model, boolean cyclic) {
        super(cyclic);
        this.current = model;
    }

    protected int addItem(Object item, boolean notify) {
        final int index = current.insertSorted(item);
        // A -1 from insertSorted means nothing was added, so selection and listeners are left
        // untouched.
        if (index == -1)
            return -1;
        // invalidate selection
        selectedIndex = -1;
        if (notify)
            fireItemsChanged();
        return index;
    }

    protected void deleteItem(Object key, boolean notify) {
        final int deleted = current.removeByKey(key);
        if (deleted == -1)
            return;
        // invalidate selection
        selectedIndex = -1;
        if (notify)
            fireItemsChanged();
    }

    protected void clearItems(boolean notify) {
        current.clear();
        // invalidate selection
        selectedIndex = -1;
        if (notify)
            fireReset();
    }

    public final Object getItem(int index) {
        return current.get(index);
    }

    public final int indexOf(Object key) {
        if (key == null)
            return -1;
        // A negative binarySearch result marks an absent key and becomes -1.
        final int index = current.binarySearch(key);
        return index < 0 ? -1 : index;
    }

    public final int size() {
        return current.size();
    }
}
