/*
 * Part of the stand-in for JSR-75 javax.microedition.pim (MicroEmulator has no PIM API): one entry of the
 * in-memory address book, its fields each holding a list of values with attributes.
 */
package javax.microedition.pim;

import java.util.Hashtable;
import java.util.Vector;

class BookContact implements Contact {
    /** the list that created this entry and that commit adds it to; null for a stored entry */
    private final BookList list;

    /** field (Integer) -> Vector of Object[] { String or String[] value, Integer attributes } */
    private final Hashtable fields = new Hashtable();

    BookContact(BookList list) {
        this.list = list;
    }

    public int countValues(int field) {
        Vector values = (Vector) fields.get(new Integer(field));
        return values == null ? 0 : values.size();
    }

    public String getString(int field, int index) {
        return (String) value(field, index)[0];
    }

    public int getAttributes(int field, int index) {
        return ((Integer) value(field, index)[1]).intValue();
    }

    public String[] getStringArray(int field, int index) {
        String[] stored = (String[]) value(field, index)[0];
        String[] copy = new String[stored.length];
        System.arraycopy(stored, 0, copy, 0, stored.length);
        return copy;
    }

    public void addString(int field, int attributes, String value) {
        add(field, attributes, value);
    }

    public void addStringArray(int field, int attributes, String[] value) {
        String[] copy = new String[value.length];
        System.arraycopy(value, 0, copy, 0, value.length);
        add(field, attributes, copy);
    }

    public void commit() throws PIMException {
        if (list == null) {
            throw new PIMException("entry is not from an open list");
        }
        list.add(this);
    }

    private void add(int field, int attributes, Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        Integer key = new Integer(field);
        Vector values = (Vector) fields.get(key);
        if (values == null) {
            fields.put(key, values = new Vector());
        }
        values.addElement(new Object[] { value, new Integer(attributes) });
    }

    private Object[] value(int field, int index) {
        Vector values = (Vector) fields.get(new Integer(field));
        if (values == null || index < 0 || index >= values.size()) {
            throw new IndexOutOfBoundsException("field " + field + " has no value " + index);
        }
        return (Object[]) values.elementAt(index);
    }
}
