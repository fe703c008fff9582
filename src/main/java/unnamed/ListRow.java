package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * List element that may lead to a next screen when chosen.
 */
public abstract class ListRow {

    private String name;

    protected ListRow() {}

    protected ListRow(String name) {
        this.name = name;
    }

    protected String getName() { return name; }

    /** @return the action, or null to return to parent */
    public Action3 getNextScreen() { return null; }

    /**
     * @param forSelect set to true if the item is enveloped in focus or selection
     * @return the height of this element when rendered
     */
    public abstract int measureItem(int listWidth, boolean forSelect);

    /**
     * Paints the element
     *
     * @param g graphics context
     * @param listWidth  the lists line width
     * @param lineHeight this elements line height
     * @param forSelection true if the item needs emphasis rendering
     */
    public abstract void paintItem(Graphics g, int listWidth, int lineHeight, boolean forSelection);

    /** @return null or the ListItem's getNextScreen() */
    public static Action3 nextScreenOf(ListRow item) {
        return (item == null) ? null : item.getNextScreen();
    }
}
