/*
 * Draws one log entry as a header line from describe() followed by its label. Unfocused entries
 * show the label on a single line. A focused entry shows the label wrapped to at most 10 lines.
 * measure wraps the focused item and records it in currentItem, so drawItem can reuse that wrap
 * instead of wrapping again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class MessageItemRenderer extends BaseRenderer {

    /**
     * Shared by all items, so it holds only the most recent wrap.
     */
    private TextWrapper wrapper = new TextWrapper( ReportForm.logFont );

    protected MessageItemRenderer() {
        wrapper.setMaxLines( 10 );
    }

    /**
     * The item last wrapped in measure, whose lines the wrapper still holds.
     */
    private SortKey currentItem;

    public int measure( Object item, int width, boolean focused ) {
        // For example, with line height 12 and spacing 2, an unfocused entry is 26 high and a
        // focused one is 14 plus the wrapped height.
        int height = ReportForm.logFont.lineHeight + Theme.ITEM_SPACING;
        if ( focused ) {
            currentItem = ( SortKey ) item;
            wrapper.wrap( currentItem.label, width - ( Theme.PADDING << 1 ) );
            height += wrapper.getHeight();
        } else {
            height += ReportForm.logFont.lineHeight;
        }
        return height;
    }

    public void drawItem( Graphics g, Object item, int w, int y, int width, boolean focused ) {
        SortKey recordItem = ( SortKey ) item;
        // Types 8 and above use the highlight colour for the header.
        g.setColor( recordItem.type >= 8 ? ReportForm.getHighlightColor()
                : Theme.TEXT_COLOR );
        ReportForm.logFont.drawText( g, recordItem.describe(), Theme.MARGIN, 0, Graphics.TOP | Graphics.LEFT );

        if ( !focused ) {
            g.setColor( Theme.TEXT_COLOR );
            ReportForm.logFont.drawText( g, recordItem.label, Theme.MARGIN, ReportForm.logFont.lineHeight,
                    Graphics.TOP | Graphics.LEFT );
        } else {
            g.setColor( Theme.TEXT_COLOR );
            // The label is wrapped again only when the focused item differs from the one measure
            // last wrapped.
            if ( recordItem != currentItem ) {
                wrapper.wrap( recordItem.label, w - ( Theme.MARGIN << 1 ) );
            }
            wrapper.paintAt( g, Theme.MARGIN, ReportForm.logFont.lineHeight );
        }
    }
}
