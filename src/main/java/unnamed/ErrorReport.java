package unnamed;

/**
 * An error shown to the user and reported to the web server.
 */
public final class ErrorReport extends Action3 {

    private final String title;

    private final Object source;

    private final String text;

    private final Throwable cause;

    private ErrorReport(String title, Object source, String text, Throwable cause) {
        this.title = title;
        this.source = source;
        this.text = text;
        this.cause = cause;
    }

    public static ErrorReport create(String title, Object source, String text, Throwable cause) {
        return new ErrorReport(title, source, text, cause);
    }

    /** shows the error and sends the report */
    public void show() {
        Log.error(source, text, cause);
        Action3.pushScreen(new OverlayItem(title));
        activate();
    }

    protected void run() {
        final Attributes message = new Attributes(70);
        message.setString(MessageTypes.ERROR_SOURCE, String.valueOf(source));
        message.setString(MessageTypes.ERROR_TEXT, cause == null ? text : text + " (" + cause + ")");
        new ClientErrorRequest(message).activate();
    }

    public String toString() {
        return "ErrorReport";
    }
}
