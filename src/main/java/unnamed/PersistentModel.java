/*
 * Base for a sorted list of stored elements, with at most one selected element and an array of
 * views that are told of changes. Subclasses supply the element and view factories, and start must
 * build the views before anything walks the array. open asks the PersistentStore to open its
 * stores and passes this model to loadAll. openAll runs this for several models together under the
 * PersistentElement.cache lock. New elements get a freshly drawn id on insertion, and trimTo
 * deletes the tail of a second ordering to cap the element count.
 */
package unnamed;

public abstract class PersistentModel {

    /**
     * Elements in the order given by the constructor's SortOrder; indexOf relies on that order for
     * its binary search.
     */
    protected final SortedList elements;
    /**
     * Holds zero or one element, maintained by setSelected.
     */
    protected final SortedList selection;
    /**
     * Filled by start; the entries stay null until then.
     */
    protected ElementView[] views;
    /**
     * Store that open and setActive use for their record store calls.
     */
    protected final PersistentStore listener;

    protected PersistentModel(SortOrder sort, PersistentStore listener,
            int capacity, int viewNumber) {
        this.listener = listener;
        elements = new SortedList(sort, capacity);
        selection = new SortedList(sort, 1);
        views = new ElementView[viewNumber];
    }

    /**
     * Must run before views are activated, updated, opened or closed. createView receives the
     * array index as the view type.
     */
    public final void start() {
        for (int i = 0; i < views.length; i++) {
            views[i] = createView(i);
        }
    }

    public abstract PersistentElement createModel();

    /**
     * Factory method for creating UI elements to display a model.
     */
    protected abstract ElementView createView(int type);

    /**
     * A RecordStoreException from the store is rethrown as StorageException. On success the method
     * logs the element count and returns false.
     */
    public boolean open() {
        try {
            listener.openStores();
            listener.loadAll(this);
        } catch (javax.microedition.rms.RecordStoreException e) {
            throw new StorageException(e);
        }
        Log.info(this, "loaded elements: " + elements.size());
        return false;
    }

    /**
     * Every model is reset with setActive(true) before any is opened, so each open starts from an
     * empty list. A model that fails to open is logged and the others still open. Views are closed
     * after the lock is released.
     */
    public static final void openAll(PersistentModel[] models) {
        synchronized (PersistentElement.cache) {
            PersistentElement.flushAll();
            for (int i = 0; i < models.length; i++) {
                models[i].setActive(true);
            }
            for (int i = 0; i < models.length; i++) {
                try {
                    models[i].open();
                } catch (Exception e) {
                    Log.fatal(models[i], "failed to open record store", e);
                }
            }
        }
        for (int i = 0; i < models.length; i++) {
            models[i].closeViews();
        }
    }

    /**
     * Builds a copy ordered by sort and deletes from its end, so the elements that come last in
     * that order go, not the last ones in the model's order. For example, 12 elements with limit
     * 10 delete positions 11 and 10 of the copy, each both from storage via delete and from the
     * model list, and the method returns true.
     */
    protected final boolean trimTo(int limit, SortOrder sort) {
        int initSize = elements.size();
        // Already within the limit: nothing changes and the method returns false.
        if (initSize <= limit) {
            return false;
        }
        SortedList oldElements = new SortedList(sort, initSize);
        for (int i = 0; i < initSize; i++) {
            oldElements.insertSorted(elements.get(i));
        }

        PersistentElement element;
        int j = initSize;
        while (j > limit) {
            j--;
            element = (PersistentElement) oldElements.get(j);
            element.delete();
            elements.removeByKey(element);
        }
        Log.debug(this, "trimmed " + (initSize - limit)
                + " elements, remaining " + elements.size());
        return true;
    }

    /**
     * Activating clears the elements and the selection and deactivates the views, so the views
     * must already exist. The flag is passed to closeStores in either case.
     */
    public void setActive(boolean active) {
        if (active) {
            elements.clear();
            selection.clear();
            setViewsActive(false);
        }
        listener.closeStores(active);
    }

    public final PersistentElement getElement(int index) {
        return (PersistentElement) elements.get(index);
    }

    /**
     * Any negative search result, meaning not found, is mapped to -1.
     */
    protected final int indexOf(PersistentElement e) {
        int index = elements.binarySearch(e);
        return index < 0 ? -1 : index;
    }

    public final int size() {
        return elements.size();
    }

    /**
     * The previous selection is reported to onElementRemoved before it is cleared. Passing null
     * only clears.
     */
    public void setSelected(PersistentElement e) {
        // disable selected elements in editor if any
        if (!selection.isEmpty()) {
            onElementRemoved(getSelected());
            selection.clear();
        }
        if (e != null) {
            selection.insertSorted(e);
        }
    }

    /**
     * Hook that does nothing here; subclasses may override it.
     */
    protected void onElementRemoved(PersistentElement el) {}

    public final PersistentElement getSelected() {
        return selection.isEmpty() ? null : (PersistentElement)selection.get(0);
    }

    public final void clearSelection() {
        selection.clear();
    }    

    public ElementView getView(int index) {
        return views[index];
    }

    protected void setViewsActive(boolean active) {
        for (int i = 0; i < views.length; i++) {
            views[i].setActive(active);
        }
    }

    public final void closeViews() {
        for (int i = 0; i < views.length; i++) {
            views[i].close();
        }
    }

    public final void openViews() {
        for (int i = 0; i < views.length; i++) {
            views[i].open();
        }
    }

    /**
     * bringTo is passed unchanged to each view.
     */
    protected void updateViews(PersistentElement element, boolean bringTo) {
        for (int i = 0; i < views.length; i++) {
            views[i].update(element, bringTo);
        }
    }

    protected void updateView(int index, PersistentElement element, boolean bringTo) {
        views[index].update(element, bringTo);
    }

    protected void changeViews(PersistentElement element, boolean bringTo) {
        for (int i = 0; i < views.length; i++) {
            views[i].change(element, bringTo);
        }
    }

    protected void changeView(int index, PersistentElement element, boolean bringTo) {
        views[index].change(element, bringTo);
    }

    /**
     * Inserts an element into the model as it is, without assigning an id.
     */
    public final void insertElement(PersistentElement element) {
        // Keeps the element's current id. Unlike addElement, it does not notify the views.
        elements.insertSorted(element);
    }

    /**
     * Adds a persistent element to the model under a newly assigned id
     * and passes it to all views. Non-persistent elements are ignored.
     */
    public void addElement(PersistentElement element) {
        if (!element.persistent) {
            Log.warn(this, "Adding a non-persistent element to the model - ignored");
            return;
        }
        // Draws ids from Formatter.nextNegativeLong until insertSorted returns a non-negative
        // result, which the loop takes as no clash with an existing id. The views are then updated
        // with bringTo false.
        boolean duplicated = true;
        do {
            element.id = Formatter.nextNegativeLong();
            // ensure there is no duplicated record for this new ID
            duplicated = elements.insertSorted(element) < 0;
        } while (duplicated);
        updateViews(element, false);
    }

    public void reloadAll() {
        // Walks from the last element to the first, updating every view with each one, then closes
        // all views.
        for (int i = elements.size() - 1; i >= 0; i--) {
            updateViews((PersistentElement) elements.get(i), false);
        }
        closeViews();
    }
}
