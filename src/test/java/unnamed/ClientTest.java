package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import com.ixrimex.pimp.client.Controller;

/** The MIDlet itself (as alice) against the replacement server, driven through its own actions */
public class ClientTest {

    static Controller online() throws Exception {
        final Controller app = Harness.app();
        if (!app.isConnected()) {
            ConnectAction.INSTANCE.activate();
            assertTrue("logged in", Harness.waitFor(new Harness.Check() {
                public boolean ok() {
                    return app.isConnected();
                }
            }));
        }
        return app;
    }

    static Topic contactNamed(Controller app, String name) {
        for (int i = 0; i < app.session.size(); i++) {
            Topic t = (Topic) app.session.getElement(i);
            if (name.equals(t.getDisplayName()))
                return t;
        }
        return null;
    }

    /** Waits until the roster has brought bob into alice's contacts; null if it never does */
    static Topic bobContact(final Controller app) throws Exception {
        Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return contactNamed(app, "Bob Baker") != null;
            }
        });
        return contactNamed(app, "Bob Baker");
    }

    static MessageElement messageWithText(Controller app, String text) {
        for (int i = 0; i < app.store.size(); i++) {
            MessageElement m = (MessageElement) app.store.getElement(i);
            if (text.equals(m.getMessageData().getSecond()))
                return m;
        }
        return null;
    }

    /** bob's own phone, logged in; its contact id for alice is kept in aliceId */
    static long aliceId;

    static Harness.Phone bob() throws Exception {
        Harness.Phone bob = new Harness.Phone();
        bob.login("bob", "bob");
        Vector roster = bob.read(8).getVector(TypeCodes.TYPE_2);
        for (int i = 0; i < roster.size(); i++) {
            Hashtable c = (Hashtable) roster.elementAt(i);
            if ("Alice Archer".equals(c.get(TypeCodes.TYPE_6)))
                aliceId = Attributes.getLong(c, TypeCodes.TYPE_3);
        }
        return bob;
    }

    @Test
    public void goesOnlineAndGetsItsContactList() throws Exception {
        final Controller app = online();
        assertTrue(app.connectTime != -1);
        assertNotNull("roster sync (8) stored bob", bobContact(app));
        assertEquals("bob's user id (23) kept", ((Long) Harness.field(Harness.user("bob"), "id")).longValue(),
                contactNamed(app, "Bob Baker").getRecord().getSortKeyValue());
    }

    @Test
    public void receivedMessageIsStoredInItsChatAndAcked() throws Exception {
        final Controller app = online();
        Harness.Phone bob = bob();
        bob.send(7, new Object[] { CodeKeys.SENDER_ID, new Long(aliceId), CodeKeys.CHANNEL, new Integer(1),
                CodeKeys.ADDRESS, "alice", CodeKeys.TEXT, "Hello from bob", CodeKeys.MESSAGE_ID, new Long(-3) });
        long serverId = bob.read(39).getLong(StatusCodes.SERVER_ID);
        Attributes notice = bob.read(39); // the app's 39, passed on as a delivery notice
        assertEquals(serverId, notice.getLong(StatusCodes.MESSAGE_ID));
        assertTrue(notice.getBoolean(StatusCodes.NOTICE));
        Harness.idle(app);
        MessageElement m = messageWithText(app, "Hello from bob");
        assertNotNull("stored in MessageStore", m);
        assertEquals("belongs to bob's chat", m.getOwner().getId(), m.getContactId());
        assertEquals("Bob Baker", m.getOwner().getDisplayName());
        bob.close();
    }

    @Test
    public void sentMessageReachesTheOtherUserAndShowsAsDelivered() throws Exception {
        final Controller app = online();
        bobContact(app);
        Harness.Phone bob = bob();
        final MessageElement m = MessageStore.createMessage(contactNamed(app, "Bob Baker"), 1, "bob", "", System.currentTimeMillis(), false);
        m.getMessageData().setSecond("Hi bob, alice here");
        new SendMessageTask(m).activate();
        Attributes got = bob.read(7);
        assertEquals("Hi bob, alice here", got.getString(CodeKeys.TEXT));
        assertEquals("alice", got.getString(CodeKeys.ADDRESS));
        final long serverId = got.getLong(CodeKeys.MESSAGE_ID);
        assertTrue("the server's 39 gave the message its server id", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return m.getId() == serverId;
            }
        }));
        Harness.idle(app);
        bob.send(39, new Object[] { StatusCodes.MESSAGE_ID, new Long(serverId) }); // bob's phone got it
        assertTrue("shown as delivered", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                Object top = app.ui.screens.lastElement();
                return top instanceof OverlayItem && Messages.DELIVERY_NOTICE.equals(((OverlayItem) top).getTitle());
            }
        }));
        bob.close();
    }

    @Test
    public void goingOfflineLogsOut() throws Exception {
        final Controller app = online();
        DisconnectTask.instance.activate();
        assertTrue("server closed the link after the logout", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return app.phase == 0;
            }
        }));
        assertFalse(app.isConnected());
    }

    @Test
    public void wrongPasswordShowsTheLoginFailure() throws Exception {
        final Controller app = Harness.app();
        if (app.isConnected()) {
            DisconnectTask.instance.activate();
            Harness.waitFor(new Harness.Check() {
                public boolean ok() {
                    return app.phase == 0;
                }
            });
        }
        Field password = AppConfig.class.getDeclaredField("password");
        password.setAccessible(true);
        Object saved = password.get(null);
        password.set(null, "not-alice");
        try {
            ConnectAction.INSTANCE.activate();
            Harness.idle(app);
            assertTrue("a login failure shown", Harness.waitFor(new Harness.Check() {
                public boolean ok() {
                    return app.ui.screens.lastElement() instanceof ButtonItem;
                }
            }));
            assertEquals(-1, app.connectTime);
            assertTrue("link closed", Harness.waitFor(new Harness.Check() {
                public boolean ok() {
                    return app.phase == 0;
                }
            }));
        } finally {
            password.set(null, saved);
        }
    }

    @Test
    public void contactPresenceFollowsTheServer() throws Exception {
        final Controller app = online();
        final ContactData bobData = bobContact(app).getRecord();
        Harness.Phone bob = bob();
        assertTrue("online (25)", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                ContactEntry e = bobData.findChannel(1, "bob");
                return e != null && e.level == 8;
            }
        }));
        bob.close();
        assertTrue("offline (25)", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return bobData.findChannel(1, "bob").level == 1;
            }
        }));
    }

    @Test
    public void serverEventShowsOnTheFeedAndIsAcked() throws Exception {
        final Controller app = online();
        final Object alice = Harness.user("alice");
        Harness.call(Harness.server, "event", new Object[] { alice, Harness.user("bob"), new Integer(1),
                "Bob commented on your picture", "sea" });
        assertTrue("on the home feed", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                for (int i = 0; i < app.events.size(); i++)
                    if ("Bob commented on your picture".equals(((Event) app.events.getElement(i)).getText()))
                        return true;
                return false;
            }
        }));
        assertTrue("acked with 48", Harness.waitFor(new Harness.Check() {
            public boolean ok() throws Exception {
                return ((java.util.Map) Harness.field(alice, "events")).isEmpty();
            }
        }));
    }

    @Test
    public void idleLinkIsPingedAndTheAnswerCounts() throws Exception {
        final Controller app = online();
        Harness.idle(app);
        app.connection.unansweredPings = 2;
        app.connection.lastActivity = 0;
        app.run(); // the 10 s tick
        Harness.idle(app);
        assertTrue("ping sent and answered", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return app.connection.unansweredPings <= 1;
            }
        }));
        assertTrue(app.isConnected());
    }

    @Test
    public void droppedLinkIsReconnected() throws Exception {
        final Controller app = online();
        Harness.call(Harness.field(Harness.user("alice"), "session"), "close", new Object[0]);
        assertTrue("break noticed", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return app.phase == 1;
            }
        }));
        Harness.idle(app);
        app.connection.closedAt -= 41000;
        app.run(); // the tick 40 s after the break
        assertTrue("logged in again", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return app.isConnected();
            }
        }));
    }

    static boolean accountLevel(final Controller app, final int type, final String name, final int level) throws Exception {
        return Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                ContactEntry e = app.getTransport().getRecord().findChannel(type, name);
                return e != null && e.level == level;
            }
        });
    }

    @Test
    public void accountFromTheFormIsSavedAndLoggedIn() throws Exception {
        final Controller app = online();
        LoginForm.forElement(null);
        LoginForm.setId(1);
        LoginForm.setUser("alice");
        LoginForm.setPassword("wrong");
        assertNull(LoginForm.getInstance().validate());
        assertTrue("refused (49)", accountLevel(app, 1, "alice", 1));
        LoginForm.setPassword("alice");
        assertNull(LoginForm.getInstance().validate());
        assertTrue("connected (49)", accountLevel(app, 1, "alice", 8));
        assertEquals("alice", app.getConfig().getName());
        LoginForm.forElement(null);
        LoginForm.setId(64); // another network's account
        LoginForm.setUser("alice@jabber.example.org");
        LoginForm.setPassword("secret");
        assertNull(LoginForm.getInstance().validate());
        assertTrue("other network connected (49)", accountLevel(app, 64, "alice@jabber.example.org", 8));
    }

    @Test
    public void newAccountFormAsksForAPasswordAgain() throws Exception {
        Harness.app();
        LoginForm.forElement(null);
        LoginForm.setPassword("secret");
        LoginForm.forElement(null); // a new account, as after a logout
        LoginForm.setId(1);
        LoginForm.setUser("bob");
        assertEquals(Messages.errNoPassword, LoginForm.getInstance().validate());
    }

    @Test
    public void formFieldsKeepTheirValues() throws Exception {
        Harness.app();
        Hashtable values = new Hashtable();
        values.put("on", Boolean.TRUE);
        FormField.createCheckChoice("Photo", null, "on", null, "No", "Yes", values, false);
        assertEquals("a given choice stays", Boolean.TRUE, values.get("on"));

        Calendar c = Calendar.getInstance();
        c.set(2020, Calendar.MARCH, 1);
        values.put("date", new Long(c.getTime().getTime()));
        FormField date = FormField.createDate("Date", null, "date", values, false, false);
        date.refreshValue(); // the field is selected: its day is in the editor
        date.typeCharacter('2');
        date.increment(); // on to the month
        c.setTime(new Date(((Long) values.get("date")).longValue()));
        assertEquals("the typed day is kept", 12, c.get(Calendar.DATE));
    }

    @Test
    public void contactAddedOnThePhoneGetsTheServersId() throws Exception {
        final Controller app = online();
        NewElementCommand.getFormCommand().activate();
        Harness.idle(app);
        java.lang.reflect.Field values = NewElementCommand.class.getDeclaredField("fieldValues");
        values.setAccessible(true);
        ((Hashtable) values.get(null)).put("id1", "Dave Dove");
        ((Hashtable) values.get(null)).put("id4", "dave@example.org");
        java.lang.reflect.Field save = NewElementCommand.class.getDeclaredField("saveInstance");
        save.setAccessible(true);
        ((Action3) save.get(null)).activate();
        assertTrue("synced (8) and listed under the server's id", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                Topic dave = contactNamed(app, "Dave Dove");
                return dave != null && dave.getId() > 0;
            }
        }));
        int count = 0;
        for (int i = 0; i < app.session.size(); i++)
            if ("Dave Dove".equals(((Topic) app.session.getElement(i)).getDisplayName()))
                count++;
        assertEquals("listed once", 1, count);
        Harness.idle(app);
        assertNull("no notice left", Harness.field(app.ui.canvas, "overlay"));
    }
}
