/*
 * Lays out the shared text editor below a header bar that shows the editor's count.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Paints a header showing the selection count above the selection itself.
 */
public final class ListRenderer {
    public final HeaderBar layout;
    public final TextEditor state;

    public ListRenderer() {
        this.layout = new HeaderBar();
        this.state = TextEditor.getInstance();
    }

    /**
     * Zero while the editor is empty, otherwise the header font height plus the bar height
     * computed for the given value.
     */
    public final int getOffset(int y) {
        return state.isEmpty() ? 0 : (Theme.headerFont.height + layout.getHeight(y));
    }

    public final boolean isVisible() {
        return !state.isEmpty();
    }

    public final boolean resetSelection() {
        layout.setContent(null);
        return state.reset();
    }

    public void render(Graphics g, int w, int h) {
        // The editor gets the full width less a margin on each side; shifting left by one doubles
        // the margin.
        state.setWidth(w - (Theme.margin << 1));
        final int offset = layout.getHeight(w);
        layout.paint(g, w, offset, String.valueOf(state.getCount()));
        state.paint(g, Theme.margin, offset, h - offset);
    }

}
