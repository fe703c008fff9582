package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Page of one GjManager slot: the pictures of contacts (0 imported, 1 recent,
 * 2 local, 3 all, 4 reminder). Shown, it asks the server for the slot's list;
 * choosing a picture opens its detail screen.
 */
public final class MenuPage extends ListScreen {

    private static final String[] TITLES = { Messages.IMPORTED_LABEL, Messages.RECENT_LABEL, Messages.LOCAL_LABEL,
            Messages.ALL_LABEL, Messages.REMINDER_LABEL };

    /** Number of pictures asked for at once */
    private static final int PAGE_SIZE = 20;

    private final int slot;

    /** Text the list is asked for with, null for none */
    private String text = null;

    /** Whether the pictures may be changed from their detail screen */
    private boolean editable = false;

    /** Whether the slot changed since it was last asked for */
    private boolean modified = true;

    public MenuPage(int slot) {
        super(12);
        this.slot = slot;
        setModel(GjManager.getInstance().getSlot(slot));
        setRenderer(new PictureRenderer());
        setLabel(getTitle());
        setLeftLabel(Messages.MENU_LEFT_SOFTKEY);
        setTitle(Messages.emptyListText);
    }

    public final String getTitle() {
        return slot >= 0 && slot < TITLES.length ? TITLES[slot] : "";
    }

    public final void setText(String text) {
        this.text = text;
        modified = true;
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final void setModified(boolean modified) {
        this.modified = modified;
        if (modified) {
            requestReset();
        }
    }

    /** true before the page is shown: asks the server for the slot's pictures if they changed or are missing */
    public final void setActive(boolean active) {
        if (active && (modified || model.isEmpty())) {
            modified = false;
            requestReset();
            new GjListRequest(slot, text, 0, PAGE_SIZE, true).activate();
        }
    }

    protected void onSelect() {
        final ContactRef item = (ContactRef) model.getSelected();
        if (item == null) {
            playQuietTone();
        } else {
            // 0: own pictures, which may be removed; 1: other users' pictures, with their contact's entries
            ShowMessageTask.create(item, editable || slot == 2 ? 0 : 1).activate();
        }
    }

    protected void onOptions() {
        onSelect();
    }

    /** A row: the thumbnail and the name of the picture's contact */
    private static final class PictureRenderer extends BaseRenderer {

        public final int measure(Object element, int width, boolean selected) {
            return Math.max(Theme.avatarSize, Theme.listFont.height) + (Theme.itemPadding << 1) + 1;
        }

        public final void drawItem(Graphics g, Object element, int width, int height, int index, boolean selected) {
            final ContactRef item = (ContactRef) element;
            final int left = Theme.margin + Theme.padding;
            final Image thumb = GjManager.getInstance().getThumbnail(item);
            if (thumb != null) {
                g.drawImage(thumb, left, height >> 1, Graphics.LEFT | Graphics.VCENTER);
            }
            g.setColor(Theme.textColor);
            Theme.listFont.drawString(g, item.getRefData().getName(), left + Theme.avatarSize + Theme.gap,
                    height >> 1, Graphics.LEFT | Graphics.VCENTER);
        }

        public final void drawBackground(Graphics g, Object element, int width, int height, boolean selected) {
            drawRounded(g, element, width, height, selected);
        }
    }
}
