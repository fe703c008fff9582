package unnamed;

/**
 * Unchecked exception carrying the description of its cause.
 */
public class WrappedException extends RuntimeException {

    public WrappedException() {
        super();
    }

    public WrappedException(String message) {
        super(message);
    }

    public WrappedException(Throwable cause) {
        super(String.valueOf(cause));
    }
}
