package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** home screen showing the current status events with a tab carousel at the bottom
*/
public final class HomeScreen extends ListScreen {


    /** item shown on top instead of the current event **/
    private AdBase currentItem = null;

    /**
     * The header is tall enough for the padded icon or for a title line plus two subtitle lines,
     * whichever is larger, plus 2 pixels.
     */
    public static final int headerHeight = Math.max(Theme.iconSize + (Theme.iconPadding << 1),
        Theme.titleFont.height + (Theme.smallFont.height << 1) + 2);

    /**
     * A full item is the header, a 3-pixel gap and one small-font line for the timestamp painted
     * below the header.
     */
    public static final int itemHeight = headerHeight + 3 + Theme.smallFont.height;

    /**
     * One and a half small-font lines; with a 12-pixel font pad is 18 and gap is 20.
     */
    private static final int pad = Theme.smallFont.height + (Theme.smallFont.height >> 1);
    /**
     * The vertical step between stacked slots; paintItems and itemAt both use it, so the drawn
     * slots and the hit areas stay aligned.
     */
    private static final int gap = pad + 2;
    private static final int margin = Theme.iconSize + Theme.padding;

    private final TextWrapper titleRenderer = new TextWrapper(Theme.titleFont, 1).setMaxLines(1);
    private final TextWrapper subtitleRenderer = new TextWrapper(Theme.smallFont, 1).setMaxLines(2);

    private Controller controller;

    /**
     * Tab 2 is the default tab; resetSelection restores it and slide keeps the index within 0..4.
     */
    private int tabIndex = 2;
    /**
     * Null means no tab switch is pending; the key handlers set it and onEnter consumes it once.
     */
    private Boolean slideDirection = null;

    /** set when the current item was closed **/
    public boolean refreshNeeded;


    /** creates the home page instance
    */
    public HomeScreen() {

        super(0);

        setLabel("Home");

        controller = Controller.getInstance();

        setModel(controller.getEvents().getView(0));
    }


    protected boolean canNavigateTo(Panel l) {

        // Only a self-navigation is accepted; onEnter turns it into either the chained or the
        // tab-slide layout.
        return l == this;
    }


    /** determines the text for the left label
    * @return url of the current item or the default label
    */
    public String getLeftLabel() {

        return currentItem != null ? currentItem.getAdUrl() : Messages.OPTIONS;
    }


    /** determines the text for the right label
    * @return text of the current item, back label or the tab label
    */
    public String getRightLabel() {

        // With no item on top, the right label reads Back when the selection is past the first
        // entry, otherwise the current tab name.
        return currentItem != null ? currentItem.getAdText()
            : model.getSelection() > 0 ? Messages.BACK : Carousel.LABELS[tabIndex];
    }


    /** sets the current item
    * @param item - item to show on top
    * @param force - refreshes and repaints immediately
    */
    public final void setCurrent(AdBase item, boolean force) {

        // Without force, the item appears only on the next refresh and paint.
        currentItem = item;

        if(force) {

            refresh();
            repaintAll();
        }
    }


    /** dismisses the current item
    */
    private final void closeCurrent() {

        // The item is refreshed before the reference is dropped, and refreshNeeded is set before
        // navigateTo so onEnter builds its chained layout with that flag set.
        currentItem.refresh();
        currentItem = null;
        refreshNeeded = true;
        refresh();
        navigateTo(this);
    }


    /** finishes the current item
    */
    private final void finishCurrent() {

        // openAd runs before the reference is cleared; the screen is re-entered only when openAd
        // reports the item as no longer active.
        boolean active = currentItem.openAd();

        currentItem = null;

        if(!active) {

            refreshNeeded = true;
            navigateTo(this);
        }

        refresh();
    }


    /** selects the first entry if nothing is selected
    */
    private final void ensureHome() {

        // A selection of -1 with a non-empty model would make paintItems run the start action, so
        // the first entry is selected instead.
        if(!model.isEmpty() && model.getSelection() == -1) model.setSelection(0);
    }


    protected void onAttach() {

        ensureHome();
    }



    public void updateModel() {

        ensureHome();

        super.updateModel();
    }



    public final void onUpdate() {

        refresh();
        super.onUpdate();
    }


    /** drops the current selection and sets the tab back to the default
    * @return true if we had an item/tab non-default selected
    */
    public final boolean resetSelection() {

        boolean result = false;

        // Returns true when either the entry or the tab was moved back to its default.
        if(!model.isEmpty() && model.getSelection() > 0) {

            model.setSelection(0);
            result = true;
        }

        if(tabIndex != 2) {

            tabIndex = 2;
            result = true;
        }

        return result;
    }


    /** @return chained layout when entering, sliding layout when switching tabs
    */
    public SliderLayout onEnter(Panel from) {

        // The current item sits directly above the carousel and its arrow; contentTop is one item
        // height higher.
        int headerTop = height - Carousel.offset - Theme.arrowSize;
        int contentTop = headerTop - itemHeight;

        // slide from pushed views
        if(from != this) return super.onEnter(from);

        // chain from other form
        if(slideDirection == null)
            return SliderLayout.chainedSlot(!refreshNeeded,
                Theme.marginX + Theme.padding, contentTop + 1, headerHeight, contentTop - (Theme.arrowSize >> 1), gap);

        // switch tabs
        boolean direction = slideDirection.booleanValue();
        // Cleared so the next self-entry without a tab switch gets the chained layout again.
        slideDirection = null;

        return SliderLayout.horizontalSlot(direction,
            height - Carousel.offset, Carousel.offset, Carousel.itemWidth);
    }


    protected final int getBackgroundColor() {

        return Theme.backgroundColor;
    }


    /** item for a single status
    * @param g - graphics context
    * @param event - status to paint
    * @param width - current draw-width
    * @param itemHeight  - current draw-height
    */
    private final void paintCurrent(Graphics g, Event event, int width, int itemHeight) {

        Topic topic = event.getTarget();

        g.setColor(Theme.panelColor);
        g.fillRoundRect(0, 0, width, itemHeight, Theme.arc, Theme.arc);

        g.setColor(Theme.borderColor);
        g.drawRoundRect(0, 0, width - 1, itemHeight - 1, Theme.arc, Theme.arc);

        g.translate(0, 1);

        g.drawLine(0, headerHeight, width - 1, headerHeight);

        g.setColor(Theme.textColor);

        // icons
        g.translate(Theme.padding, 0);

        g.drawImage(topic.loadIcon(), Theme.iconSize >> 1, headerHeight >> 1, Graphics.HCENTER|Graphics.VCENTER);

        // The text column excludes the icon column on the left and the corner arc on the right.
        int textWidth = width - Theme.arc - margin;

        subtitleRenderer.wrap(event.describe(), textWidth);

        // own status
        if(topic == controller.getTransport()) {

            // Shift binds looser than minus, so this is (headerHeight - textHeight) / 2; a
            // 40-pixel header with 24 pixels of text starts at 8.
            subtitleRenderer.paint(g, margin, headerHeight - subtitleRenderer.getHeight() >> 1);

        } else { // contact status

            Image map = topic.getLargeIcon();

            // Room reserved next to the title for the large icon, if there is one.
            int running = map == null ? 0 : Theme.badgeWidth + Theme.badgeGap;

            titleRenderer.wrap(topic.getDisplayName(), textWidth - running);

            int tWidth = titleRenderer.getLineWidth(0);

            // Title offset: a badge reserve of 20 and a title 10 wide give max(10, 15) = 15; a
            // title 40 wide gives max(10, 0) = 10.
            int dx = Math.max(running >> 1, running - (tWidth >> 1));

            // Centers the title and subtitle block as a whole, since shift binds looser than
            // minus.
            int dy = headerHeight - titleRenderer.getHeight() - subtitleRenderer.getHeight() >> 1;

            titleRenderer.paint(g, margin + dx, dy);
            subtitleRenderer.paint(g, margin, dy + titleRenderer.getHeight());

            // Anchor 10 is Graphics.RIGHT|VCENTER: the badge's right edge lies badgeWidth left of
            // the title end, centered on the title baseline.
            if(map != null)
                g.drawImage(map, margin + dx + tWidth - Theme.badgeWidth, dy + titleRenderer.font.baseline, 10);
        }

        // Drops the padding and moves below the header line; the total downward shift is now 2 +
        // headerHeight.
        g.translate(-Theme.padding, 1 + headerHeight);

        Theme.smallFont.drawString(g, event.formatTime(Controller.lastTime), width >> 1, 0, Graphics.TOP|Graphics.HCENTER);

        // Returns to the item's top edge: 1 + (1 + headerHeight) - (headerHeight + 2) = 0.
        g.translate(0, -headerHeight - 2);
    }


    private final void paintSlot(Graphics g, Event event, int width, int height) {

        g.setColor(event.hasFlag(0) ? Theme.textColor : Theme.inactiveTextColor);

        String line;
        Topic topic = event.getTarget();

        if(topic == controller.getTransport()) {

            line = event.describe();

        } else {

            line = new StringBuffer().append(topic.getDisplayName())
                .append(" ").append(event.describe()).toString();
        }

        // The frame reaches padding pixels past the slot height, and paintItems clips each slot to
        // its step, so only the top and sides of the rounded frame show and slots look stacked.
        g.drawRoundRect(0, 0, width - 1, height + Theme.padding, Theme.arc, Theme.arc);

        g.translate(Theme.padding, 1);

        // The wrap width leaves room for the corner arc; the text starts padding pixels in from
        // the left.
        subtitleRenderer.wrap(line, width - Theme.arc);

        subtitleRenderer.paint(g, 0, 2);

        g.translate(-Theme.padding, -1);
    }


    /** top item for the current item
    * @param g - graphics context
    * @param width - current item-width
    * @param itemHeight  - current item-height
    */
    private final void paintHeader(Graphics g, int width, int itemHeight) {

        g.setColor(Theme.panelColor);
        g.fillRoundRect(0, 0, width, itemHeight, Theme.arc, Theme.arc);

        g.setColor(Theme.borderColor);
        g.drawRoundRect(0, 0, width - 1, itemHeight - 1, Theme.arc, Theme.arc);

        g.translate(0, 1);

        g.drawLine(0, headerHeight, width - 1, headerHeight);

        g.setColor(Theme.textColor);

        // icon
        currentItem.paintAd(g, width, headerHeight);

        g.translate(0, 1 + headerHeight);

        Theme.smallFont.drawString(g, currentItem.getAdName(), width >> 1, 0, Graphics.TOP|Graphics.HCENTER);

        g.translate(0, -headerHeight - 2);
    }


    /** executes the drawing for all components
    * @param g		graphics context
    * @param offset offset of the bottom edge
    */
    protected void paintItems(Graphics g, int offset) {

        // The clip is saved because slot painting narrows it to one slot at a time.
        final int clipX = g.getClipX();
        final int clipY = g.getClipY();
        final int clipWidth = g.getClipWidth();
        final int clipHeight = g.getClipHeight();

        // The origin goes to the top of the carousel band; everything above it is painted with
        // negative translations.
        g.translate(0, offset - Carousel.offset);

        Carousel.drawCarousel(g, width >> 1, tabIndex);

        // With no entries and no item on top, only the carousel is drawn.
        if(model.isEmpty() && currentItem == null) {

            g.setClip(clipX, clipY, clipWidth, clipHeight);
            return;
        }

        g.translate(Theme.marginX, -Theme.arrowSize);

        // local ref.s
        final int height = HomeScreen.itemHeight;
        final int width = this.width - (Theme.marginX << 1);
        int modelIndex = model.getSelection();


        // With entries but nothing selected, the start action runs instead of painting.
        if(modelIndex < 0 && currentItem == null) {

            Action3 startAction = ContextMenus.create(this, 0);
            startAction.run();
            return;
        }


        // current element
        if(currentItem != null) {

            g.translate(0, -height);
            paintHeader(g, width, height);
            // The item on top takes the selected entry's place, so that entry becomes the first
            // slot: a selection of 3 becomes 2, and the loop's pre-increment then paints 3. A
            // selection of -1 counts as 0.
            modelIndex = Math.max(modelIndex, 0) - 1; // shift of one up

        } else {

            // The arrow below the item means earlier entries exist. Shift binds looser than minus,
            // so with width 240 and arrow 8 the base spans 116 to 124 and the tip is at (120, 4).
            if(modelIndex > 0) { // more than first

                g.setColor(Theme.borderColor);
                g.fillTriangle(this.width >> 1, Theme.arrowSize >> 1,
                    this.width - Theme.arrowSize >> 1, 0, this.width + Theme.arrowSize >> 1, 0);
            }

            // get current item
            g.translate(0, -height);

            paintCurrent(g, (Event)model.getItem(modelIndex), width, height);

            // An upward arrow above the item marks later entries.
            if(modelIndex < model.size() - 1) { // more below

                g.setColor(Theme.borderColor);
                g.fillTriangle(this.width >> 1, -(Theme.arrowSize >> 1),
                    this.width - Theme.arrowSize >> 1, 0, this.width + Theme.arrowSize >> 1, 0);
            }
        }

        // slots
        g.translate(0, -(Theme.arrowSize >> 1));

        // slots
        final int step = gap;

        // stop at the top edge
        while(++modelIndex < model.size() &&
            g.getTranslateY() > 0) {

            // Each slot is drawn one gap higher. The loop ends at the end of the list or once the
            // origin reaches the top, so the last slot may be cut off.
            g.translate(0, -step);

            // The slot is clipped to its own step so its open bottom edge stays hidden.
            g.setClip(0, 0, width, step);

            paintSlot(g, (Event)model.getItem(modelIndex), width, step);
        }

        // The space left above the last slot; the More label is centered in it.
        int translateY = g.getTranslateY();
        g.translate(-g.getTranslateX(), -translateY);

        g.setColor(Theme.textColor);
        Theme.smallFont.drawString(g, Messages.MORE, this.width >> 1, translateY >> 1, Graphics.HCENTER|Graphics.VCENTER);

        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }


    /*----------------------------------------------------------------- overrides / UI-EVENT HANDLING --------------------*/

    /** pointer event for the carousel area
    * @param x		pos. in drawable form-area
    * @param y
    */
    protected void pointerReleased(int x, int y) {

        // A tap counts as a carousel tap only in the bottom carousel band and only if it was not a
        // drag or scroll.
        if(y > height - Carousel.offset // carousel area
            && !dragged && !scrolled) {

            // (width - itemWidth) / 2 is the left edge of the centered carousel item: taps left of
            // it go to the previous tab, taps right of it to the next tab, and taps on it act as
            // the left soft key.
            if (x < width - Carousel.itemWidth >> 1) onKeyLeft(false);
            else if(x > width + Carousel.itemWidth >> 1) onKeyRight(false);
            else onLeftKey();

        } else super.pointerReleased(x, y);
    }


    /** moves the home selection backward
    * @param markable
    */
    protected void onKeyDown(boolean markable) {

        // Selection keys do nothing while an item is shown on top.
        if(currentItem != null) return;

        MoveHomeSelection.backward().isActive();
    }


    /** moves the home selection forward
    * @param markable
    */
    protected void onKeyUp(boolean markable) {

        if(currentItem != null) return;

        MoveHomeSelection.forward().isActive();
    }


    /**
     * The options key behaves like select.
     */
    protected final void onOptions() { onSelect(); }


    /** right key closes the current item, goes up or opens the context menu
    */
    protected final void onRightKey() {

        if(currentItem != null) closeCurrent();
        else if(model.getSelection() == 0) NavigationAction.UP.isActive();
        else ContextMenus.create(this, 0).isActive();
    }


    /** left soft-key behaves depending on the selection
    *
    */
    protected final void onLeftKey() {

        if (currentItem != null) closeCurrent();
        else if(model.getSelection() > 0) ContextMenus.create(this, 0).isActive();
        else navigateTo(UiFactory.getPageForm(tabIndex));
    }


    /** finishes the current item, runs the action of the selection or opens the search
    */
    protected final void onSelect() {

        if(currentItem != null) finishCurrent();
        else if(model.hasSelection()) ActionTask.forRequest(((Event)model.getSelected())).isActive();
        else navigateTo(UiFactory.getSearchForm());
    }


    /** moves to the next or previous tab
    */
    private final void slide() {

        // Wraps into 0..4: 4 + 1 gives 0 through % 5, and 0 - 1 gives -1 + 5 = 4.
        tabIndex += slideDirection.booleanValue() ? 1 : -1;
        tabIndex = tabIndex < 0 ? tabIndex + 5 : tabIndex % 5;

        // refresh when coming from a non-first slot
        if(model.getSelection() > 0) {

            ContextMenus.create(this, 0).activate();
            new SwitchCommand(this).run();

        } else new SwitchCommand(this).isActive();
    }


    /** moves the carousel to the previous tab
    *
    */
    protected final void onKeyLeft(boolean queued) {

        if(currentItem != null) return;

        // The direction must be set before slide(), which reads it; onEnter later picks the slide
        // side from it.
        slideDirection = new Boolean(false);
        slide();
    }


    /** moves the carousel to the next tab
    *
    */
    protected final void onKeyRight(boolean queued) {

        if(currentItem != null) return;

        slideDirection = new Boolean(true);
        slide();
    }


    /** @return index of the entry at the given position, -1 if none
    */
    protected int itemAt(int x, int y) {

        // Points above the content area never hit an entry.
        if(y < getContentTop()) return -1; // header

        // current item above the carousel and its arrow
        final int lowest = height - Carousel.offset - Theme.arrowSize;
        int pos = model.getSelection();

        // The band just above the carousel arrow is the current item; it returns the selection
        // index, which may be -1.
        if (Panel.isBetween(y, lowest - itemHeight, lowest))
            return pos;

        // the current item takes the place of the selected entry, which moves up to the first slot
        if (currentItem != null) pos = Math.max(pos, 0) - 1;

        // slots
        final int step = gap;

        // The first slot begins half an arrow above the current item, matching paintItems.
        int low = lowest - itemHeight - (Theme.arrowSize >> 1);
        int high;

        while (++pos < model.size()) {

            high = low;
            // Slot bands stack upward one gap each; with an item on top they start at the selected
            // entry.
            low = high - step;

            if (Panel.isBetween(y, low, high)) return pos;
        }

        return -1;
    }
}
