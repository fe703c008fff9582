package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * Header row with the user's own account.
 */
public final class CurrentContactHolder extends GjElementView {

    private static CurrentContactHolder instance = null;

    public static CurrentContactHolder getInstance2() {
        if (instance == null) {
            instance = new CurrentContactHolder();
        }
        return instance;
    }

    private CurrentContactHolder() {
    }

    protected Topic currentElement() {
        return Controller.getInstance().getTransport();
    }
}
