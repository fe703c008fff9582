package unnamed;

/**
 * Action run when a session starts, told whether it logs in and whether it is busy.
 */
public abstract class SessionHandler extends Action3 {

    protected boolean login;

    protected boolean busy;

    public static final void setLoginMode(SessionHandler handler, boolean login) {
        handler.login = login;
    }

    public static final void setBusy(SessionHandler handler, boolean busy) {
        handler.busy = busy;
    }
}
