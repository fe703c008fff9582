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


    /** finds the given object
    * @param child - child to find
    * @return index of the child, -1 for null
    */
    public final int indexOf2(Object child) {

        return child != null ? super.search(child, order) : -1;
    }
}
