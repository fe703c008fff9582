/*
 * Part of the stand-in for JSR-75 javax.microedition.pim (MicroEmulator has no PIM API): the address book's one
 * contact list, opened read-only, write-only or read-write.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

class BookList implements ContactList {
    static final String NAME = "Contacts";

    static final int READ_ONLY = 1;
    static final int WRITE_ONLY = 2;
    static final int READ_WRITE = 3;

    static final int EMAIL = 103;
    static final int FORMATTED_NAME = 105;
    static final int NAME_FIELD = 106;
    static final int TEL = 115;
    /** family, given, other, prefix, suffix */
    static final int NAME_SIZE = 5;

    /** ATTR_FAX, ATTR_HOME, ATTR_MOBILE, ATTR_PREFERRED, ATTR_WORK */
    private static final int ATTRIBUTES = 4 | 8 | 16 | 128 | 512;

    private final PIM book;
    private final int mode;
    private boolean closed = false;

    BookList(PIM book, int mode) {
        this.book = book;
        this.mode = mode;
    }

    public String getName() {
        return NAME;
    }

    public void close() throws PIMException {
        checkOpen();
        closed = true;
    }

    public Enumeration items() throws PIMException {
        checkOpen();
        if ((mode & READ_ONLY) == 0) {
            throw new SecurityException("list is write-only");
        }
        synchronized (book.entries) {
            Vector copy = new Vector(book.entries.size());
            for (int i = 0; i < book.entries.size(); i++) {
                copy.addElement(book.entries.elementAt(i));
            }
            return copy.elements();
        }
    }

    public boolean isSupportedField(int field) {
        return field == EMAIL || field == FORMATTED_NAME || field == NAME_FIELD || field == TEL;
    }

    public boolean isSupportedArrayElement(int stringArrayField, int stringArrayElement) {
        return stringArrayField == NAME_FIELD && stringArrayElement >= 0 && stringArrayElement < NAME_SIZE;
    }

    public boolean isSupportedAttribute(int field, int attribute) {
        return (field == EMAIL || field == TEL) && (attribute & ATTRIBUTES) == attribute;
    }

    public int stringArraySize(int stringArrayField) {
        if (stringArrayField != NAME_FIELD) {
            throw new IllegalArgumentException("not a string array field: " + stringArrayField);
        }
        return NAME_SIZE;
    }

    public int maxValues(int field) {
        return isSupportedField(field) ? -1 : 0;
    }

    public Contact createContact() {
        return new BookContact(this);
    }

    /** Adds a new entry to the address book */
    void add(BookContact entry) throws PIMException {
        checkOpen();
        if ((mode & WRITE_ONLY) == 0) {
            throw new SecurityException("list is read-only");
        }
        synchronized (book.entries) {
            if (!book.entries.contains(entry)) {
                book.entries.addElement(entry);
            }
        }
    }

    private void checkOpen() throws PIMException {
        if (closed) {
            throw new PIMException("list is closed");
        }
    }
}
