/*
 * Stand-in for JSR-75 javax.microedition.pim.PIM (MicroEmulator has no PIM API): the phone's address book,
 * kept in memory. It holds one contact list; export adds entries to it and import reads them.
 * It starts with the entries of the system property "pim.contacts", if set:
 * entries separated by ';', each "Name,value,value..." where a value with '@' is an e-mail, else a phone number,
 * e.g. -Dpim.contacts="Bob Builder,+491701234567,bob@example.com;Carol Singer,+491709876543".
 */
package javax.microedition.pim;

import java.util.Vector;

public class PIM {
    /** the list type the address book offers */
    static final int CONTACT_LIST = 1;

    private static PIM instance;

    /** the entries of the address book (BookContact) */
    final Vector entries = new Vector();

    private PIM() {
        String seed = System.getProperty("pim.contacts");
        if (seed != null) {
            addEntries(seed);
        }
    }

    public static synchronized PIM getInstance() {
        if (instance == null) {
            instance = new PIM();
        }
        return instance;
    }

    public String[] listPIMLists(int pimListType) {
        return pimListType == CONTACT_LIST ? new String[] { BookList.NAME } : new String[0];
    }

    public PIMList openPIMList(int pimListType, int mode) throws PIMException {
        return openPIMList(pimListType, mode, BookList.NAME);
    }

    public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
        if (pimListType != CONTACT_LIST) {
            throw new PIMException("list type not supported: " + pimListType);
        }
        if (!BookList.NAME.equals(name)) {
            throw new PIMException("no such list: " + name);
        }
        if (mode < BookList.READ_ONLY || mode > BookList.READ_WRITE) {
            throw new IllegalArgumentException("mode " + mode);
        }
        return new BookList(this, mode);
    }

    private void addEntries(String seed) {
        int start = 0;
        while (start <= seed.length()) {
            int end = seed.indexOf(';', start);
            if (end < 0) {
                end = seed.length();
            }
            String[] parts = split(seed.substring(start, end).trim(), ',');
            String name = parts[0].trim();
            if (name.length() > 0) {
                BookContact entry = new BookContact(null);
                int space = name.indexOf(' ');
                String[] nameParts = new String[BookList.NAME_SIZE];
                nameParts[1] = space < 0 ? name : name.substring(0, space);
                nameParts[0] = space < 0 ? null : name.substring(space + 1).trim();
                entry.addString(BookList.FORMATTED_NAME, 0, name);
                entry.addStringArray(BookList.NAME_FIELD, 0, nameParts);
                for (int i = 1; i < parts.length; i++) {
                    String value = parts[i].trim();
                    if (value.length() > 0) {
                        entry.addString(value.indexOf('@') >= 0 ? BookList.EMAIL : BookList.TEL, 0, value);
                    }
                }
                entries.addElement(entry);
            }
            start = end + 1;
        }
    }

    private static String[] split(String s, char separator) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = s.indexOf(separator, start)) >= 0) {
            parts.addElement(s.substring(start, end));
            start = end + 1;
        }
        parts.addElement(s.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
