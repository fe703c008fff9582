/*
 * Declares applying a string action that returns a boolean, and setting an enabled flag.
 */
package unnamed;

public interface Switchable {
    public boolean apply(String action);

    public void setEnabled(boolean value);
}
