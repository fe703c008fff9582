package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Expandable panel.
 */
public final class ExpandablePanel extends TabPanel {

    private String text;

    public ExpandablePanel() {
        super(6);

        customHeader = true;
    }

    public final PanelAction getLeftAction(PanelContext pl) {
        return PanelAction.leftPanel(true, Layout.offset);
    }

    public final PanelAction getRightAction(PanelContext pl) {
        return PanelAction.rightPanel(true, Layout.offset);
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void paint(Graphics g) {
        int y = paintTop(g);

        g.translate(0, y);
        g.drawImage(Images.get(text), width >> 1, 0, Graphics.TOP | Graphics.HCENTER);

        int top = Layout.offset;

        g.setColor(Style.titleColor);
        Style.titleFont.drawString(g, title, width >> 1, top,
                Graphics.TOP | Graphics.HCENTER);
        top += Style.titleFont.height;

        int panelHeight = height - y - top;
        g.setClip(0, top, width, panelHeight);
        g.translate(0, top);

        g.setColor(Style.panelColor);
        g.translate(0, 1);
        g.fillTriangle((width >> 1), 0,
                (width - Style.arrowSize) >> 1, Style.arrowSize >> 1, ((width + Style.arrowSize) >> 1), Style.arrowSize >> 1);
        g.setColor(Style.borderColor);
        g.drawLine(width >> 1, 0, (width - Style.arrowSize) >> 1, (Style.arrowSize >> 1));
        g.drawLine(width >> 1, 0, ((width + Style.arrowSize) >> 1), (Style.arrowSize >> 1));

        g.translate(0, (Style.arrowSize >> 1) - 1);
        g.setColor(Style.panelColor);
        g.fillRoundRect(Style.margin, 0, width - (Style.margin << 1), panelHeight + Style.panelPadding, Style.cornerArc, Style.cornerArc);
        g.setColor(Style.borderColor);
        g.drawRoundRect(Style.margin, 0, width - (Style.margin << 1) - 1, panelHeight + Style.panelPadding, Style.cornerArc, Style.cornerArc);

        g.setColor(Style.panelColor);
        g.drawLine(((width - Style.arrowSize) + 2) >> 1, 0, ((width + Style.arrowSize) - 2) >> 1, 0);

        super.paintContent(g, panelHeight);
    }

    protected int getContentTop() {
        return Layout.offset + (Style.arrowSize >> 1) + Style.titleFont.height;
    }

    protected void handlePointer(int x, int y) {
        if (y < getTop() + Layout.offset && !dragging && !scrolling) {
            // header area: switch to the previous or next panel
            if (x < ((width - Layout.itemWidth) >> 1)) {
                previousPanel();
            } else if (x > (width + Layout.itemWidth) >> 1) {
                nextPanel();
            }
        } else {
            super.handlePointer(x, y);
        }
    }
}
