/*
 * Presents one Bluetooth device as a selectable command; running it asks the shared GpsTracker to
 * connect to that device's address.
 */
package unnamed;

import java.io.IOException;

import javax.bluetooth.RemoteDevice;

final class DeviceItem extends Command2 {
    private final RemoteDevice device;

    public DeviceItem(RemoteDevice remoteDevice) {
        super(Messages.deviceSelectLabel, null);
        device = remoteDevice;
        description = remoteDevice.getBluetoothAddress();
        try {
            // Passing false allows a known name to be used; on IOException the title keeps the
            // superclass value.
            title = remoteDevice.getFriendlyName(false);
        } catch (IOException ignored) {
        }
    }

    public void run() {
        GpsTracker.getInstance().connect(device.getBluetoothAddress());
    }

}
