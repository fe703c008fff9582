/*
 * Draws one list row for a SearchService. The name goes after a left column wide enough for the
 * status icon. The icon is drawn when the service is not listed or transport flag 9 is set. A
 * selected row also shows its title wrapped below the header. measure gives the matching heights.
 * The wrapper is static, so every instance shares it.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Graphics;

public class ContactCellRenderer extends BaseRenderer {

    /**
     * Left column width: a margin on each side of the icon.
     */
    protected static final int iconSize = Theme.margin*2 + Theme.iconWidth;

    /** global instance */
    private static ContactCellRenderer instance = null;

    public static ContactCellRenderer getInstance() {
        if (instance == null) instance = new ContactCellRenderer();
        return instance;
    }

    /**
     * Created with a limit of 4, but every constructor call lowers it to 2 on this shared object.
     */
    private static TextWrapper badgeText = new TextWrapper(Theme.smallFont, 4);

    public ContactCellRenderer() { badgeText.setMaxLines(2); }

    public final int measure(Object item, int widget, boolean selected) {
        // An unselected row is lineHeight + 1. A selected row adds the shared wrapper's current
        // height, which reflects the text it last held.
        return (selected ? Theme.lineHeight + badgeText.getHeight() : Theme.lineHeight) + 1;
    }

    public void drawItem(Graphics g, Object item, int h, int y, int w, boolean selected) {
        SearchService service = (SearchService) item;

        g.setColor(Theme.textColor);
        /* main header */        
        Theme.headerFont.drawText(g, service.name, iconSize, 0, Graphics.TOP | Graphics.LEFT);
        
		/* status icon */
        if(!service.listed || Controller.getInstance().getTransport().hasFlag(9)) {
            g.drawImage(Theme.statusIcon, Theme.margin, Theme.headerFont.centerY, Graphics.VCENTER | Graphics.LEFT);
        }
        
        /* optional status text */
        if (selected && service.title != null) {
        	// The wrapper is refilled on each selected draw because it is shared by all rows.
        	badgeText.setText(service.title, h - iconSize - Theme.margin);
            badgeText.paint(g, iconSize, Theme.headerFont.bottomY);
       	}
    }

}
