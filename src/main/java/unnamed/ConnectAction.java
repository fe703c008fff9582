/*
 * Singleton action labelled "Connect". Running it calls the shared Action3.connectToServer
 * routine.
 */
package unnamed;

public final class ConnectAction extends Action3 {

    public static final Action3 INSTANCE = new ConnectAction();

    private ConnectAction() {
    }

    public String toString() {
        return "Connect";
    }

    protected void run() {
        Action3.connectToServer();
    }
}
