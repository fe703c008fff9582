/*
 * Stand-in for JSR-75 javax.microedition.pim.Contact (MicroEmulator has no PIM API):
 * one address book entry, with the members the address book plug-in (norrolor) calls.
 * Fields used: EMAIL 103, FORMATTED_NAME 105, NAME 106 (family 0, given 1, other 2, prefix 3, suffix 4), TEL 115.
 */
package javax.microedition.pim;

public interface Contact {

    int countValues(int field);

    String getString(int field, int index);

    int getAttributes(int field, int index);

    String[] getStringArray(int field, int index);

    void addString(int field, int attributes, String value);

    void addStringArray(int field, int attributes, String[] value);

    void commit() throws PIMException;
}
