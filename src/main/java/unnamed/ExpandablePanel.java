/*
 * A menu panel that draws its own header. It paints the items, an image looked up by text, and a
 * centred title, then a rounded panel whose top notch points up at the header, with the regular
 * body clipped to the remaining height. A tap in the header area to the left or right of the
 * centred carousel item moves to the previous or next panel. Entering slides the panel in as a
 * left panel and leaving as a right panel, both by Carousel.offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Expandable panel.
 */
public final class ExpandablePanel extends MenuPanel {

    private String text;

    public ExpandablePanel() {
        super(6);

        customHeader = true;
    }

    public final SliderLayout onEnter(Panel pl) {
        return SliderLayout.leftPanel(true, Carousel.offset);
    }

    public final SliderLayout onLeave(Panel pl) {
        return SliderLayout.rightPanel(true, Carousel.offset);
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void paintContent(Graphics g) {
        int y = paintItems(g);

        g.translate(0, y);
        // text is used as the key for Images.get; the image is centred under the painted items.
        g.drawImage(Images.get(text), width >> 1, 0, Graphics.TOP | Graphics.HCENTER);

        int top = Carousel.offset;

        g.setColor(Theme.titleColor);
        Theme.titleFont.drawString(g, title, width >> 1, top,
                Graphics.TOP | Graphics.HCENTER);
        top += Theme.titleFont.height;

        // Height left below the items and the title. For example, with height 320, items ending at
        // y 40 and top 60, the panel gets 220.
        int panelHeight = height - y - top;
        g.setClip(0, top, width, panelHeight);
        g.translate(0, top);

        g.setColor(Theme.panelColor);
        g.translate(0, 1);
        // Notch triangle with its apex at the centre and a base NOTCH_WIDTH wide, half as high.
        // With width 240 and NOTCH_WIDTH 20 the apex is (120,0) and the base runs from (110,10) to
        // (130,10).
        g.fillTriangle((width >> 1), 0,
                (width - Theme.NOTCH_WIDTH) >> 1, Theme.NOTCH_WIDTH >> 1, ((width + Theme.NOTCH_WIDTH) >> 1), Theme.NOTCH_WIDTH >> 1);
        g.setColor(Theme.borderColor);
        g.drawLine(width >> 1, 0, (width - Theme.NOTCH_WIDTH) >> 1, (Theme.NOTCH_WIDTH >> 1));
        g.drawLine(width >> 1, 0, ((width + Theme.NOTCH_WIDTH) >> 1), (Theme.NOTCH_WIDTH >> 1));

        g.translate(0, (Theme.NOTCH_WIDTH >> 1) - 1);
        g.setColor(Theme.panelColor);
        g.fillRoundRect(Theme.margin, 0, width - (Theme.margin << 1), panelHeight + Theme.PANEL_EXTENSION, Theme.cornerArc, Theme.cornerArc);
        g.setColor(Theme.borderColor);
        g.drawRoundRect(Theme.margin, 0, width - (Theme.margin << 1) - 1, panelHeight + Theme.PANEL_EXTENSION, Theme.cornerArc, Theme.cornerArc);

        g.setColor(Theme.panelColor);
        // Redraws, in the panel colour, the stretch of the rounded rectangle's top border that
        // lies between the notch's base corners, inset by one pixel, so notch and panel read as
        // one shape.
        g.drawLine(((width - Theme.NOTCH_WIDTH) + 2) >> 1, 0, ((width + Theme.NOTCH_WIDTH) - 2) >> 1, 0);

        super.paintBody(g, panelHeight);
    }

    protected int getContentTop() {
        // Must match paintContent's layout: the offset, then half the notch, then the title font
        // height.
        return Carousel.offset + (Theme.NOTCH_WIDTH >> 1) + Theme.titleFont.height;
    }

    protected void pointerPressed(int x, int y) {
        // The header area is tested only for taps that are not part of a drag or scroll; all other
        // presses go to the superclass.
        if (y < getContentHeight() + Carousel.offset && !dragged && !scrolled) {
            // header area: switch to the previous or next panel
            if (x < ((width - Carousel.itemWidth) >> 1)) {
                onKeyLeft(false);
            } else if (x > (width + Carousel.itemWidth) >> 1) {
                onKeyRight(false);
            }
        } else {
            super.pointerPressed(x, y);
        }
    }
}
