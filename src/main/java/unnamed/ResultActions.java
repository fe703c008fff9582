package unnamed;

/** What follows the result popup of an upload from the camera. */
public final class ResultActions {

    /** Done: the camera closes */
    public static final Action3 SUCCESS = ShowScreenTask.RESET;

    /** Failed: back to the camera to try again */
    public static final Action3 FAILURE = NavigationAction.BACK;

    private ResultActions() {
    }
}
