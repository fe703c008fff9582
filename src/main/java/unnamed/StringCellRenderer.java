/*
 * Renders a string as one list row of at most two wrapped lines through a single static
 * TextWrapper shared by all rows, and indents entries that FileBrowserScreen reports as files by
 * an extra margin.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class StringCellRenderer extends BaseRenderer {

    private static final TextWrapper label = new TextWrapper(Theme.smallFont);
    static { label.setMaxLines(2); }

    public final int measure(Object item, int widget, boolean selected) {
        // The width lost is twice (indent + 1, plus margin for files). Example: indent 4 and
        // margin 6 on a file take away 22 pixels.
        label.setText((String) item, widget - ((Theme.indent + 1 + (FileBrowserScreen.isFile((String) item) ? Theme.margin : 0)) << 1));
        return Theme.rowPadding + label.getHeight();
    }

    public void drawItem(Graphics g, Object item, int h, int y, int w, boolean selected) {
        final String value = (String)item;
        final int translation = Theme.indent;

        int x = translation + 1 + (FileBrowserScreen.isFile(value) ? Theme.margin : 0);

        g.setColor(Theme.secondaryColor);
        label.setText(value, h - (x << 1));
        final int left = label.getHeight() >> 1;

        g.setColor(Theme.textColor);
        label.paint(g, x, left - (label.getLineHeight() >> 1));
    }

    public void drawBackground(Graphics g, Object item, int h, int y, boolean selected) {
        // The background is inset by the margin on each side, and the translation is undone
        // afterwards.
        g.translate(Theme.margin, 0);
        super.drawBackground(g, item, h - (Theme.margin << 1), y, selected);
        g.translate(-Theme.margin, 0);
    }
}
