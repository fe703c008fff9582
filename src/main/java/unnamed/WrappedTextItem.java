/*
 * A list item that shows any object's toString wrapped and centred, with padding on both sides.
 * Both measuring and painting re-lay out the text, so changes to the value show on the next pass.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class WrappedTextItem extends ListItem {

    private Object value;
    protected TextWrapper textView = new TextWrapper(Theme.itemFont, Graphics.HCENTER);

    public static final WrappedTextItem create(Object object, int width) {
        WrappedTextItem item = new WrappedTextItem();
        item.textView.setWidth(width);
        item.value = object;
        return item;
    }

    protected void paintContent(Graphics g, int width, int height) {
        textView.layout(getText(), width - (Theme.padding << 1));
        g.setColor(Theme.textColor);
        // Spare height is split evenly above the text; for example, a height of 40 with 30 of text
        // starts at y 5.
        textView.paint(g, Theme.padding, Math.max(0, textView.getHeight() - textView.getTextHeight()) >> 1);
    }

    protected int measureContent(int width) {
        textView.layout(getText(), width - (Theme.padding << 1));
        return this.textView.getHeight();
    }

    public String getText() {
        // A null value shows as empty text.
        return value == null ? "" : value.toString();
    }
}
