package unnamed;

/**
 * Sends its (ping) message to the server.
 */
public final class KeepAliveAction extends Action3 {

    private final Attributes message;

    public KeepAliveAction(Attributes message) {
        this.message = message;
    }

    protected void run() {
        sendRequest(message);
    }

    public String toString() {
        return "KeepAlive";
    }
}
