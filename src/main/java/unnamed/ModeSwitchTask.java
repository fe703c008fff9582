/*
 * A command whose connect flag, fixed at construction, makes it either open a Bluetooth device
 * search screen or disconnect the GPS tracker.
 */
package unnamed;

final public class ModeSwitchTask extends Command2 {
    private final boolean connect;

    public ModeSwitchTask(boolean connect) {
        super(connect ? Messages.gpsConnectLabel : Messages.gpsDisconnectLabel,
            connect ? Messages.gpsDescription : Messages.gpsDescription);
        this.connect = connect;
    }

    protected void run() {
        if (connect) {
            final DeviceSearchDialog options = new DeviceSearchDialog();
            // The dialog is pushed onto the screen stack before startSearch is called on it.
            Action3.pushScreen(options);
            options.startSearch();
        } else {
            GpsTracker.getInstance().disconnect();
        }
    }

}
