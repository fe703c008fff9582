package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * List screen over a menu of commands (Command2 rows); choosing a row runs it.
 */
public class MenuPanel extends ListScreen {

    /** true if the subclass paints its own header above the rows */
    protected boolean customHeader = false;

    public MenuPanel(int level) {
        super(level);
        setRenderer(TwoLineRenderer.getInstance());
        setLeftLabel(Messages.MENU_LEFT_SOFTKEY);
    }

    public final void setMenu(Menu menu) {
        setModel(menu, true);
    }

    /** Paints the rows below a header painted by the subclass */
    protected final void paintBody(Graphics g, int height) {
        paintItems(g, height);
    }

    /** Height above the first row */
    protected int getHeaderHeight() {
        return super.getContentTop();
    }

    protected int getContentTop() {
        return getHeaderHeight();
    }

    /** Runs the selected command */
    public void activate() {
        final Object item = model.getSelected();
        if (item instanceof Action3) {
            ((Action3) item).activate();
        } else {
            playQuietTone();
        }
    }

    protected void onSelect() {
        activate();
    }

    protected void onOptions() {
        activate();
    }
}
