package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws ListRow items: the item's name, if it has one, as a group header
 * above the row, then the row itself as the item measures and paints it.
 */
public final class HeaderItemRenderer extends BaseRenderer {

    private static HeaderItemRenderer instance = null;

    public static HeaderItemRenderer getInstance() {
        if (instance == null) {
            instance = new HeaderItemRenderer();
        }
        return instance;
    }

    private HeaderItemRenderer() {
    }

    private static int inset() {
        return Theme.margin + Theme.padding + 1;
    }

    private static int headerHeight(final ListRow item) {
        return item.getName() == null ? 0 : Theme.headerFont.height + Theme.padding;
    }

    public final int measure(final Object element, final int width, final boolean selected) {
        final ListRow item = (ListRow) element;
        return headerHeight(item) + item.measureItem(width - (inset() << 1), selected) + (Theme.itemPadding << 1) + 1;
    }

    public final void drawBackground(final Graphics g, final Object element, final int width, final int height, final boolean selected) {
        final int top = headerHeight((ListRow) element);
        if (top > 0) {
            g.setColor(selected ? Theme.selectedBackground : Theme.headerColor);
            g.fillRect(0, 0, width, top);
        }
        g.translate(0, top);
        super.drawBackground(g, element, width, height - top, selected);
        g.translate(0, -top);
    }

    public final void drawItem(final Graphics g, final Object element, final int width, final int height, final int index, final boolean selected) {
        final ListRow item = (ListRow) element;
        final int top = headerHeight(item);
        final int left = inset();
        if (top > 0) {
            g.setColor(Theme.headerTextColor);
            Theme.headerFont.drawString(g, item.getName(), left, Theme.padding >> 1, Graphics.TOP | Graphics.LEFT);
        }
        final int y = top + Theme.itemPadding;
        g.translate(left, y);
        item.paintItem(g, width - (left << 1), height - y - Theme.itemPadding - 1, selected);
        g.translate(-left, -y);
    }
}
