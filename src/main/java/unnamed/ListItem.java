package unnamed;

import javax.microedition.lcdui.Graphics;

/** base for form-elements with a framed background.
*/
public abstract class ListItem {

    protected boolean selected = false;

    /**
    * owning component
    */
    protected Panel owner;



    /**
    * sets the owning component.
    * @param container	parenting component
    */
    public void setOwner(Panel container) {

        owner = container;
    }

    /**
    * clears the owner.
    */
    public void clearOwner() {

        owner = null;
    }

    /**
    * checks if the control has an owner.
    * @return   true if control has a parent, false if not
    */
    public boolean hasOwner() {

        return owner != null;
    }


    /**
    * adds a border, background and a shadow to the content.
    * if the item is focused, the background is a vertical shading.
    * @param g		graphics context
    * @param width 	width to paint
    * @param height 	height to paint
    */
    public final void paintItem(Graphics g, int width, int height, boolean focus) {

        final int clipHeight = g.getClipHeight();
        final int clipWidth = g.getClipWidth();
        final int clipX = g.getClipX();
        final int clipY = g.getClipY();

        // Focus keeps focusGap pixels free at the bottom; measureHeight adds the same amount, so
        // both must change together.
        if(focus) height -= Theme.focusGap;

        g.setClip(0, 0, width, height);

        int contentWidth = width - (Theme.marginX << 1);
        int contentHeight = height - Theme.shadowHeight;

        if(focus) {

            // clear item area from list background
            g.setColor(Theme.backgroundColor);
            // The focused area is first cleared to the list background so the rounded corners show
            // it.
            g.fillRoundRect(Theme.marginX, Theme.shadowHeight, contentWidth, contentHeight, Theme.arc, Theme.arc);

            // draw color-fade
            int table[] = Theme.gradient(contentHeight - Theme.padding);
            int ypos = Theme.shadowHeight;

            for(int i = 0; i < table.length; i++) {

                g.setColor(table[i]);
                g.drawLine(Theme.marginX, ypos + i, width - Theme.marginX - 1, ypos + i);
            }

        } else { // item background

            g.setColor(Theme.panelColor);
            g.fillRect(Theme.marginX, Theme.shadowHeight, contentWidth, contentHeight);
        }

        // draw shadow
        g.setColor(Theme.shadowColor);
        // The shadow is a strip shadowHeight pixels tall along the top of the content.
        g.fillRect(Theme.marginX, 0, contentWidth, Theme.shadowHeight);

        // make space for borders on the sides but not inside
        g.translate(Theme.marginX + 1, Theme.shadowHeight);

        // set content offset
        paintContent(g, contentWidth - 2, contentHeight - 1);

        // Undoes the content translation. The content got 2 pixels less width and 1 less height,
        // leaving room for the side and bottom frame lines.
        g.translate(-Theme.marginX - 1, -Theme.shadowHeight);

        // The focused frame starts padding pixels above the clip, so only its lower corners show
        // as round; the plain frame starts at -1, so its top line is clipped away.
        g.setColor(Theme.frameColor);

        // round edge
        if(focus) g.drawRoundRect(Theme.marginX, -Theme.padding, contentWidth - 1, height + Theme.padding - 1, Theme.arc, Theme.arc);
        else g.drawRect(Theme.marginX, -1, contentWidth - 1, height);

        // restore clip
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /** content-painter.
    * called from #paintItem with the graphics translated to the content area.
    * @param g 		graphics-context
    * @param width  	content width
    * @param height 	content height
    */
    protected abstract void paintContent(Graphics g, int width, int height);

    /**
    * calculates the item height from the content height and the padding.
    * @param   width	maxwidth allowed
    * @param   focus whether the item paints focus-decorations
    * @return  item height in pixels
    */
    public final int measureHeight(int width, boolean focus){

        // Mirrors paintItem: the content is measured with both margins and 2 border pixels
        // removed, then the shadow and the bottom frame line are added back; width 240 with
        // marginX 4 measures the content at 230.
        int anchorSize = measureContent(width
        	- (Theme.marginX << 1) - 2) + Theme.shadowHeight + 1;

        return focus ? anchorSize + Theme.focusGap : anchorSize;
    }

    /**
    * measures the content's height without padding
    * @param   width	maxwidth without inset and padding
    * @return  item content height in pixels
    */
    protected abstract int measureContent(int width);

    /**
    * processes the reported key-event
    *
    * @param code   keycode
    * @param flags  modifiers
    * @param delay  delay
    */
    protected void onKey(int code, int flags, int delay) {

        // not used here
    }

    /**
    * processes a pointer event
    * @param x     x-position
    * @param y     y-position
    * @param type  event type
    */
    protected void onPointer(int x, int y, int type) {

        // nop, for overrides
    }
}
