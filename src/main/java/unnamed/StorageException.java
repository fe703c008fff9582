package unnamed;

/**
 * Unchecked failure of a record store operation, wrapping its cause.
 */
public class StorageException extends RuntimeException {

    private final Throwable cause;

    public StorageException(Throwable cause) {
        super(String.valueOf(cause));
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
