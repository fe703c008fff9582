package unnamed;

/**
 * Listener for the configuration messages sent by the server.
 */
public final class ConfigListener implements Callback {

    public void update(Attributes response) {
        Log.debug(this, "server configuration: " + response.getValues());
    }

    public String toString() {
        return "ConfigListener";
    }
}
