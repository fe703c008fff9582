/*
 * An exception that carries only a message, which it hands to WrappedException.
 */
package unnamed;

public class TextItem extends WrappedException {

    public TextItem(String message) {
        super(message);
    }

}
