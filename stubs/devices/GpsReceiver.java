/*
 * Stand-in for a Bluetooth GPS receiver: a device on BlueCove's emulated Bluetooth stack offering a serial
 * port (btspp, RFCOMM channel 1) that sends an NMEA $GPRMC sentence every second and ignores what it is sent
 * (the SiRF $PSRF103 setup). This process hosts the emulated stack (BlueCove's RMI registry on localhost);
 * the phone (MicroEmulator started with -Dbluecove.stack=emulator) finds it by device discovery.
 * Settings (system properties): gps.position "latitude,longitude" in degrees (default 52.520008,13.404954),
 * gps.name the service name (default "GPS").
 * Run: java -cp <classpath> devices.GpsReceiver
 */
package devices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.TimeZone;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

import com.intel.bluetooth.MicroeditionConnector;

public class GpsReceiver implements Runnable {
    /** the Serial Port profile's service class */
    private static final String SERIAL_PORT = "0000110100001000800000805F9B34FB";

    private final StreamConnection connection;
    private final double latitude;
    private final double longitude;

    GpsReceiver(StreamConnection connection, double latitude, double longitude) {
        this.connection = connection;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static void main(String[] args) throws Exception {
        start();
        synchronized (GpsReceiver.class) {
            GpsReceiver.class.wait();
        }
    }

    /** Starts the emulated receiver in a background thread and returns its Bluetooth address */
    public static String start() throws IOException {
        if (System.getProperty("bluecove.stack") == null) {
            System.setProperty("bluecove.stack", "emulator");
        }
        if (System.getProperty("bluecove.emu.rmiRegistry") == null) {
            System.setProperty("bluecove.emu.rmiRegistry", "true");
        }
        String position = System.getProperty("gps.position", "52.520008,13.404954");
        int comma = position.indexOf(',');
        final double lat = Double.parseDouble(position.substring(0, comma).trim());
        final double lon = Double.parseDouble(position.substring(comma + 1).trim());
        String name = System.getProperty("gps.name", "GPS");

        LocalDevice device = LocalDevice.getLocalDevice();
        device.setDiscoverable(DiscoveryAgent.GIAC);
        final StreamConnectionNotifier notifier = (StreamConnectionNotifier) MicroeditionConnector.open(
                "btspp://localhost:" + SERIAL_PORT + ";name=" + name + ";authenticate=false;encrypt=false");
        String address = device.getBluetoothAddress();
        System.out.println("GPS receiver " + device.getFriendlyName() + " at btspp://" + address + ":1, position "
                + lat + "," + lon);
        Thread acceptor = new Thread("GPS receiver") {
            public void run() {
                while (true) {
                    try {
                        StreamConnection c = notifier.acceptAndOpen();
                        System.out.println("GPS receiver: connected");
                        Thread t = new Thread(new GpsReceiver(c, lat, lon), "GPS sender");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        System.out.println("GPS receiver stopped: " + e);
                        return;
                    }
                }
            }
        };
        acceptor.start();
        return address;
    }

    public void run() {
        try {
            final InputStream in = connection.openInputStream();
            Thread reader = new Thread("GPS input") {
                public void run() {
                    try {
                        while (in.read() != -1) {
                            // setup commands are ignored
                        }
                    } catch (IOException e) {
                        // link closed
                    }
                }
            };
            reader.setDaemon(true);
            reader.start();
            OutputStream out = connection.openOutputStream();
            while (true) {
                out.write(sentence(Calendar.getInstance(TimeZone.getTimeZone("UTC"))).getBytes("US-ASCII"));
                out.flush();
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            System.out.println("GPS receiver: disconnected (" + e + ")");
        } finally {
            try {
                connection.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** $GPRMC,hhmmss.sss,A,ddmm.mmmm,N,dddmm.mmmm,E,speed,course,ddmmyy,,,A*cs */
    String sentence(Calendar now) {
        StringBuffer s = new StringBuffer("GPRMC,");
        s.append(two(now.get(Calendar.HOUR_OF_DAY))).append(two(now.get(Calendar.MINUTE)))
                .append(two(now.get(Calendar.SECOND))).append(".000,A,");
        s.append(degrees(Math.abs(latitude), 2)).append(latitude < 0 ? ",S," : ",N,");
        s.append(degrees(Math.abs(longitude), 3)).append(longitude < 0 ? ",W," : ",E,");
        s.append("0.00,0.00,");
        s.append(two(now.get(Calendar.DAY_OF_MONTH))).append(two(now.get(Calendar.MONTH) + 1))
                .append(two(now.get(Calendar.YEAR) % 100));
        s.append(",,,A");
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            sum ^= s.charAt(i);
        }
        String hex = Integer.toHexString(sum).toUpperCase();
        return "$" + s + "*" + (hex.length() < 2 ? "0" + hex : hex) + "\r\n";
    }

    /** degrees as NMEA [d]ddmm.mmmm with the given number of degree digits */
    private static String degrees(double value, int digits) {
        int whole = (int) value;
        long minutes = Math.round((value - whole) * 60 * 10000);
        if (minutes >= 600000) {
            whole++;
            minutes -= 600000;
        }
        String d = String.valueOf(whole);
        while (d.length() < digits) {
            d = "0" + d;
        }
        String m = String.valueOf(minutes);
        while (m.length() < 6) {
            m = "0" + m;
        }
        return d + m.substring(0, 2) + "." + m.substring(2);
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
