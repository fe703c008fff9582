/*
 * Paints a Menu model as a vertical list, using a BaseRenderer to measure and draw each row, with
 * an optional footer and scrollbar. firstIndex and lastIndex hold the window of rows last drawn.
 * paintItems shifts firstIndex so the focused row stays in view, and drawVisible records
 * lastIndex; scrollbar, paging and hit testing all read both. Keys and pointer gestures move focus
 * through FocusMover, and press, drag and release share the dragged and scrolled flags to tell a
 * tap from a swipe.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class ListScreen extends Panel {

    /**
     * Entries to be shown.
     */
    protected Menu model = ObjectIndex.DEFAULT;

    /**
     * How to draw each entry.
     */
    protected BaseRenderer renderer;

    /**
     * Index of the first entry to be drawn.
     */
    private int firstIndex = 0;

    /**
     * Index at which the last painting pass stopped.
     */
    private int lastIndex = firstIndex;

    protected String title = "";
    /**
     * Laid out from title in onSizeChanged, and painted halfway down the list area when the model
     * is empty.
     */
    protected TextWrapper titleText = new TextWrapper(Theme.titleFont, 1);

    /**
     * Set by requestReset and consumed by onAttach only when the model has rows, so it stays
     * pending while the model is empty.
     */
    protected boolean pendingReset = false;

    /**
     * True if a scrollbar should be painted.
     */
    private final boolean showScrollbar;

    /**
     * A null footer takes zero height and is not painted.
     */
    protected TextInputField footer;

    /**
     * Both flags are cleared on each pointer press; dragged marks a focus move made by the
     * gesture, and scrolled marks a page move.
     */
    protected boolean dragged = false;
    protected boolean scrolled = false;

    protected ListScreen(int topBarFlag, boolean showScrollbar) {
        super(topBarFlag);
        this.showScrollbar = showScrollbar;
    }

    /**
     * The scrollbar is shown by default.
     */
    protected ListScreen(int topBarFlag) {
        this(topBarFlag, true);
    }

    protected void setTitle(String title) {
        // Null becomes an empty title; titleText is re-laid out only when the size changes.
        this.title = title == null ? "" : title;
    }

    protected void onBackKey() {
        onInit();
    }

    protected void onLeftKey() {
        onRightKey();
    }

    public final void requestReset() {
        pendingReset = true;
    }

    protected void onInit() {
    }

    /**
     * The model is updated on every attach, after a pending reset has put focus on the first row.
     */
    protected void onAttach() {
        if (pendingReset && !model.isEmpty()) {
            model.setFocusIndex(0);
            pendingReset = false;
        }
        model.update();
    }

    public final Menu getModel() {
        return model;
    }

    public final void setModel(Menu model) {
        setModel(model, false);
    }

    /**
     * The old model is detached from this view before the new one is attached, so only the current
     * model keeps a link here. The scroll window then restarts at row 0, and requestFocus also
     * updates the model and repaints.
     */
    public final void setModel(Menu model, boolean requestFocus) {
        this.model.setView(null);
        model.setView(this);
        this.model = model;
        reset(requestFocus);
    }

    public final void setRenderer(BaseRenderer renderer) {
        this.renderer = renderer;
    }

    public void updateModel() {
        model.update();
        onUpdate();
    }

    /**
     * This only clears the window; without focus, the next paint pass rebuilds firstIndex and
     * lastIndex from the model's focus.
     */
    public void reset(boolean focus) {
        firstIndex = 0;
        lastIndex = 0;
        if (focus) {
            updateModel();
        }
    }

    public void onUpdate() {
        repaintAll();
    }

    public void onVisibilityChanged(boolean visible) {
    }

    protected void onKeyDown(boolean wrap) {
        FocusMover.next(this).execute();
    }

    protected void onKeyUp(boolean wrap) {
        FocusMover.previous(this).execute();
    }

    protected void onSizeChanged() {
        titleText.layout(title, width);
    }

    /**
     * The one-argument paintItems returns a height used above the list, and the list gets whatever
     * lies between that and the footer. For example, height 320, 40 used and a 30 footer leave 250
     * pixels, clipped, with the origin moved to the list top.
     */
    public void paintContent(Graphics g) {
        int paintedHeight = paintItems(g);
        int footerHeight = paintFooter(g);
        int contentHeight = height - paintedHeight - footerHeight;
        g.setClip(0, paintedHeight, width, contentHeight);
        g.translate(0, paintedHeight);
        paintItems(g, contentHeight);
    }

    protected int paintFooter(Graphics g) {

        // The footer is asked for its height at the current width each time it is painted.
        int footerHeight = (footer == null) ? 0 : footer.getHeight(width);
        if (footerHeight > 0) {

            // The origin moves down to the footer's top and then back by the same amount, so the
            // caller's translation is unchanged afterwards.
            g.translate(0, height - footerHeight);
            footer.paint(g, width, footerHeight);
            g.translate(0, footerHeight - height);
        }

        return footerHeight;
    }

    protected void paintItems(Graphics g, final int visiblePixels) {
        // A focus of -1 means no focused row, and the window is left where it was.
        final int focusIndex = model.getFocusIndex();

        /*
         * Fix model focus...
         */
        if (focusIndex != -1) {
            // A focus at or above the first drawn row becomes the new first row, scrolling the
            // list up.
            if (focusIndex <= firstIndex) {
                firstIndex = focusIndex;
            } else if (focusIndex >= lastIndex) {
                adjustFirstIndex(focusIndex, width, visiblePixels);
            }
        }

        // Kept so the row-by-row translation done by drawVisible can be undone, and so the bottom
        // limit is measured in the same coordinates.
        int initialTranslateY = g.getTranslateY();

        /*
         * Paint model state if empty or draw each node delegating the actual
         * painting to the renderer.
         */
        if (model.isEmpty()) {
            g.setColor(Theme.emptyTextColor);
            titleText.paint(g, 0, visiblePixels >> 1);
        } else {

            // drawVisible returns true only when every row from index 0 fit, so the bar shows when
            // rows overflow or the list is scrolled.
            boolean scrollBarVisble = !drawVisible(g, focusIndex, width, visiblePixels + initialTranslateY);

            g.translate(0, initialTranslateY - g.getTranslateY());

            if (showScrollbar && scrollBarVisble) {

                /*
                 * Paint the vertical scrollbar.
                 */
                int availableBarHeight = visiblePixels - Theme.scrollbarWidth;
                // Base bar
                g.setColor(Theme.scrollbarColor);
                // The bar sits at the right edge and stops one scrollbar width short of the
                // bottom.
                g.fillRect(
                        width - Theme.scrollbarWidth,
                        0,
                        Theme.scrollbarWidth,
                        availableBarHeight);
                // Slider
                int sliderHeight = availableBarHeight >> 3;
                g.setColor(Theme.sliderColor);
                // The slider is one eighth of the bar, and its top is scaled by firstIndex over
                // the rows outside the window. For example, a 240 bar gives a 30 slider; with 20
                // rows, first 5 and last 12, its top is 210*5/13 = 80. The divisor is positive
                // whenever the bar shows, because a break leaves lastIndex below size, and a full
                // pass shows the bar only when firstIndex is above 0.
                g.fillRect(
                        width - Theme.scrollbarWidth,
                        (availableBarHeight - sliderHeight) * firstIndex
                        / (model.size() - lastIndex + firstIndex),
                        Theme.scrollbarWidth,
                        sliderHeight);
            }
        }
    }

    /**
     * Each row is measured, drawn and then stepped over by translating down by its height. On a
     * break, lastIndex stays on the row that reached bottomY, which may be only partly visible;
     * otherwise it ends at size.
     */
    private final boolean drawVisible(Graphics g, int focusIndex, int width, int bottomY) {
        boolean allVisible = false;

        /*
         * Start painting with the first visible item until we reach the bottom
         * of the viewport or all entries have been painted.
         */
        int size = model.size();
        lastIndex = firstIndex;
        allVisible = true;
        for (; lastIndex < size; lastIndex++) {
            final boolean focused = lastIndex == focusIndex;
            final Object node = model.elementAt(lastIndex);
            // The focused row is measured as focused, since its height may differ from the
            // unfocused one.
            final int height = renderer.measure(node, width, focused);
            renderer.drawBackground(g, node, width, height, focused);
            renderer.drawItem(g, node, width, height, lastIndex, focused);
            g.translate(0, height);
            if (g.getTranslateY() >= bottomY) {
                allVisible = false;
                break;
            }
        }
        if (firstIndex != 0) {
            allVisible = false;
        }
        return allVisible;
    }

    /**
     * Walks back from the focused row, subtracting each row's height from the space left, and
     * keeps the earliest row that still fitted whole. For example, with 100 pixels and a focused
     * row of 30, a 40 row above fits and leaves 30, and the next 40 row does not, so the first row
     * becomes focus-1.
     */
    private void adjustFirstIndex(int focusIndex, int width, int height) {
        int newFirstIndex = focusIndex;

        int focusHeight = renderer.measure(model.elementAt(newFirstIndex), width, true);

        int remainedHeight = height - focusHeight;
        for (int itemIndex = focusIndex - 1; itemIndex >= 0; itemIndex--) {
            if (remainedHeight <= 0) {
                break;
            }
            int itemHeight = renderer.measure(model.elementAt(itemIndex), width, false);
            if (itemHeight <= remainedHeight) {
                newFirstIndex = itemIndex;
            }
            remainedHeight -= itemHeight;
        }

        // Taking the maximum means this step can only move the window down.
        firstIndex = Math.max(firstIndex, newFirstIndex);
    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        dragged = false;
        scrolled = false;
        // Pressing on the row that already has focus marks it pressed, which here just repaints.
        int selectedIndex = itemAt(x, y);
        if (selectedIndex > -1) {
            int modelIndex = model.getFocusIndex();

            if (modelIndex == selectedIndex) {
                markPressed(false);
            }
        }
    }

    protected void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        int selectedIndex = itemAt(x, y);
        int modelIndex = model.getFocusIndex();

        // A tap that neither dragged nor scrolled selects the row if it is already focused;
        // otherwise focus jumps by the index difference, e.g. from row 3 to row 7 by +4. A release
        // outside any row (-1) does nothing.
        if (!dragged && !scrolled && selectedIndex > -1 && modelIndex == selectedIndex) {
            selectFocused();
        } else {
            if (!dragged && !scrolled && selectedIndex > -1 && modelIndex != selectedIndex) {
                /*
                 * force to move to the new selected item
                 */
                FocusMover.moveBy(this, selectedIndex - modelIndex).execute();
                dragged = true;
            }
        }
    }

    /** The drag origin is kept as Panel.pointerPressed keeps it: scrollX holds y, scrollY holds x */
    protected void pointerDragged(int x, int y) {
        // Horizontal moves of over 10 pixels step focus by one row, and vertical moves of over 25
        // pixels page the list. Each direction is blocked once the gesture has taken the other,
        // e.g. origin x 100 to x 85 is 15 and moves focus back. After each move the origin resets
        // to the current point, so a long swipe repeats the step once per threshold.
        if (!scrolled && this.scrollY - x > 10) {
            //left dragging
            FocusMover.previous(this).execute();
            dragged = true;
        } else if (!scrolled && x - this.scrollY > 10) {
            //right dragging
            FocusMover.next(this).execute();
            dragged = true;
        } else if (!dragged && y - this.scrollX > 25) {
            //dragging down (scroll up)
            scrollUp();
            scrolled = true;
        } else if (!dragged && this.scrollX - y > 25) {
            //dragging up (scroll down)
            scrollDown();
            scrolled = true;
        } else {
            return;
        }
        this.scrollX = y;
        this.scrollY = x;
    }

    /** The focused row is pressed (true) or let go: it is drawn again */
    protected void markPressed(boolean pressed) {
        repaintAll();
    }

    /** Runs the focused row, as the select key does */
    protected void selectFocused() {
        onSelect();
    }

    /** Moves the focus up by the rows of one screen */
    protected void scrollUp() {
        // The page size is the row count of the last window, lastIndex - firstIndex, and at least
        // 1. For example, rows 5 to 12 move focus by 7.
        FocusMover.moveBy(this, -Math.max(1, lastIndex - firstIndex)).execute();
    }

    /** Moves the focus down by the rows of one screen */
    protected void scrollDown() {
        FocusMover.moveBy(this, Math.max(1, lastIndex - firstIndex)).execute();
    }

    /**
     * Walks rows from firstIndex, accumulating measured heights from the content top, and returns
     * the first row whose span holds y. It returns -1 above the top or below the last row, and it
     * measures the focused row as painting does.
     */
    protected int itemAt(int x, int y) {
        int top = getContentTop();
        if (y < top) {
            return -1;
        }
        Object node;

        for (int i = firstIndex; i < model.size(); i++) {
            node = model.elementAt(i);
            final int height = renderer.measure(node, width, i == model.getFocusIndex());
            if (Panel.isBetween(y, top, top + height)) {
                return i;
            }
            top += height;
        }
        return -1;
    }

    protected int getContentTop() {
        // Rows start at the inherited getContentHeight value; subclasses can override this.
        return getContentHeight();
    }
}
