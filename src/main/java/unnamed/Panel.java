package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Graphics;

/** An abstraction of the visual component which the user is viewing and navigating through the UI. It's a basic node of the UI tree structures. */
public abstract class Panel {
    /** Whether touch-screen behaviour is used */
    public static boolean supportsTouch = !AppConfig.isKeyBound(2);

    /** Common instance to reuse for empty collections */
    private final static ListItem[] EMPTY_ITEMS = new ListItem[0];

    /** Application screen where the widget is rendered */
    protected MainCanvas owner = null;

    public final int id;

    /** Stack level of the widget: the screen manager keeps lower levels below higher ones */
    public final int level;

    /** Width of the screen area assigned for rendering the widget */
    protected int width = 0;

    /** Height of the screen area assigned for rendering the widget */
    protected int height = 0;

    /** The current label of the widget */
    protected String label = "";

    /** The current soft-command at the left softkey */
    protected String leftLabel = Messages.LEFT_SOFTKEY;

    /** The current soft-command at the right softkey */
    protected String rightLabel = Messages.RIGHT_SOFTKEY;

    /** Content items of the widget. Assigned by {@link #setItems} */
    protected ListItem[] items = new ListItem[0];

    /** The background of the widget */
    protected int backgroundColor = Theme.background;

    protected int scrollX = 0;

    protected int scrollY = 0;

    protected Panel(int id) {
        this.id = id;
        this.level = id;
    }

    public SliderLayout onEnter(Panel previous) {
        return previous == this ? null : SliderLayout.centerPanel(true, 0);
    }

    public SliderLayout onLeave(Panel next) {
        return this == next ? null : SliderLayout.centerPanel(false, 0);
    }

    protected void onAttach() {
    }

    protected void onDetach() {
    }

    public final void setItems(ListItem[] items) {
        this.items = items != null ? items : EMPTY_ITEMS;
    }

    public final void setItem(ListItem item) {
        this.items = new ListItem[] { item };
    }

    public final ListItem[] getItems() {
        return this.items;
    }

    public final int getContentHeight() {
        int height = 0;
        if (items == null) {
            return height;
        } else {
            for (int i = 0; i < this.items.length; i++) {
                height += items[i].measureHeight(width,
                        i == this.items.length - 1 || items[i + 1].selected);
            }
            return height;
        }
    }

    /** Paints the items one below another and returns their total height */
    protected final int paintItems(Graphics g) {
        int totalHeight = 0;
        int[] headerHeights = new int[this.items.length];
        for (int i = this.items.length - 1; i >= 0; i--) {
            final int itemHeight = items[i].measureHeight(width,
                    i == this.items.length - 1 || items[i + 1].selected);
            headerHeights[i] = itemHeight;
            totalHeight += itemHeight;
        }
        for (int i = 0; i < this.items.length; i++) {
            if (headerHeights[i] > 0) {
                items[i].paintItem(g, width, headerHeights[i],
                        i == this.items.length - 1 || items[i + 1].selected);
                g.translate(0, headerHeights[i]);
            }
        }
        g.translate(0, -totalHeight);
        return totalHeight;
    }

    /** Physical size of the widget */
    final void setSize(int w, int h) {
        if (this.width != w || this.height != h) {
            this.width = w;
            this.height = h;
            onSizeChanged();
        }
    }

    final void attach(MainCanvas owner) {
        this.owner = owner;
        onAttach();
        for (int i = 0; i < items.length; i++) {
            items[i].setOwner(this);
        }
    }

    final void deactivate() {
        owner = null;
        Controller.getInstance().getScreen().setEnabled(false);
        for (int i = 0; i < items.length; i++) {
            items[i].clearOwner();
        }
        onDetach();
    }

    /** Background color of the widget. Override to change the default one */
    protected int getBackgroundColor() {
        return Theme.background;
    }

    protected final void paintBackground(Graphics g) {
        g.setColor(getBackgroundColor());
        g.fillRect(0, 0, width, height);
    }

    public final void setLabel(String text) {
        this.label = (text != null) ? text : "";
    }

    public final void setLeftLabel(String text) {
        if (text == null) {
            text = "";
        }
        if (this.leftLabel == text) {
            return;
        }
        this.leftLabel = text;
        if (owner != null) {
            owner.repaintFooter();
        }
    }

    public final void setRightLabel(String text) {
        if (text == null) {
            text = "";
        }
        if (this.rightLabel == text) {
            return;
        }
        this.rightLabel = text;
        if (owner != null) {
            owner.repaintFooter();
        }
    }

    public final void repaint(int x, int y, int w, int h) {
        if (owner != null) {
            owner.repaintRegion(x, y, w, h);
        }
    }

    public final void refresh() {
        if (owner != null) {
            owner.repaintFooter();
        }
    }

    public final void repaintAll() {
        repaint(0, 0, width, height + 1);
    }

    protected void onSizeChanged() {
    }

    /** Navigates to a given widget and sets it as the current one. */
    public final void navigateTo(Panel screen) {
        new SwitchCommand(screen).activate();
    }

    public final void playQuietTone() {
        SoundPlayer.playQuietTone();
    }

    protected abstract void paintContent(Graphics g);

    protected void onCharTyped(char chr) {
    }

    protected void onSelectPressed() {
    }

    protected void onLeftKey() {
        NavigationAction.BACK.isActive();
    }

    protected void onSelect() {
    }

    protected void onOptions() {
    }

    protected void onBackKey() {
    }

    protected void onRightKey() {
        NavigationAction.BACK.isActive();
    }

    protected void onCenterKey() {
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    protected void onPressChanged(boolean pressed) {
    }

    protected void onSelectChanged(boolean selected) {
    }

    protected void onLayoutChanged(boolean vertical) {
    }

    protected void onBackChanged(boolean pressed) {
    }

    protected void onFocusChanged(boolean focused) {
    }

    protected void onTouchChanged(boolean touched) {
    }

    protected void onHoverChanged(boolean hovered) {
    }

    protected void onPanelChanged(boolean overlayPanel) {
    }

    protected void onDragChanged(boolean overlay) {
    }

    protected void onHighlightChanged(boolean highlight) {
    }

    protected void onCommandKey() {
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    public final int getId() {
        return id;
    }

    protected String getLeftLabel() {
        return leftLabel;
    }

    protected String getRightLabel() {
        return rightLabel;
    }

    public String getLabel() {
        return label;
    }

    public final String toString() {
        return getLabel();
    }

    /** Returns true if this widget can go to the given one */
    protected boolean canNavigateTo(Panel task) {
        return false;
    }

    /** Routes the event at the given point to the item under it */
    protected void pointerPressed(int type, int row) {
        this.scrollX = row;
        this.scrollY = type;
        if (isBetween(row, 0, getContentHeight())) {
            final ListItem[] list = getItems();
            int y1 = 0, y2 = 0;
            for (int i = 0; i < list.length; i++) {
                final ListItem item = list[i];
                y1 = y2;
                y2 += item.measureHeight(width, i == list.length - 1);
                if (isBetween(row, y1, y2)) {
                    item.onKey(type, row, width);
                    return;
                }
            }
        }
    }

    /** Routes a pointer event at the given point to the item under it */
    protected void pointerReleased(int x, int y) {
        if (isBetween(y, 0, getContentHeight())) {
            final ListItem[] list = getItems();
            int y1 = 0, y2 = 0;
            for (int i = 0; i < list.length; i++) {
                final ListItem item = list[i];
                y1 = y2;
                y2 += item.measureHeight(width, i == list.length - 1);
                if (isBetween(y, y1, y2)) {
                    item.onPointer(x, y, width);
                    return;
                }
            }
        }
    }

    protected void pointerDragged(int x, int y) {
    }

    /** Tells if given value is in the range without touching boundaries */
    protected static boolean isBetween(int i, int a, int b) {
        return i > a && i < b;
    }

    /** The stack level of the widget; the idle check switches on it */
    public final int getViewType() {
        return level;
    }

    /** The stack level of the widget (same as {@link #getViewType()}) */
    public final int getHeight() {
        return level;
    }

    /** Transition when leaving this widget for the given one */
    public final SliderLayout transitionTo(Panel next) {
        return onLeave(next);
    }

    /** Transition when entering this widget from the given one */
    public final SliderLayout transitionFrom(Panel previous) {
        return onEnter(previous);
    }

    /** Whether a key held down on the previous widget stays down on this one */
    public final boolean keepsKeyDown(Panel previous) {
        return canNavigateTo(previous);
    }

    public final void setHeaderItems(ListItem[] items) {
        setItems(items);
    }

    public final void setPrimaryLabel(String text) {
        setLeftLabel(text);
    }

    public final void setSecondaryLabel(String text) {
        setRightLabel(text);
    }

    public final void openPopup(Panel screen) {
        navigateTo(screen);
    }

    public final void push(Panel screen) {
        navigateTo(screen);
    }

    /** Goes back to the previous widget */
    public final void goBack() {
        NavigationAction.BACK.activate();
    }

    protected void onUnhandledKey() {
        playQuietTone();
    }

    protected void onScrollLimit() {
        playQuietTone();
    }

    protected void rejectInput() {
        playQuietTone();
    }

    protected void onShow(boolean forward) {
    }

    /** Lays out an editor in the given area */
    protected void layoutEditor(int width, int height) {
    }

    protected static boolean inRange(int i, int a, int b) {
        return isBetween(i, a, b);
    }

    /*
     * Key routing. The canvas calls the methods below; they pass the keys on to
     * the hooks that widgets override:
     * Up/Down/Left/Right pressed -> onKeyUp/onKeyDown/onKeyLeft/onKeyRight(repeated),
     * Fire pressed -> onSelect(), Left/Right released -> onPageDown()/onPageUp(),
     * C down -> onBackState(repeated), Back down -> onSelectAll(repeated),
     * extra key down -> onMark(repeated), pointer -> pointerPressed/Dragged/Released.
     * A soft key down (pressed, then repeated while held) comes first; a short
     * press then gives the soft-key action (onOptions, onLeftKey, ...) on release.
     */

    protected void onKeyUp(boolean repeated) {
    }

    protected void onKeyDown(boolean repeated) {
    }

    protected void onKeyLeft(boolean repeated) {
    }

    protected void onKeyRight(boolean repeated) {
    }

    protected void onPageUp() {
    }

    protected void onPageDown() {
    }

    protected void onBackState(boolean repeated) {
    }

    protected void onSelectAll(boolean repeated) {
    }

    protected void onMark(boolean repeated) {
    }

    protected void onExtraKey() {
    }

    protected void onUpPressed(boolean repeated) {
        onKeyUp(repeated);
    }

    protected void onDownPressed(boolean repeated) {
        onKeyDown(repeated);
    }

    protected void onLeftPressed(boolean repeated) {
        onKeyLeft(repeated);
    }

    protected void onRightPressed(boolean repeated) {
        onKeyRight(repeated);
    }

    protected void onFirePressed(boolean repeated) {
        if (!repeated) {
            onSelect();
        }
    }

    protected void onUpReleased() {
    }

    protected void onDownReleased() {
    }

    protected void onLeftReleased() {
        onPageDown();
    }

    protected void onRightReleased() {
        onPageUp();
    }

    protected void onFireReleased() {
    }

    protected void onOptionsDown(boolean repeated) {
    }

    protected void onLeftKeyDown(boolean repeated) {
    }

    protected void onBackKeyDown(boolean repeated) {
        onBackState(repeated);
    }

    protected void onRightKeyDown(boolean repeated) {
        onSelectAll(repeated);
    }

    protected void onCenterKeyDown(boolean repeated) {
    }

    protected void onExtraKeyDown(boolean repeated) {
        onMark(repeated);
    }

    public final void onPointerPressed(int x, int y) {
        pointerPressed(x, y);
    }

    public final void onPointerDragged(int x, int y) {
        pointerDragged(x, y);
    }

    public final void onPointerReleased(int x, int y) {
        pointerReleased(x, y);
    }

}
