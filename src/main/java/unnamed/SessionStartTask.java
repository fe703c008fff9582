/*
 * Task that, when run, sets the owner's login mode from the stored flag, clears its busy flag,
 * then activates it, in that order.
 */
package unnamed;

public class SessionStartTask extends Action3 {

    private final SessionHandler owner;
    private boolean login;

    public SessionStartTask( final SessionHandler owner, final boolean login ) {
        this.owner = owner;
        this.login = login;
    }

    protected void run() {
        SessionHandler.setLoginMode( owner, login );
        SessionHandler.setBusy( owner, false );
        owner.activate();
    }

}
