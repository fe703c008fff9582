package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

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

    static final class Panel extends Widget2 {
        Panel(int level) {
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

    @Test(timeout = 10000)
    public void showLevelBelowEveryPanelKeepsTheBottomOne() {
        ScreenManager ui = new ScreenManager(Display.getDisplay(app));
        try {
            Panel bottom = new Panel(3);
            ui.push(bottom);
            ui.push(new Panel(5));
            ui.show(1);
            assertEquals(1, ui.screens.size());
            assertSame(bottom, ui.screens.lastElement());
        } finally {
            app.ui.showCurrent();
        }
    }

    @Test
    public void clearChatsAsksEveryTime() throws Exception {
        Command2 clear = NavTask.createFirst();
        for (int i = 0; i < 2; i++) {
            Object before = app.ui.screens.lastElement();
            clear.activate();
            Harness.idle(app);
            Object shown = app.ui.screens.lastElement();
            assertTrue("confirmation " + (i + 1), shown instanceof ButtonItem);
            assertNotSame(before, shown);
        }
    }

    @Test
    public void everyCarouselTabHasItsNameAndMenu() {
        String[] names = { Messages.FIRST_TAB_LABEL, Messages.SECOND_TAB_LABEL, Messages.THIRD_TAB_LABEL,
                Messages.FOURTH_TAB_LABEL, Messages.FIFTH_TAB_LABEL };
        for (int tab = 0; tab < 5; tab++) {
            Carousel c = UiFactory.getPageForm(tab);
            assertEquals(names[tab], c.label);
            assertFalse("menu of tab " + tab, c.model.isEmpty());
        }
    }
}
