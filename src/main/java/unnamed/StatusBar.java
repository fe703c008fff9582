/*
 * A shared two-line header for the selected message: the top line shows the contact's type image
 * and name, and the bottom line shows its 1-based position, a direction badge and the message
 * text. setOwner loads the selection and the counts from the store's first view, and painting
 * draws nothing until a message is set.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StatusBar extends ListItem {
  /**
   * Width of a formatted current time plus a gap. It is reserved at the right for the message
   * text, and the badge is placed just left of it.
   */
  private static final int badgeSlot = Theme.listFont.stringWidth(Formatter.formatNow()) + Theme.gap;
  private ContactEntry contact;
  private MessageElement message;
  protected int currentIndex = -1;
  protected int totalCount = -1;
  private static StatusBar sharedInstance = null;

  public static StatusBar getInstance() {
    if (sharedInstance == null) sharedInstance = new StatusBar();
    return sharedInstance;
  }

  public final int measureContent(int availWidth) {
    // Two text lines plus one pixel between them; the shift doubles the line height.
    return (Theme.listFont.lineHeight << 1) + 1;
  }

  private void setSlot(MessageElement me) {
    if (me == null) {
      this.message = null;
      return;
    }
    this.message = me;
    this.contact = me.findElement();
  }

  public void setOwner(Panel widget) {
    super.setOwner(widget);
    PersistentModel model = Controller.getInstance().getStore();
    setSlot((MessageElement)model.getSelected());
    ElementView view = model.getView(0);
    // Stored 1-based, so a selection at index 0 of 5 shows 1/5.
    this.currentIndex = (view.getSelectedIndex() + 1);
    this.totalCount = view.getCount();
  }

  public void paintContent(Graphics g, int width, int height)
  {
    if (message == null) {
      return;
    }
    g.setColor(Theme.textColor);
    Image img = this.contact.getTypeImage();
    if (img != null) {
      g.drawImage(img, Theme.leftPadding, Theme.listFont.lineHeight >> 1, 6);
    }
    Theme.listFont.drawText(g, this.contact.getDisplayText(), Theme.leftPadding + Theme.iconWidth + Theme.gap, Theme.listFont.lineHeight >> 1, 6);

    // Flag 0 picks an outgoing icon, the confirmed one when flag 1 is set; otherwise flag 2 picks
    // the read incoming icon.
    Image msgBadge = this.message.hasFlag(0) ? 
      (this.message.hasFlag(1) ? Theme.outgoingConfirmedIcon : Theme.outgoingIcon) : 
      (this.message.hasFlag(2) ? Theme.incomingReadIcon : Theme.incomingIcon);

    // Shifts down one line plus the pixel gap for the second row, and the shift is undone
    // afterwards.
    g.translate(0, Theme.listFont.lineHeight + 1);
    g.drawImage(msgBadge, width - badgeSlot - Theme.gap, Theme.listFont.lineHeight >> 1, 10);
    Theme.listFont.drawText(g, "" + this.currentIndex + "/" + this.totalCount, Theme.leftPadding, Theme.listFont.lineHeight >> 1, 6);
    Theme.listFont.drawText(g, this.message.getText(), width - badgeSlot, Theme.listFont.lineHeight >> 1, 6);
    g.translate(0, -Theme.listFont.lineHeight - 1);
  }
}
