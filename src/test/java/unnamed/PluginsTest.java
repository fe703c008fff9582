package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import com.ixrimex.pimp.client.Controller;

/** The plug-in packages named by the plugins setting, loaded at start */
public class PluginsTest {

    static boolean holds(Vector v, Class type) {
        for (int i = 0; i < v.size(); i++)
            if (type.isInstance(v.elementAt(i)))
                return true;
        return false;
    }

    @Test
    public void pluginsTookTheirPlacesAtStart() throws Exception {
        Controller app = Harness.app();
        assertTrue("cldc11", ThreadGuard.instance instanceof cldc11.Ext);
        assertTrue("soma is the ad handler", app.handler instanceof soma.Ext);
        assertTrue("norrolor", app.session.getListener() instanceof norrolor.Ext);
        assertTrue("mlogger", Log.getTask() != null);
        assertTrue("lanvilia follows config 20", holds((Vector) Harness.field(app, "listeners"), lanvilia.Ext.class));
        Vector tools = ((ItemList) Harness.field(StartupTask.get(), "queue")).getItems();
        assertTrue("debug_panel tools entry", tools.contains(DebugCommand.instance));
        assertTrue("gps tools entry", holds(tools, gps.Ext.class));
        assertNotNull(app.getLocator());
    }

    @Test
    public void contactExportedToTheAddressBookIsImportedBack() throws Exception {
        final Controller app = Harness.app();
        Topic erin = new Topic(false);
        erin.setName("Erin Example");
        erin.getRecord().addChannel(new ContactEntry(-1, 8, "erin@example.org", 1));
        ContactOption.forContact(erin).activate();
        Harness.idle(app);
        assertEquals(Messages.contactExported("Erin Example"), ((OverlayItem) app.ui.screens.lastElement()).getTitle());

        ContactOption.forImport().activate();
        assertTrue("imported as a contact", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                Topic t = ClientTest.contactNamed(app, "Erin Example");
                return t != null && t.getRecord().findChannel(8, "erin@example.org") != null;
            }
        }));
    }
}
