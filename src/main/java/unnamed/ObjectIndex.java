package unnamed;

/** list model with a lookup of objects **/
public final class ObjectIndex extends ListModel {


    public static final ObjectIndex DEFAULT = new ObjectIndex(SortOrder.DEFAULT, 0, false);


    public ObjectIndex(SortOrder order, int itemScaleDivBits, boolean flexilible) {

        super(order, itemScaleDivBits, flexilible);
    }


    public ObjectIndex(SortedList source, boolean independent) {

        super(source, independent);
    }


    /** adds the object at its sorted place; its index, -1 if already there */
    public final int add(Object child) {

        return addItem(child, refreshDraw);
    }


    /** drops all objects and the selection; the view is told if it is to be redrawn */
    public final void reset(int selection) {

        clearItems(refreshDraw);
        setSelection(selection);
    }


    /** finds the given object
    * @param child - child to find
    * @return index of the child, -1 for null
    */
    public final int indexOf2(Object child) {

        return indexOf(child);
    }
}
