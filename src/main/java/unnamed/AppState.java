package unnamed;

/** State of the application that actions check before they go on. */
public final class AppState {

    private static final AppState instance = new AppState();

    public static AppState getInstance() {
        return instance;
    }

    private AppState() {
    }

    /** Checks that the application is online; if not, the user is told so. */
    public final boolean ensureReady() {
        return Action3.checkOnline();
    }

    /** The step of the login wizard the text entry belongs to; -1 validates the login */
    public static int getMode() {
        return LoginForm.getState();
    }
}
