package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared singleton row showing the session's selected topic. It keeps its own reference so
 * needsRefresh can detect a change.
 */
public class GjElementView extends ListItem {
  private static GjElementView instance = null;
  private Topic element;
  private TextWrapper textLayout = new TextWrapper(Theme.nameFont, 1);

  public static GjElementView getInstance() {
    if (instance == null) {
      instance = new GjElementView();
    }
    return instance;
  }

  protected GjElementView() {
    textLayout.setMaxLines(2);
  }

  /**
   * @see unnamed.ListItem#setOwner(unnamed.Menu2)
   */
  public final void setOwner(final Panel owner) {
    super.setOwner(owner);
    this.element = currentElement();
  }

  protected Topic currentElement() {
    return (Topic) Controller.getInstance().getSession().getSelected();
  }

  /**
   * @return true if the shown topic is no longer the current one; takes the current one
   */
  public final boolean needsRefresh() {
    final Topic current = currentElement();
    // Compares references, so an equal but distinct topic object still counts as a change.
    if (element == current) {
      return false;
    }
    element = current;
    return true;
  }

  /**
   * @see unnamed.ListItem#measureContent(int)
   */
  public final int measureContent(int width) {
    return Theme.itemHeight;
  }

  /**
   * @see unnamed.ListItem#paintContent(javax.microedition.lcdui.Graphics,
   *      int, int)
   */
  public final void paintContent(final Graphics g, final int width, final int height) {
    if (element == null) {
      return;
    }

    final int x = Theme.textLeft;
    final int y = Theme.avatarMargin;
    // The icon is centred horizontally at half the row height, so its column is as wide as the row
    // is tall.
    int avatarX = height >> 1;

    g.drawImage(element.loadIcon(), avatarX, y + (Theme.avatarSize >> 1), Graphics.VCENTER | Graphics.HCENTER);

    Image badge = element.getLargeIcon();
    // Space reserved for the badge: one icon plus a gap, or 0 when the topic has no large icon.
    int badgeWidth = (badge == null ? 0 : Theme.iconSize + Theme.iconGap);

    textLayout.wrap(element.getDisplayName(), width - x - Theme.iconSize - badgeWidth);

    final int nameHeight = textLayout.getHeight();
    // Centres the name block in the space above the status line, e.g. height 40, status font 10,
    // name 20 gives nameY 5.
    final int nameY = (height - Theme.statusFont.height - nameHeight) >> 1;
    final int nameWidth = textLayout.getMaxWidth();

    // With badgeWidth 20 and nameWidth 60 this is max(10, -10) = 10. Without a badge the text
    // starts at x.
    final int textX = x + Math.max(badgeWidth >> 1, badgeWidth - (nameWidth >> 1));

    // Name and badge are drawn relative to this origin; the translate below must undo it exactly.
    g.translate(textX, nameY);
    g.setColor(Theme.nameColor);
    textLayout.paint(g);

    if (badge != null) {
      // The badge's right edge sits one icon width before the end of the widest name line,
      // vertically at half a text line.
      g.drawImage(badge, nameWidth - Theme.iconSize, textLayout.font.halfHeight, Graphics.VCENTER | Graphics.RIGHT);
    }

    g.translate(-textX, -nameY);

    g.setColor(Theme.statusColor);

    // When flag 4 is set, the unavailable message replaces the formatted status.
    final String numTxt = element.hasFlag(4) ? Messages.unavailable : Messages.formatStatus(element.getRecord()
        .getStatus(), element.hasFlag(1));

    // The status is right-aligned at the row bottom, inset by the avatar margin.
    Theme.statusFont.drawString(g, numTxt, width - y, height, Graphics.BOTTOM | Graphics.RIGHT);
  }

  /**
   * @see unnamed.ListItem#onKey(int, int, int)
   */
  protected void onKey(int key, int modifiers, int type) {
    // Only values strictly between avatarMargin and avatarMargin + avatarSize activate the topic
    // action.
    if (key > Theme.avatarMargin && key < Theme.avatarMargin + Theme.avatarSize) {
      TopicAction.forEntry(currentElement()).activate();
    }
  }
}
