package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ixrimex.pimp.client.Controller;

/** Screens, menus and text layout of the running MIDlet */
public class UiTest {

    static Controller app;

    @BeforeClass
    public static void start() throws Exception {
        app = Harness.app();
    }

    static final class TestPanel extends Panel {
        TestPanel(int level) {
            super(level);
        }

        protected void paintContent(Graphics g) {
        }
    }

    @Test(timeout = 10000)
    public void characterWiderThanTheLineIsWrappedAlone() {
        TextWrapper w = new TextWrapper(Theme.regularFont);
        int narrow = Theme.regularFont.stringWidth(" ");
        assertTrue(Theme.regularFont.stringWidth("W") > narrow);
        int height = w.wrap("WWW", narrow);
        assertTrue(height >= 3 * w.getLineHeight());
    }

    @Test
    public void cKeyDeletesTheCharacterBeforeTheCursorAndHeldClearsTheField() throws Exception {
        NewElementCommand.getFormCommand().activate();
        Harness.idle(app);
        final Object form = app.ui.screens.lastElement();
        Harness.waitFor(new Harness.Check() {
            public boolean ok() throws Exception {
                return Harness.field(app.ui.canvas, "currentPanel") == form;
            }
        });
        Field f = NewElementCommand.class.getDeclaredField("fieldValues");
        f.setAccessible(true);
        java.util.Hashtable values = (java.util.Hashtable) f.get(null);
        for (int i = 0; i < 3; i++) {
            app.ui.canvas.typeChar("abc".charAt(i));
            app.ui.canvas.activateSelected();
        }
        assertEquals("abc", values.get("id1"));
        int c = AppConfig.getKeyCode(2);
        app.getScreen().setItemSelected(c, false);
        app.getScreen().setScrollOffset(c);
        assertEquals("ab", values.get("id1"));
        app.getScreen().setItemSelected(c, false);
        app.getScreen().setItemSelected(c, true); // held
        app.getScreen().setScrollOffset(c);
        assertEquals("", values.get("id1"));
        Action3.goBack();
        Harness.idle(app);
    }

    @Test(timeout = 10000)
    public void showLevelBelowEveryPanelKeepsTheBottomOne() {
        ScreenManager ui = new ScreenManager(Display.getDisplay(app));
        try {
            TestPanel bottom = new TestPanel(3);
            ui.push(bottom);
            ui.push(new TestPanel(5));
            ui.show(1);
            assertEquals(1, ui.screens.size());
            assertSame(bottom, ui.screens.lastElement());
        } finally {
            app.ui.showCurrent();
        }
    }

    @Test
    public void clearChatsAsksEachTimeAndClearsAfterConfirmation() throws Exception {
        Command2 clear = NavTask.createFirst();
        for (int i = 0; i < 2; i++) {
            new Action3() {
                protected void run() {
                    storeMessage(MessageStore.createMessage(controller.session.getOwner(), 1, "x", "to be cleared", 1000L, true));
                }
            }.activate();
            Harness.idle(app);
            assertTrue(app.store.size() > 0);
            java.util.Vector before = (java.util.Vector) app.ui.screens.clone();
            clear.activate();
            Harness.idle(app);
            Object shown = app.ui.screens.lastElement();
            assertTrue("confirmation " + (i + 1), shown instanceof ButtonItem);
            assertFalse("a new confirmation", before.contains(shown));
            assertTrue(app.store.size() > 0);
            ((ButtonItem) shown).onSelect();
            Harness.idle(app);
            assertEquals("chats cleared", 0, app.store.size());
            assertNull("no notice left", Harness.field(app.ui.canvas, "overlay"));
        }
    }

    @Test
    public void removingOneChatAsksTwiceAndLeavesNoNotice() throws Exception {
        new Action3() {
            protected void run() {
                storeMessage(MessageStore.createMessage(controller.session.getOwner(), 1, "x", "one chat", 1000L, true));
            }
        }.activate();
        Harness.idle(app);
        assertNotNull(ClientTest.messageWithText(app, "one chat"));
        MessageActionTask.forTarget(app.session.getOwner()).activate();
        Harness.idle(app);
        ((ButtonItem) app.ui.screens.lastElement()).onSelect(); // remove the chat
        Harness.idle(app);
        ((ButtonItem) app.ui.screens.lastElement()).downTarget.activate(); // without blocking e-mail
        Harness.idle(app);
        assertNull("chat removed", ClientTest.messageWithText(app, "one chat"));
        assertNull("no notice left", Harness.field(app.ui.canvas, "overlay"));
    }

    @Test
    public void everyCarouselTabHasItsMenu() {
        for (int tab = 0; tab < 5; tab++)
            assertFalse("menu of tab " + tab, UiFactory.getPageForm(tab).model.isEmpty());
    }

    @Test
    public void homeScreenListsTheEventFeed() throws Exception {
        new Action3() {
            protected void run() {
                postEvent(controller.session.getOwner(), 102, "feed probe", null, null, -1);
            }
        }.activate();
        Harness.idle(app);
        Menu feed = UiFactory.getMainForm().model;
        boolean listed = false;
        for (int i = 0; i < feed.size(); i++)
            listed |= feed.getItem(i) instanceof Event && "feed probe".equals(((Event) feed.getItem(i)).getText());
        assertTrue(listed);
    }

    /** An ad of the home screen that records whether it was drawn */
    static class Ad extends AdBase {
        boolean painted;

        protected void applyMode(boolean prod) {
        }

        public String getAdName() {
            return "ad";
        }

        public String getAdUrl() {
            return "";
        }

        public String getAdText() {
            return "";
        }

        public void paintAd(Graphics g, int x, int y) {
            painted = true;
        }

        public void loadAd(int width, int height) {
        }

        public boolean openAd() {
            return true;
        }

        public void refresh() {
        }

        public void dispose() {
        }
    }

    /** The home screen, with a size of its own if the canvas gave it none yet */
    static HomeScreen home() {
        HomeScreen home = UiFactory.getMainForm();
        if (home.height == 0)
            home.setSize(240, 280);
        return home;
    }

    @Test(timeout = 10000)
    public void adOverAnEmptyFeedIsDrawn() throws Exception {
        HomeScreen home = home();
        Menu events = home.getModel();
        Ad ad = new Ad();
        home.setModel(new ItemList(0, true));
        home.setCurrent(ad, false);
        try {
            home.paintContent(Image.createImage(home.width, home.height).getGraphics());
            assertTrue(ad.painted);
        } finally {
            home.setCurrent(null, false);
            home.setModel(events);
        }
    }

    @Test
    public void homeScreenTapsHitTheEntryDrawnThere() throws Exception {
        for (int i = 0; i < 2; i++)
            new Action3() {
                protected void run() {
                    postEvent(controller.session.getOwner(), 102, "tap probe", null, null, -1);
                }
            }.activate();
        Harness.idle(app);
        HomeScreen home = home();
        home.getModel().setSelection(0);
        int current = home.height - Carousel.offset - Theme.arrowSize - HomeScreen.itemHeight;
        int firstSlot = current - (Theme.arrowSize >> 1) - ((Integer) Harness.field(home, "gap")).intValue() / 2;
        assertEquals(0, home.itemAt(10, current + HomeScreen.itemHeight / 2));
        assertEquals(1, home.itemAt(10, firstSlot));
        home.setCurrent(new Ad(), false);
        try {
            assertEquals("the selected entry moves up to the first slot", 0, home.itemAt(10, firstSlot));
        } finally {
            home.setCurrent(null, false);
        }
    }

    @Test
    public void listDragsUpDownScrollAndSidewaysStep() {
        ListScreen list = new ListScreen(5) {
        };
        ItemList rows = new ItemList(0, true);
        for (int i = 0; i < 30; i++)
            rows.appendItem("row " + i);
        list.setModel(rows);
        list.setRenderer(new BaseRenderer() {
            public int measure(Object row, int width, boolean selected) {
                return 20;
            }

            public void drawItem(Graphics g, Object row, int w, int h, int index, boolean selected) {
            }
        });
        list.setSize(240, 280);
        rows.setSelection(10);
        list.onPointerPressed(50, 100);
        list.onPointerDragged(50, 140);
        assertTrue("dragging down scrolls up", rows.getSelection() < 10);
        rows.setSelection(10);
        list.onPointerPressed(50, 100);
        list.onPointerDragged(80, 100);
        assertEquals("dragging right steps to the next row", 11, rows.getSelection());
    }

    @Test
    public void variablesDraggedBackToTheTopStayAtTheTop() throws Exception {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 60; i++)
            text.append("line ").append(i).append(' ');
        VariablesScreen screen = new VariablesScreen(text.toString());
        screen.setSize(120, 100); // the first layout opens at the end
        int end = ((Integer) Harness.field(screen, "scrollOffset")).intValue();
        assertTrue(end > 0);
        screen.onPointerPressed(10, 10 + end);
        screen.onPointerDragged(10, 10);
        assertEquals(0, ((Integer) Harness.field(screen, "scrollOffset")).intValue());
    }

    @Test
    public void singleStepGradientIsTheFirstColour() {
        assertEquals(0x102030, Formatter.interpolateColors(0x102030, 0xffffff, 1)[0]);
    }

    @Test
    public void logViewerShowsTheLatestLines() throws Exception {
        Log.info("Probe", "log viewer probe");
        Field appender = Log.class.getDeclaredField("appender");
        appender.setAccessible(true);
        Menu lines = ((mlogger.Ext) appender.get(null)).logger;
        boolean listed = false;
        for (int i = 0; i < lines.size(); i++)
            listed |= ((SortKey) lines.getItem(i)).label.indexOf("log viewer probe") >= 0;
        assertTrue(listed);
        Log.getTask().activate();
        Harness.idle(app);
        assertTrue(app.ui.screens.lastElement() instanceof ReportForm);
    }

    @Test
    public void logoutAfterConfirmationEndsTheSessionAndWipesTheChats() throws Exception {
        app = ClientTest.online();
        new Action3() {
            protected void run() {
                storeMessage(MessageStore.createMessage(controller.session.getOwner(), 1, "x", "to be wiped", 1000L, true));
            }
        }.activate();
        NavTask.createThird().activate();
        Harness.idle(app);
        final long session = app.connectTime;
        assertTrue("asked first", app.isConnected() && app.store.size() > 0);
        ((ButtonItem) app.ui.screens.lastElement()).onSelect();
        Harness.idle(app);
        assertTrue("session ended", Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return app.connectTime != session;
            }
        }));
        assertEquals("chats wiped", 0, app.store.size());
    }
}
