package unnamed;

public class ListModel extends Menu {
    protected SortedList model;

    protected ListModel(SortOrder sort, int order, boolean cyclic) {
        super(cyclic);
        model = new SortedList(sort, order);
    }

    protected ListModel(SortedList model, boolean cyclic) {
        super(cyclic);
        this.model = model;
    }

    protected int removeItem(Object item, boolean notify) {
        final int index = model.insertSorted(item);
        if (index == -1)
            return -1;
        // invalidate selection
        selectedIndex = -1;
        if (notify)
            fireItemsChanged();
        return index;
    }

    protected void deleteItem(Object key, boolean notify) {
        final int deleted = model.removeByKey(key);
        if (deleted == -1)
            return;
        // invalidate selection
        selectedIndex = -1;
        if (notify)
            fireItemsChanged();
    }

    protected void clearItems(boolean notify) {
        model.clear();
        // invalidate selection
        selectedIndex = -1;
        if (notify)
            fireReset();
    }

    public final Object getItem(int index) {
        return model.get(index);
    }

    public final int indexOf(Object key) {
        if (key == null)
            return -1;
        final int index = model.binarySearch(key);
        return index < 0 ? -1 : index;
    }

    public final int size() {
        return model.size();
    }

    public boolean setSelection(int i) {
        final int newIndex = Math.min(Math.max(i, -1), size() - 1);
        if (newIndex != selectedIndex) {
            selectedIndex = newIndex;
            return true;
        }
        return false;
    }
}
