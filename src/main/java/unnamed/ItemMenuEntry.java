/*
 * List row for a contact search or cache result, one list-font line high, with a type icon on the
 * left, the display text after it and an optional badge aligned to the right edge. Selecting it
 * opens the contact directly when it came from the cache. A contact whose presence is -1 gets an
 * add-contact confirmation, and any other contact gets a message screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemMenuEntry extends ListRow {

    public final Topic contact;
    public final ContactEntry info;
    public final boolean fromCache;

    public ItemMenuEntry(String title, Topic contact, ContactEntry info, boolean fromCache) {
        super(title);

        this.contact = contact;
        this.info = info;
        this.fromCache = fromCache;
    }

    public Action3 getNextScreen() {
        if (fromCache) {
            return ContactCommands.open(contact, info);
        } else if (contact.getRecord().getPresence() == -1) {
            return new SwitchCommand(new ButtonItem(Messages.addContactTitle, Messages.addContactQuestion,
                    new RelationChangeRequest(0, contact, null), NavigationAction.BACK));
        } else {
            return new SwitchCommand(UiFactory.createMessage(contact, info));
        }
    }

    public int measureItem(int w, boolean focused) {
        return Theme.listFont.height;
    }

    public void paintItem(Graphics g, int w, int h, boolean focused) {
        Image img = info.getTypeImage();
        if (img != null) {
            g.drawImage(img, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
        g.setColor(Theme.textColor);
        // The text begins after the icon width and margin whether or not a type image exists, so
        // rows stay aligned.
        Theme.listFont.drawString(g, info.getDisplayText(), Theme.iconWidth + Theme.margin, 0,
                Graphics.LEFT | Graphics.TOP);
        img = info.getBadgeImage();
        if (img != null) {
            g.drawImage(img, w, 0, Graphics.RIGHT | Graphics.TOP);
        }
    }
}
