package unnamed;

/**
 * Listener registered when the phone offers the advanced multimedia API (JSR-234); it only logs the events.
 */
public class AmmsListener implements Callback {

    public void update(Attributes response) {
        Log.debug(this, "event " + response);
    }

    public String toString() {
        return "AmmsListener";
    }
}
