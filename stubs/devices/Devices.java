/*
 * Starts the stand-ins for the phone's devices in one process: the cell-id bridge on 127.0.0.1:8100
 * (CellBridge) and the emulated Bluetooth GPS receiver (GpsReceiver).
 * Run: java -cp <classpath> devices.Devices
 */
package devices;

public class Devices {

    public static void main(String[] args) throws Exception {
        CellBridge.start();
        GpsReceiver.main(args);
    }
}
