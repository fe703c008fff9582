/*
 * Stand-in for JSR-75 javax.microedition.pim.PIMList (MicroEmulator has no PIM API):
 * the members the address book plug-in (norrolor) calls.
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {

    String getName();

    void close() throws PIMException;

    Enumeration items() throws PIMException;

    boolean isSupportedField(int field);

    boolean isSupportedArrayElement(int stringArrayField, int stringArrayElement);

    boolean isSupportedAttribute(int field, int attribute);

    int stringArraySize(int stringArrayField);

    /** @return the most values a field holds, -1 for no limit */
    int maxValues(int field);
}
