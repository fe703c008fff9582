/*
 * Draws one row of a list of Topic objects in one of four styles, choosing for each style which
 * two text lines, status icon and right-hand side icon appear, separately for a selected row
 * (reverse) and an unselected one. The public constructor turns a style number into the count of
 * small-font lines and the icon flags that measure uses. drawItem picks the texts and images
 * through getLabel, getSubLabel and getIcon, and drawRow lays them out with the shared FONT
 * wrapper.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ListItemRenderer
  extends BaseRenderer {
  /**
   * Вертикальная позиция значка статуса в строке списка.
   */
  protected static final int ROW_HEIGHT
    = Theme.boldFont.height + 1 + Theme.smallFont.halfHeight;
  /**
   * Отступ текстовых полей списка от левого края.
   */
  protected static final int TEXT_X
    = (Theme.margin << 1) + Theme.iconWidth;
  /**
   * One wrapper shared by every instance and trimmed to a single line; drawRow sets its text right
   * before each paint, so rows must be drawn one at a time in that order.
   */
  protected static final TextWrapper FONT
    = new TextWrapper(Theme.smallFont).setMaxLines(1);
  
  /**
   * Selects the case in getLabel, getSubLabel and getIcon; the protected constructor leaves it at
   * 0 unless a subclass sets it.
   */
  protected int style;
  /**
   * Number of small-font lines that measure reserves under the title for an unselected row;
   * selectedColumn does the same for a selected row.
   */
  protected final int normalColumn;
  protected final int selectedColumn;
  protected final boolean showNormalIcon;
  protected final boolean showSelectedIcon;
  
  public ListItemRenderer(final int style) {
    // Each table is indexed by style, so style must be 0 to 3 or the array access throws; style 2,
    // for example, gives one line and no side icon when unselected, and two lines with a side icon
    // when selected.
    this(new int[]{2, 0, 1, 1}[style],
         new int[]{2, 1, 2, 2}[style],
         new boolean[]{true, false, false, false}[style],
         new boolean[]{true, true, false, true}[style]);
    this.style = style;
  }
  
  /**
   * Конструктор с явно заданным числом строк и видимостью значков.
   */
  protected ListItemRenderer(
    final int normalColumn, final int selectedColumn,
    final boolean showNormalIcon, final boolean showSelectedIcon) {
    this.normalColumn = normalColumn;
    this.selectedColumn = selectedColumn;
    this.showNormalIcon = showNormalIcon;
    this.showSelectedIcon = showSelectedIcon;
  }
  
  /**
   * Вычисляет высоту строки.
   */
  public final int measure(
    final Object o, final int width, final boolean reverse) {
    // Height is the taller of the icon row (counted only when the side icon is shown) and the
    // title plus the reserved small-font lines plus padding; style 0 unselected gives
    // max(iconRowHeight, boldFont.height + 2 * smallFont.height + rowPadding).
    return Math.max(
      (reverse ? showSelectedIcon : showNormalIcon) ? Theme.iconRowHeight : 0,
      Theme.boldFont.height + (reverse ? selectedColumn : normalColumn)
        * Theme.smallFont.height + Theme.rowPadding);
  }
  
  /**
   * Функция отрисовки строки списка.
   */
  public void drawItem(
    final Graphics g, final Object o,
    final int width, final int height, final int index,
    final boolean reverse) {
    final Topic t = (Topic) o;
    // The side icon is loaded only when this state shows it; a null there lets drawRow give the
    // text the full width.
    drawRow(
      g, t,
      getLabel(t, reverse), getSubLabel(t, reverse),
      getIcon(t, reverse),
      (reverse ? showSelectedIcon : showNormalIcon)
        ? t.loadIcon() : null,
      width, height, reverse);
  }
  
  protected final String getLabel(final Topic t, final boolean reverse) {
    switch (style) {
      case 0:
        // Falls back in order: the info of the first online contact, then the primary name when
        // flag 3 is set, then the text for the topic status; at each step an empty string counts
        // as missing.
        String label = null;
        final ContactEntry badgeImage
          = t.getRecord().getFirstOnline();
        if (badgeImage != null) {
          label = badgeImage.getInfo();
        }
        if ((label == null || label.length() == 0)
          && t.hasFlag(3)) {
          label = t.getRecord().getPrimaryName();
        }
        if (label == null || label.length() == 0) {
          label = Messages.statusText(t.getStatus());
        }
        return label;
      
      case 1:
        // Style 1 shows its label only on a selected row.
        if (reverse) {
          return t.hasFlag(4)
            ? Messages.hiddenTopicTitle : t.getTitle();
        }
        return null;
      
      case 2:
        // With 3 unread messages the label is the formatted count, a space, then the preview.
        if (t.getUnreadCount() > 0) {
          return Messages.formatUnreadCount(t.getUnreadCount())
            + " " + t.getPreview();
        }
        return t.getPreview();
      
      case 3:
        return Messages.syncStateText(t.getSyncState(), t.getRecord().getName());
    }
    return null;
  }
  
  protected final String getSubLabel(final Topic t, final boolean reverse) {
    switch (style) {
      case 0:
        return t.getStatusText(false);
      
      case 1:
        return null;
      
      case 2:
        return reverse ? t.getTimeText() : null;
      
      case 3:
        return reverse ? t.getSyncTimeText() : null;
    }
    return null;
  }
  
  protected final Image getIcon(final Topic t, final boolean reverse) {
    switch (style) {
      case 0:
        return t.getIcon();
      
      case 1:
        return reverse ? t.getIcon() : null;
      
      case 2:
        // Unread messages take priority over flag 7, and flag 7 over the plain message icon.
        if (t.getUnreadCount() > 0) {
          return Theme.unreadIcon;
        }
        if (t.hasFlag(7)) {
          return Theme.markedIcon;
        }
        return Theme.messageIcon;
      
      case 3:
        // A sync state of 0 means no icon; otherwise the icon comes from the current channel, if
        // there is one.
        if (t.getSyncState() == 0) {
          return null;
        }
        final ContactEntry syncStatusImage
          = t.getRecord().getCurrentChannel();
        return syncStatusImage == null ? null
          : syncStatusImage.getTypeImage();
    }
    return null;
  }
  
  /**
   * Метод рисования строки списка.
   */
  protected final void drawRow(
    final Graphics g, final Topic t,
    final String label, final String subLabel,
    final Image image, final Image rightIcon,
    final int width, final int height, final boolean reverse) {
    // Right edge of the text area: with a side icon, width 176, margin 2 and sideIconWidth 16 give
    // 158, so a label may use 158 - TEXT_X - 2 pixels.
    final int boundary = width - (rightIcon == null
      ? Theme.margin : Theme.sideIconWidth + Theme.margin);
    
    // Contacts use the active text color; the title is bold while the topic has unread messages.
    g.setColor(t.isContact() ? Theme.activeTextColor : Theme.textColor);
    // Печатаем имя/заголовок
    (t.getUnreadCount() > 0
      ? Theme.boldFont
      : Theme.regularFont)
      .drawString(g, t.getDisplayName(), TEXT_X, 0, Graphics.TOP | Graphics.LEFT);
    
    final Image contactImage = t.getSmallIcon();
    if (contactImage != null) {
      g.drawImage(contactImage, Theme.margin,
                  Theme.boldFont.halfHeight, Graphics.VCENTER | Graphics.LEFT);
    }
    // Значок статуса
    if (image != null) {
      // The status icon is centred at ROW_HEIGHT, half a small line below the title.
      g.drawImage(image, Theme.margin, ROW_HEIGHT,
                  Graphics.VCENTER | Graphics.LEFT);
    }
    // Выводим первую надпись под заголовком
    if (label != null) {
      FONT.setText(label, boundary - TEXT_X - Theme.margin);
      FONT.paint(g, TEXT_X, Theme.boldFont.height);
    }
    // Выводим вторую надпись под заголовком
    if (subLabel != null) {
      FONT.setText(subLabel, boundary - TEXT_X - Theme.margin);
      // The second line sits one bold line height below the first.
      FONT.paint(g, TEXT_X, Theme.boldFont.height + Theme.boldFont.lineHeight);
    }
    if (rightIcon != null) {
      // Рисуем вспомогательный значок
      g.setColor(reverse
        ? Theme.selectedSideColor : Theme.sideColor);
      // The side band starts 2 pixels left of boundary and stops rowGap short of the row bottom,
      // leaving a gap between rows; the icon is centred in the band's icon slot and on the row
      // height.
      g.fillRect(boundary - 2, 1, width - boundary + 2,
                 height - Theme.rowGap);
      g.drawImage(rightIcon, boundary + (Theme.sideIconWidth >> 1),
                  height >> 1, Graphics.HCENTER | Graphics.VCENTER);
    }
  }
}
