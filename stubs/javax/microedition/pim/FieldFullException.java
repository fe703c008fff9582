/*
 * Stand-in for JSR-75 javax.microedition.pim.FieldFullException (MicroEmulator has no PIM API):
 * thrown when a field of an address book entry takes no more values.
 */
package javax.microedition.pim;

public class FieldFullException extends RuntimeException {
    private final int field;

    public FieldFullException(String message, int field) {
        super(message);
        this.field = field;
    }

    public int getField() {
        return field;
    }
}
