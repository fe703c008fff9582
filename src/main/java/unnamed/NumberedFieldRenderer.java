/*
 * Renders list items as a slot number beside wrapped text, quoting non-empty values when asked and
 * showing a placeholder message for empty strings. measure and drawItem share one static
 * TextWrapper, so each of them sets its text and width before reading its height or drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class NumberedFieldRenderer extends BaseRenderer 
{

    private boolean quoteValues;
    private final int indent; 
    private final int numberWidth;
    
    private static final TextWrapper textRenderer = new TextWrapper(Theme.secondaryFont);
    
    public NumberedFieldRenderer(final boolean quoteValues)
    {
        indent = Theme.margin + Theme.padding + 1;
        // Leaves room for one digit plus padding, since only slot numbers below 10 are drawn.
        numberWidth = Theme.primaryFont.stringWidth("8") + Theme.padding;
        
        this.quoteValues = quoteValues;
    }
    
    private String formatValue(final Object object)
    {
        String s = (String)object;
        // An empty value is shown as the placeholder message and is never quoted.
        if ("".equals(s)) s = Messages.emptyValue;
        else if (quoteValues)
        {
            s = Messages.valuePrefix + " '" + s + "'";
        }
        return s;
    }
    /**
     *  Returns the item height needed for the wrapped text.
     */
    public final int measure( Object object, int width, boolean selectionFlag )
    {
        // The text column loses the indent on both sides and the number column, e.g. width 200,
        // indent 9 and numberWidth 10 leave 172.
        textRenderer.setText(formatValue(object), width - (indent << 1) - numberWidth);
        // Items are at least two font lines tall, even when the text wraps to a single line.
        return Theme.lineSpacing + Math.max(textRenderer.getHeight(), textRenderer.font.height << 1);
    }
    /**
     *  Draws the slot number (below 10 only) and the wrapped text.
     */
    public void drawItem( Graphics g, final Object object, int width, int height, int slotNo, boolean selectionFlag )
    {
        final String number = String.valueOf(slotNo + 1);
        
        g.setColor(Theme.secondaryColor);
        // Slots 10 and above get no number but keep the same text column.
        if (slotNo + 1 < 10)
        {
            Theme.primaryFont.drawString(g, number, indent, height >> 1, Graphics.LEFT | Graphics.VCENTER);
        }
        
        textRenderer.setText(formatValue(object), width - (indent << 1) - numberWidth);
        
        g.setColor(Theme.textColor);
        // Subtraction binds tighter than the shift, so this is (height minus text height) / 2,
        // which centres the text vertically.
        textRenderer.draw(g, indent + numberWidth, height - textRenderer.getHeight() >> 1);
    }
    
    /**
     *  Draws the item background.
     */
    public void drawBackground( Graphics g, final Object object, int width, int height, boolean selectionFlag)
    {
        drawRounded(g, object, width, height, selectionFlag);
    }
}
