/*
 * Draws a five-tab header strip: the selected tab's image sits in the centre with two neighbours
 * on each side, wrapping round, and below it come the tab title between two arrows and a notched
 * rounded panel that holds the menu body. Left and right keys, and taps on either side of the
 * centre slot, rotate the selection through select, which swaps the label and menu, and then
 * navigateTo. The forward flag records which way the last key went, so that onEnter can choose the
 * slide direction. The statics itemWidth and offset are shared by drawing, hit-testing and the
 * slide layouts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Carousel extends MenuPanel {

  public static final String[] IMAGE_NAMES = new String[]{"g.png", "m.png", "b.png", "c.png", "s.png"};
  public static final String[] LABELS = new String[]{Messages.FIRST_TAB_LABEL, Messages.SECOND_TAB_LABEL, Messages.THIRD_TAB_LABEL, Messages.FOURTH_TAB_LABEL, Messages.FIFTH_TAB_LABEL};
  /**
   * Spacing between tab images and width of the central tap zone, taken from the width of "e.png".
   */
  public static final int itemWidth = Images.get("e.png").getWidth();
  /**
   * Height of the image strip: drawCarousel returns it as the y where the title starts, and it is
   * the slide distance handed to every SliderLayout; it starts equal to itemWidth.
   */
  public static int offset = itemWidth;
  /**
   * Selected tab, kept in 0..4 by the key handlers' wrap-around.
   */
  private int index = 2;
  /**
   * Set by the key handlers before navigateTo, so onEnter sees the direction of the move that
   * caused it.
   */
  private boolean forward;

  public Carousel() {
    super(5);
    customHeader = true;
  }

  public SliderLayout onEnter(Panel widget) {
    // The carousel itself slides sideways in the direction of the last key, while other panels
    // fill or slide in from the left depending on whether they are at level 0.
    if (widget == this) {
      return SliderLayout.horizontalSlot(forward, 0, offset, itemWidth);
    }
    if (widget.level == 0) {
      return SliderLayout.fillPanel(true, offset);
    }
    return SliderLayout.leftPanel(true, offset);
  }

  public SliderLayout onLeave(Panel widget) {
    if (widget.level == 0) {
      return SliderLayout.fillPanel(false, offset);
    }
    return SliderLayout.rightPanel(true, offset);
  }

  public final Carousel select(int tab) {
    index = tab;
    setLabel(LABELS[tab]);
    setMenu(MenuBuilder.menuForTab(tab));
    return this;
  }

  /**
   * Wraps the offsets -2..2 around five tabs; for example selected 0 gives tabs 3, 4, 0, 1, 2. The
   * centre tab uses its "o"-prefixed image, and anchor 17 is HCENTER|TOP.
   */
  protected static int drawCarousel(Graphics graphics, int centerX, int selected) {
    for (int i = -2; i <= 2; i++) {
      int tab = selected + i;
      if (tab < 0) {
        tab += 5;
      } else {
        tab %= 5;
      }
      graphics.drawImage(Images.get(i == 0 ? "o" + IMAGE_NAMES[tab] : IMAGE_NAMES[tab]), centerX + i * itemWidth, 0, 17);
    }

    return offset;
  }

  public void paintContent(Graphics graphics) {
    int top = paintItems(graphics);
    graphics.translate(0, top);
    int labelY = drawCarousel(graphics, width >> 1, index);
    graphics.setColor(Theme.TITLE_COLOR);
    int labelWidth = Theme.TITLE_FONT.stringWidth(label);
    Theme.TITLE_FONT.drawString(graphics, label, width >> 1, labelY, 17);
    // Centres the arrow, which is 2*ARROW_SIZE tall, on the middle of the title line.
    int arrowY = labelY + (Theme.TITLE_FONT.height >> 1) - Theme.ARROW_SIZE;
    // (width - labelWidth) >> 1 is the title's left edge; the left arrow points left from MARGIN
    // before it, and the right arrow is mirrored MARGIN past the right edge.
    int arrowX = (width - labelWidth >> 1) - Theme.MARGIN;
    graphics.setColor(Theme.HIGHLIGHT_COLOR);
    graphics.fillTriangle(arrowX, arrowY, arrowX, arrowY + (Theme.ARROW_SIZE << 1), arrowX - Theme.ARROW_SIZE, arrowY + Theme.ARROW_SIZE);
    arrowX += labelWidth + (Theme.MARGIN << 1);
    graphics.fillTriangle(arrowX, arrowY, arrowX, arrowY + (Theme.ARROW_SIZE << 1), arrowX + Theme.ARROW_SIZE, arrowY + Theme.ARROW_SIZE);
    labelY += Theme.TITLE_FONT.height;
    // Space left for the panel below the title; it is also used as the clip height.
    int bodyHeight = height - top - labelY;
    graphics.setClip(0, labelY, width, bodyHeight);
    graphics.translate(0, labelY);
    graphics.setColor(Theme.PANEL_COLOR);
    graphics.translate(0, 1);
    // Notch triangle with its tip at the centre, pointing up toward the title, and a base
    // NOTCH_WIDTH wide.
    graphics.fillTriangle(width >> 1, 0, width - Theme.NOTCH_WIDTH >> 1, Theme.NOTCH_WIDTH >> 1, width + Theme.NOTCH_WIDTH >> 1, Theme.NOTCH_WIDTH >> 1);
    graphics.setColor(Theme.BORDER_COLOR);
    graphics.drawLine(width >> 1, 0, width - Theme.NOTCH_WIDTH >> 1, Theme.NOTCH_WIDTH >> 1);
    graphics.drawLine(width >> 1, 0, width + Theme.NOTCH_WIDTH >> 1, Theme.NOTCH_WIDTH >> 1);
    // Moves down to one pixel above the notch base, so the panel's top edge overlaps it.
    graphics.translate(0, (Theme.NOTCH_WIDTH >> 1) - 1);
    graphics.setColor(Theme.PANEL_COLOR);
    graphics.fillRoundRect(Theme.MARGIN, 0, width - (Theme.MARGIN << 1), bodyHeight + Theme.PANEL_EXTENSION, Theme.CORNER_ARC, Theme.CORNER_ARC);
    graphics.setColor(Theme.BORDER_COLOR);
    graphics.drawRoundRect(Theme.MARGIN, 0, (width - (Theme.MARGIN << 1)) - 1, bodyHeight + Theme.PANEL_EXTENSION, Theme.CORNER_ARC, Theme.CORNER_ARC);
    graphics.setColor(Theme.PANEL_COLOR);
    // Over-paints the panel border under the notch base, one pixel in from each end, so notch and
    // panel read as one shape.
    graphics.drawLine(width - Theme.NOTCH_WIDTH + 2 >> 1, 0, width + Theme.NOTCH_WIDTH - 2 >> 1, 0);
    super.paintBody(graphics, bodyHeight);
  }

  protected int getHeaderHeight() {
    // Must match what paintContent consumes: strip, half the notch, and one title line.
    return offset + (Theme.NOTCH_WIDTH >> 1) + Theme.TITLE_FONT.height;
  }

  public void onKeyLeft(boolean repeated) {
    forward = false;
    // Wraps left from tab 0 to tab 4 (5 - 1).
    navigateTo(select((index == 0 ? 5 : index) - 1));
  }

  public void onKeyRight(boolean repeated) {
    forward = true;
    navigateTo(select((index + 1) % 5));
  }

  protected void pointerPressed(int pointerX, int pointerY) {
    // Taps inside the header that are not part of a drag or scroll pick the side tab or activate
    // the centre; all other taps go to the panel.
    if ((pointerY < getContentHeight() + offset) && (!dragged) && (!scrolled)) {
      if (pointerX < width - itemWidth >> 1) {
        onKeyLeft(false);
      } else if (pointerX > width + itemWidth >> 1) {
        onKeyRight(false);
      } else {
        activate();
      }
    } else {
      super.pointerPressed(pointerX, pointerY);
    }
  }
}
