package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.bluetooth.LocalDevice;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.EmulatorTestsHelper;
import com.intel.bluetooth.MicroeditionConnector;

/** What the trackers and the manual location put into the location message (6) */
public class LocationTest {

    @BeforeClass
    public static void start() throws Exception {
        Harness.app();
    }

    @Test
    public void gpsSentencesAreParsedAndSentWithSigns() throws Exception {
        GpsTracker gps = GpsTracker.getInstance();
        Method parse = GpsTracker.class.getDeclaredMethod("parseSentence", String.class);
        parse.setAccessible(true);
        LocationData none = (LocationData) parse.invoke(gps, "$GPRMC,,V,,,,,,,,,,N*53");
        assertFalse(none.valid);
        LocationData fix = (LocationData) parse.invoke(gps, "$GPRMC,123519,A,3351.000,S,15112.000,W,022.4,084.4,230394,003.1,W*6A");
        assertTrue(fix.valid);
        assertEquals("12:35:19", fix.timeStamp);

        Field last = GpsTracker.class.getDeclaredField("lastFix");
        last.setAccessible(true);
        last.set(gps, fix);
        try {
            Attributes message = new Attributes(6);
            gps.onProcess(message);
            Hashtable location = message.getTable(ContentTypes.LOCATION);
            assertEquals(-33085000L, Attributes.getLong(location, ContentTypes.LATITUDE));
            assertEquals(-151020000L, Attributes.getLong(location, ContentTypes.LONGITUDE));
        } finally {
            last.set(gps, null);
        }
    }

    @Test
    public void gpsReadoutsEndWhenTheReceiverHangsUp() throws Exception {
        EmulatorTestsHelper.startInProcessServer();
        final String[] address = new String[1];
        EmulatorTestsHelper.runNewEmulatorStack(new Runnable() { // a receiver sending one fix, then hanging up
            public void run() {
                try {
                    StreamConnectionNotifier serial = (StreamConnectionNotifier) MicroeditionConnector
                            .open("btspp://localhost:0000110100001000800000805F9B34FB;name=GPS");
                    synchronized (address) {
                        address[0] = LocalDevice.getLocalDevice().getBluetoothAddress();
                        address.notify();
                    }
                    StreamConnection link = serial.acceptAndOpen();
                    InputStream in = link.openInputStream();
                    for (int lines = 0; lines < 8;) // the tracker's setup
                        if (in.read() == '\n')
                            lines++;
                    OutputStream out = link.openOutputStream();
                    out.write("$GPRMC,123519,A,3351.000,S,15112.000,W,022.4,084.4,230394,003.1,W*6A\r\n".getBytes());
                    out.close();
                    in.close();
                    link.close();
                    serial.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        synchronized (address) {
            while (address[0] == null)
                address.wait();
        }
        GpsTracker gps = GpsTracker.getInstance();
        Field to = GpsTracker.class.getDeclaredField("address");
        to.setAccessible(true);
        to.set(gps, address[0]);
        Thread readouts = EmulatorTestsHelper.runNewEmulatorStack(gps);
        readouts.join(5000);
        try {
            assertTrue("fix read", gps.hasFix());
            assertFalse("readouts ended", readouts.isAlive());
            assertFalse(gps.isConnected());
        } finally {
            gps.disconnect();
            readouts.join(5000);
            Field last = GpsTracker.class.getDeclaredField("lastFix");
            last.setAccessible(true);
            last.set(gps, null);
            EmulatorTestsHelper.stopInProcessServer();
        }
    }

    @Test
    public void startUpWithoutTheCellBridgeOffersItsHelperInView() throws Exception {
        java.util.Vector trackers = (java.util.Vector) Harness.field(Action3.controller.getLocator(), "trackers");
        Assume.assumeFalse("a cell-id bridge runs here", PluginsTest.holds(trackers, sb3.Ext.class));
        assertTrue("offered before the data load", Harness.helperOffered);
        assertFalse("no loading notice over the offer", Harness.helperCovered);
    }

    @Test
    public void manualLocationReplacesTrackerData() throws Exception {
        Locator locator = new Locator("Home");
        Attributes params = (Attributes) Harness.field(locator, "params");
        params.putTable(ContentTypes.LOCATION, new Hashtable());
        params.putTable(ContentTypes.CELL, new Hashtable());
        assertTrue(locator.refreshTrackers());
        assertEquals("Home", params.getString(ContentTypes.LOCATION_NAME));
        assertNull(params.getTable(ContentTypes.LOCATION));
        assertNull(params.getTable(ContentTypes.CELL));
    }
}
