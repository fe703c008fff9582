/*
 * Task that, when run, restarts the session via Action3, passing the reconnect flag fixed at
 * construction.
 */
package unnamed;

public final class ConnBreakTask extends Action3 {

    private final boolean reconnect;

    public ConnBreakTask( final boolean reconnect ) {
        this.reconnect = reconnect;
    }

    protected void run() {
        Action3.restartSession( reconnect );
    }

    public String toString() {
        return "OnConnBreak";
    }

}
