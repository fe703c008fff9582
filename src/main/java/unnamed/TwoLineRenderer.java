/*
 * Renders commands as a one-line title, plus a description of up to two lines only when the item
 * is selected, so the selected row measures taller. A single lazily created instance is used, and
 * both wrappers are static and shared by measure and drawItem. Each of those methods resets the
 * wrapper text before reading its height or drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TwoLineRenderer  extends BaseRenderer
{
    private static TwoLineRenderer INSTANCE = null;

    private static TextWrapper firstLine = new TextWrapper(Theme.primaryFont, 1).setMaxLines(1);
    private static TextWrapper secondLine = new TextWrapper(Theme.secondaryFont, 1).setMaxLines(2);

    public static TwoLineRenderer getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TwoLineRenderer();
        }
        return INSTANCE;
    }

    public final int measure( Object object, int width, boolean selectionFlag )
    {
        // Addition binds tighter than the shift, so the left inset is doubled, matching the width
        // that drawItem uses.
        if (selectionFlag) secondLine.setText(((Command2)object).getDescription(), width - (Theme.margin + Theme.padding + 1 << 1));
        // The height of an unselected row never depends on its text: itemHeight plus itemPadding
        // plus 1.
        return (selectionFlag ? Theme.itemHeight + secondLine.getHeight() : Theme.itemHeight) + Theme.itemPadding + 1;
    }

    /**
     *  Draws the title, and the description too when the item is selected.
     */
    public void drawItem( Graphics g, final Object object, int width, int height, int slotNo, boolean selectionFlag )
    {
        final Command2 item = (Command2)object;
        final int left = Theme.margin + Theme.padding + 1;

        g.setColor(Theme.textColor);
        firstLine.setText(item.getTitle(), width - (left << 1));
        if (selectionFlag)
        {
            secondLine.setText(item.getDescription(), width - (left << 1));
            // Centres the title and description as one block, e.g. height 60, title 16 and
            // description 28 give top 8.
            final int top = height - firstLine.getHeight() - secondLine.getHeight() >> 1;
            firstLine.draw(g, left, top);
            secondLine.draw(g, left, top + firstLine.getHeight());
        }
        else
        {
            // Without the description, only the title is centred in the row.
            firstLine.draw(g, left, height - firstLine.getHeight() >> 1);
        }
    }

    /**
     *  Draws the item background.
     */
    public void drawBackground( Graphics g, final Object object, int width, int height, boolean selectionFlag)
    {
        drawRounded(g, object, width, height, selectionFlag);
    }
}
