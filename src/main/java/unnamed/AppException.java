/*
 * Application exception that carries either a message or a wrapped cause, plus three severity
 * codes.
 */
package unnamed;

public class AppException extends WrappedException {

    public static int CODE_NONE = 0;
    public static int CODE_WARNING = 1;
    public static int CODE_ERROR = 2;

    public AppException(String s) {
        super(s);
    }

    public AppException(Throwable t) {
        super(t);
    }
}
