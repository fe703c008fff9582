/*
 * Full-screen detail view of one contact reference, showing a title line built from its time and
 * known location, the downloaded image, the description and, once loaded, its comment list. The
 * screen first paints its items; the detail area is then clipped and translated below them, and
 * scrollOffset shifts everything vertically. maxScrollOffset is worked out lazily. updateLayout
 * sets the base height, and the first paint that includes comments adds each comment's height and
 * then sets layoutDone, which freezes the limit. Key presses and pointer drags scroll within 0 to
 * maxScrollOffset, and soft keys open comment posting or an options list.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ItemDetailScreen extends ImageView {

    private static final int spacing = Theme.spacing;
    /**
     * Both offsets reserve room on the right of each comment header for a formatted time:
     * centerOffset is the centre of that strip, and trailingOffset is its full width plus the
     * margin.
     */
    private static final int centerOffset = Theme.margin + (Theme.smallFont.stringWidth(Formatter.formatNow()) >> 1);
    private static final int trailingOffset = Theme.margin + Theme.smallFont.stringWidth(Formatter.formatNow());

    protected TextWrapper titleLabel;
    protected TextWrapper subtitleLabel;
    protected TextWrapper footerLabel;
    protected TextWrapper elementLabel;
    private int scrollOffset = 0;
    private int maxScrollOffset = 0;
    private int detailHeight = 0;
    private ContactRef item = null;
    private ContactRefData detail = null;
    private boolean layoutDone = false;
    private int itemIndex;

    public ItemDetailScreen() {
        setItem(EmptyLabel.getInstance());
        setRightLabel(Messages.back);
        setLeftLabel(Messages.options);

        titleLabel = new TextWrapper(Theme.titleFont, 1);
        subtitleLabel = new TextWrapper(Theme.textFont, 1);
        elementLabel = new TextWrapper(Theme.smallFont, 4);
        footerLabel = new TextWrapper(Theme.headerFont, 1);
    }

    public final void setItem(ContactRef item, int index) {
        setLabel(item.getContact().getName());
        this.item = item;
        detail = item.getRefData();
        itemIndex = index;
    }

    public final void downloadImage() {
        // An id of -1 means there is no image to fetch, so the screen only repaints. Otherwise the
        // image URL carries the id and the size name indexed by the configured screen size.
        if (detail.getId() != -1) {
            new FullImageRequest(this, new StringBuffer().append(
                    AppConfig.getWebServerUrl()).append("/img?id=").append(detail.getId()).
                    append("&type=").append(ThumbSizes.IMAGE_SIZE_NAMES[AppConfig.getScreenSize()]).
                    toString(), Messages.imageDownload).activate();
        } else {
            refresh();
        }
    }

    public final void deleteItem() {
        // Clearing the cached comments hides the comments section, because paintDetails draws it
        // only when the list is non-null, until the new CommentsRequest fills it again.
        item.getRefData().setComments((Vector) null);
        new CommentsRequest(item).activate();
    }

    private final void updateLayout() {
        StringBuffer buffer = new StringBuffer(Formatter.formatDateTime(item.getTimestamp()));
        if (detail.getLocation().isKnown()) {
            buffer.append(", ").append(detail.getLocation().getName());
        }
        titleLabel.wrap(buffer.toString(), width - (Theme.margin << 1));
        subtitleLabel.wrap(detail.getDescription(), width - (Theme.margin << 1));
        
        // The base scroll limit is the full content height (image, title, description, header and
        // seven spacings) minus the visible height. For example, 100 + 15 + 30 + 15 + 14 minus 150
        // gives 24. A negative result is clamped to 0.
        detailHeight = height - getContentHeight();
        if (!layoutDone) {
            footerLabel.wrap(Messages.comments, width - (Theme.margin << 1));
            maxScrollOffset = image.getHeight() + titleLabel.getHeight() + subtitleLabel.getHeight() +
                footerLabel.getHeight() + (7 * spacing) - detailHeight;
        }
        if (maxScrollOffset < 0) {
            maxScrollOffset = 0;
        }
    }

    protected final void paintContent(Graphics g) {
        // paintItems returns the y where the detail area starts; the clip and translate let the
        // details be drawn from y 0, and the translate is reversed so later painting is unshifted.
        int offset = paintItems(g);
        g.clipRect(0, offset, width, height - offset);
        g.translate(0, offset);
        if (image == null) {
            g.setColor(Theme.accentColor);
            Theme.messageFont.drawString(g, Messages.loading, width >> 1, height >> 1,
                    Graphics.HCENTER | Graphics.VCENTER);
        } else {
            paintDetails(g);
        }
        g.translate(0, -offset);
    }
    
    private final void paintDetails(Graphics g) {
        updateLayout();
        // Starting at -scrollOffset moves all detail content up as the view scrolls.
        int y = -scrollOffset + spacing;

        g.setColor(Theme.accentColor);
        titleLabel.paintAt(g, Theme.margin, y);
        y += titleLabel.getHeight() + spacing;

        // Shift binds looser than minus, so this is (width - imageWidth) / 2; width 240 and image
        // 200 give x 20. The border is drawn one pixel outside the image.
        int imageX = width - image.getWidth() >> 1;
        g.drawImage(image, imageX, y, Graphics.LEFT | Graphics.TOP);
        g.setColor(Theme.borderColor);
        g.drawRect(imageX - 1, y - 1, image.getWidth() + 1,
                image.getHeight() + 1);
        y += image.getHeight() + spacing;
        
        g.setColor(Theme.textColor);
        subtitleLabel.paintAt(g, Theme.margin, y);
        y += subtitleLabel.getHeight() + spacing;

        Vector elements = item.getRefData().getComments();
        if (elements != null) {
            footerLabel.wrap(Messages.comments, width - (Theme.margin << 1));
            g.setColor(Theme.headerColor);
            g.fillRect(0, y, width, footerLabel.getHeight());
            g.setColor(Theme.borderColor);
            g.drawRect(-1, y, width + 1, footerLabel.getHeight() - 1);
            g.setColor(Theme.headerTextColor);
            footerLabel.paintAt(g, Theme.margin, y);
            y += footerLabel.getHeight() + spacing;

            for (Enumeration e = elements.elements(); e.hasMoreElements();) {
                y = paintElement(g, (TrackedItem) e.nextElement(), y);
            }

            // The extra trailing spacing is added only once, during the first paint that includes
            // comments; after that, layoutDone stops both this and paintElement from growing the
            // limit again.
            if (!layoutDone) {
                maxScrollOffset += spacing;
            }
            layoutDone = true;
        }
    }
    
    private int paintElement(Graphics g, TrackedItem element, int y) {
        g.setColor(Theme.itemColor);
        // The header bar starts at -trailingOffset and is width wide, so it ends trailingOffset
        // short of the right edge, leaving that strip for the time text.
        g.fillRoundRect(-trailingOffset, y, width, elementLabel.font.height, Theme.arcSize, Theme.arcSize);
        g.setColor(Theme.itemBorderColor);
        g.drawRoundRect(-trailingOffset, y, width - 1, elementLabel.font.height - 1, Theme.arcSize,
                Theme.arcSize);

        // measure and paint texts
        elementLabel.setMaxLines(1).wrap(element.getOwner().getName(), width - trailingOffset - Theme.margin);

        g.setColor(Theme.textColor);
        elementLabel.paintAt(g, Theme.margin, y);
        g.setColor(Theme.accentColor);
        elementLabel.font.drawString(g, element.getTimeText(), width - centerOffset, y,
                Graphics.TOP | Graphics.HCENTER);

        // The same wrapper is reused: first limited to one line for the owner name, then unlimited
        // for the body, which is drawn one font height below the header.
        elementLabel.setUnlimitedHeight().wrap(element.getText(), width - (Theme.margin << 1));
        g.setColor(Theme.textColor);
        elementLabel.paintAt(g, Theme.margin, y + elementLabel.font.height);
        if (!layoutDone) {
            maxScrollOffset += elementLabel.getHeight() + elementLabel.font.height;
        }
        
        // Each comment takes the header's font height plus its wrapped body height, the same
        // amount added to maxScrollOffset on the first layout.
        return y + elementLabel.getHeight() + elementLabel.font.height;
    }

    protected final void onKeyUp(boolean automatic) {
        scrollUpBy(Theme.textFont.height, false);
    }

    protected final void onKeyDown(boolean automatic) {
        scrollDownBy(Theme.textFont.height, false);
    }
    
    private final void scrollUpBy(int offset, boolean updateDest) {
        // Scrolling up clamps at 0, and scrolling down clamps at maxScrollOffset; with offset 20,
        // limit 24 and step 10, scrolling down stops at 24. Each repaints only if it was not
        // already at its limit.
        if (scrollOffset > 0) {
            scrollOffset -= offset;
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
            repaintAll();
        }
    }

    protected final void scrollDownBy(int offset, boolean updateDest) {
        if (scrollOffset < maxScrollOffset) {
            scrollOffset += offset;
            if (scrollOffset > maxScrollOffset) {
                scrollOffset = maxScrollOffset;
            }
            repaintAll();
        }
    }
    
    protected void pointerDragged(int x, int y) {
        // scrollX holds the y of the last drag step that scrolled. Moves smaller than one text
        // line in either direction are ignored, so with a 12-pixel line a drag from 100 to 110
        // does nothing, while one to 115 scrolls down 15 and stores 115.
        int threshold = Theme.textFont.height;
        int offset = y - this.scrollX;
        if (!(offset < threshold && offset > -threshold)) {
            if (offset > 0) {
                scrollDownBy(offset, false);
            } else {
                scrollUpBy(-offset, false);
            }
            this.scrollX = y;
        }
    }

    protected void onSelect() {
        PostCommentTask.forComment(null, item.getRefData().getId()).activate();
    }

    protected void onOptions() {
        // The contact is selected in the session before the options menu is built for this item
        // and its index.
        Action3.controller.getSession().setSelected(item.getContact());
        ListItem[] items = { GjElementView.getInstance(), EmptyLabel.getInstance() };
        navigateTo(UiFactory.createListForm(
                Messages.options, MenuBuilder.listItemMenu(item, itemIndex), items));
    }
}
