/*
 * Stand-in for JSR-75 javax.microedition.pim.PIMException (MicroEmulator has no PIM API):
 * the checked error of the phone's address book.
 */
package javax.microedition.pim;

public class PIMException extends Exception {

    public PIMException() {
    }

    public PIMException(String message) {
        super(message);
    }
}
