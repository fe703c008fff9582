package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.midlet.MIDletStateChangeException;

import org.junit.Test;

import com.ixrimex.pimp.client.Controller;

/** Settings: the properties read at start and the user's settings kept in the record store */
public class ConfigTest {

    @Test
    public void missingDevicePropertiesIsReportedAsAStartFailure() {
        try {
            AppConfig.load(ConfigTest.class, "/user.properties", "/no-such-device.properties");
            fail("loaded without device properties");
        } catch (MIDletStateChangeException expected) {
        }
    }

    @Test
    public void premiumAndDownloadPagesAreAskedForWithTheProductId() throws Exception {
        Harness.app();
        assertTrue(AppConfig.buildPremiumUrl(), AppConfig.buildPremiumUrl().indexOf("/premium?clientInstance=alice&") > 0);
        assertTrue(AppConfig.buildDownloaderUrl(), AppConfig.buildDownloaderUrl().indexOf("?clientInstance=alice&") > 0);
    }

    @Test
    public void userSettingsAreSavedAndReloaded() throws Exception {
        Controller app = Harness.app();
        User config = app.getConfig();
        config.setRetries(3);
        config.setNotifications(false);
        config.setEmail("GMT+02:00");
        config.save();
        User reloaded = new User();
        reloaded.load();
        assertEquals(3, reloaded.getRetries());
        assertFalse(reloaded.isNotifications());
        assertEquals("GMT+02:00", reloaded.getEmail());
        reloaded.close();
        // the settings form shows the saved values
        SettingsAction.createForm();
        java.lang.reflect.Field f = SettingsAction.class.getDeclaredField("params");
        f.setAccessible(true);
        java.util.Hashtable form = (java.util.Hashtable) f.get(null);
        assertEquals(new Integer(3), form.get("id1"));
        assertEquals(Boolean.FALSE, form.get("id2"));
        assertEquals("GMT+02:00", SettingsAction.timeZones[((Integer) form.get("id3")).intValue()]);
    }
}
