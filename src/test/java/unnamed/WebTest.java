package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Hashtable;

import org.junit.Test;

import com.ixrimex.pimp.client.Controller;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Web features of the app (as alice, online) against the replacement web server */
public class WebTest {

    static Object top(Controller app) {
        return app.ui.screens.lastElement();
    }

    static Hashtable profileForm() throws Exception {
        Field f = StartupAction.class.getDeclaredField("cache");
        f.setAccessible(true);
        return (Hashtable) f.get(null);
    }

    static void shown(final Controller app, final Class type, final Object before) throws Exception {
        assertTrue(type.getName() + " shown", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                Object t = top(app);
                return t != before && type.isInstance(t);
            }
        }));
    }

    @Test
    public void ownProfileIsLoadedChangedAndSaved() throws Exception {
        final Controller app = ClientTest.online();
        Object before = top(app);
        StartupAction.LOAD_CONFIG.activate();
        shown(app, SelectableListScreen.class, before);
        assertEquals("London", profileForm().get(ItemTypes2.ACTION_MOVE));

        profileForm().put(ItemTypes2.ACTION_MOVE, "Leeds");
        Field save = StartupAction.class.getDeclaredField("ABOUT_MENU");
        save.setAccessible(true);
        ((Action3) save.get(null)).activate();
        Harness.idle(app);
        Thread.sleep(300);

        before = top(app);
        StartupAction.LOAD_CONFIG.activate();
        shown(app, SelectableListScreen.class, before);
        assertEquals("saved on the server", "Leeds", profileForm().get(ItemTypes2.ACTION_MOVE));
    }

    @Test
    public void contactPageOpenedFromTheFeedShowsThatContactsProfile() throws Exception {
        final Controller app = ClientTest.online();
        Topic bob = ClientTest.bobContact(app);
        assertNotNull(bob);
        app.session.setSelected(app.session.getOwner());
        Event updated = new Event();
        updated.setType(16);
        updated.setTarget(bob);
        Object before = top(app);
        ActionTask.forRequest(updated).activate();
        shown(app, ContactMenuScreen.class, before);
        final Menu page = ((ContactMenuScreen) top(app)).model;
        Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return !page.isEmpty();
            }
        });
        for (int i = 0; i < page.size(); i++)
            if (page.get(i) instanceof MenuEntry && ((MenuEntry) page.get(i)).kind == 8)
                ((MenuEntry) page.get(i)).getNextScreen().activate();
        shown(app, ProfileScreen.class, before);
        assertTrue("bob's profile", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return "Bob Baker".equals(((ProfileScreen) top(app)).getName());
            }
        }));
        Action3.goBack();
        Action3.goBack();
        Harness.idle(app);
    }

    @Test
    public void recentUsersAreListedFromTheFirstPage() throws Exception {
        final Controller app = ClientTest.online();
        Harness.Phone bob = new Harness.Phone();
        bob.login("bob", "bob");
        Object before = top(app);
        PageLoader.SEARCH_TASK.activate();
        shown(app, UserResultsScreen.class, before);
        assertTrue("users listed", ((UserResultsScreen) top(app)).model.size() > 0);
        bob.close();
    }

    @Test
    public void searchResultsPageOnPastTheLastRowAndANewSearchStartsAtItsFirstPage() throws Exception {
        final Controller app = ClientTest.online();
        java.util.List users = (java.util.List) Harness.field(Harness.model, "users");
        java.lang.reflect.Constructor make = Class.forName("server.Model$User").getDeclaredConstructor();
        make.setAccessible(true);
        java.util.List added = new java.util.ArrayList();
        for (int i = 0; i < 12; i++) { // seen long ago: listed last, oldest at the very end
            Object u = make.newInstance();
            Field id = u.getClass().getDeclaredField("id"), name = u.getClass().getDeclaredField("name"),
                    seen = u.getClass().getDeclaredField("lastSeen");
            id.setAccessible(true);
            name.setAccessible(true);
            seen.setAccessible(true);
            id.setLong(u, 3000 + i);
            name.set(u, "pager" + i);
            seen.setLong(u, 12 - i);
            added.add(u);
        }
        synchronized (Harness.model) {
            users.addAll(added);
        }
        try {
            for (int search = 1; search <= 2; search++) {
                Object before = top(app);
                PageLoader.SEARCH_TASK.activate();
                shown(app, UserResultsScreen.class, before);
                UserResultsScreen first = (UserResultsScreen) top(app);
                assertEquals(10, first.model.size());
                for (int i = 0; i < 10; i++)
                    first.onKeyDown(false);
                shown(app, UserResultsScreen.class, first);
                Menu second = ((UserResultsScreen) top(app)).model;
                assertEquals("search " + search + ", page 2", "pager11",
                        ((Topic) second.getItem(second.size() - 1)).getDisplayName());
            }
        } finally {
            synchronized (Harness.model) {
                users.removeAll(added);
            }
        }
    }

    @Test
    public void otherUsersPictureOffersNoRemoval() throws Exception {
        final Controller app = ClientTest.online();
        MenuPage all = UiFactory.getMenu(3);
        all.setActive(true);
        final Menu pictures = GjManager.getInstance().getSlot(3);
        Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return pictures.size() > 1;
            }
        });
        for (int i = 0; i < pictures.size(); i++)
            if ("Bob Baker".equals(((ContactRef) pictures.getItem(i)).getContact().getDisplayName()))
                pictures.setSelection(i);
        assertEquals("Bob Baker", ((ContactRef) pictures.getSelected()).getContact().getDisplayName());
        Object before = top(app);
        all.onSelect();
        shown(app, ItemDetailScreen.class, before);
        ((ItemDetailScreen) top(app)).onOptions();
        shown(app, MenuPanel.class, before);
        Menu options = ((MenuPanel) top(app)).model;
        assertTrue(options.size() > 1);
        for (int i = 0; i < options.size(); i++)
            assertFalse("no remove entry", options.getItem(i) instanceof RemovePictureCommand);
        // let the detail screen's comments arrive before the next test
        final ContactRefData data = ((ContactRef) pictures.getSelected()).getRefData();
        Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return data.getComments() != null;
            }
        });
        Harness.idle(app);
    }

    @Test
    public void ownPictureIsUploaded() throws Exception {
        final Controller app = ClientTest.online();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        app.getCapturePanel().setSnapshot(jpeg.toByteArray());
        final Object before = top(app);
        UploadTask.create((byte) 1, -1L).activate();
        assertTrue("upload reported", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return top(app) != before && top(app) instanceof OverlayItem;
            }
        }));
        assertEquals(Messages.avatarUploadedText, ((OverlayItem) top(app)).getTitle());
        Object picture = Harness.call(Harness.model, "pictureOf", new Object[] { Harness.user("alice") });
        org.junit.Assert.assertArrayEquals(jpeg.toByteArray(), (byte[]) Harness.field(picture, "jpeg"));
    }

    @Test
    public void invitationReachesTheOtherUser() throws Exception {
        final Controller app = ClientTest.online();
        Harness.Phone carol = new Harness.Phone();
        carol.login("carol", "carol");
        Topic found = new Topic(false); // as a search result lists her
        found.setName("Carol Clark");
        found.getRecord().setSortKey(((Long) Harness.field(Harness.user("carol"), "id")).longValue());
        Object before = top(app);
        new RelationChangeRequest(1, found, "Hi Carol").activate();
        Attributes event = carol.read(41);
        assertEquals(4, event.getInt(KeyTags.TYPE));
        assertEquals("alice", event.getString(KeyTags.ADDRESS));
        shown(app, OverlayItem.class, before);
        assertEquals(Messages.relationSentText, ((OverlayItem) top(app)).getTitle());
        carol.close();
    }

    @Test
    public void pictureListIsLoadedWithThumbnails() throws Exception {
        final Controller app = ClientTest.online();
        UiFactory.getMenu(3).setActive(true); // all pictures, as the page does when shown
        final Menu pictures = GjManager.getInstance().getSlot(3);
        assertTrue("pictures listed", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return pictures.size() > 0;
            }
        }));
        final ContactRef first = (ContactRef) pictures.getItem(0);
        final javax.microedition.lcdui.Image placeholder = GjManager.getInstance().getThumbnail(first);
        assertTrue("one request at a time", first.getRefData().isLoading());
        assertTrue("thumbnail arrives", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return GjManager.getInstance().getThumbnail(first) != placeholder;
            }
        }));
    }

    /** What a request hands its reply handler from a web server of the test's own that answers with the body */
    static Object replyTo(final byte[] body, final boolean chunked) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                ex.sendResponseHeaders(200, chunked ? 0 : body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        http.start();
        final String url = "http://localhost:" + http.getAddress().getPort() + "/";
        final Object[] reply = new Object[1];
        try {
            new ServerRequest(false, true) {
                protected void handleReply(Attributes message) {
                    reply[0] = message == null ? (Object) "nothing" : message;
                }

                protected String getBaseUrl() {
                    return url;
                }

                protected void fillParams(Hashtable params) {
                }

                protected String getTitle() {
                    return "test";
                }
            }.activate();
            Harness.waitFor(new Harness.Check() {
                public boolean ok() {
                    return reply[0] != null;
                }
            });
        } finally {
            http.stop(0);
        }
        return reply[0];
    }

    @Test
    public void replyWithoutALengthIsReadAndAnUnreadableOneStillAnswersTheRequest() throws Exception {
        Harness.app();
        byte[] frame = new PacketCodec().toBytes(new Attributes(0, 5, Harness.table(new Object[] { new Byte((byte) 2), "hi" })));
        Object chunked = replyTo(frame, true);
        assertTrue("chunked reply read: " + chunked, chunked instanceof Attributes);
        assertEquals("hi", ((Attributes) chunked).getString(new Byte((byte) 2)));
        byte[] cut = new byte[10];
        System.arraycopy(frame, 0, cut, 0, cut.length);
        assertEquals("nothing", replyTo(cut, false));
    }
}
