/*
 * Shows the body text of the message selected in store view 0 with a scroll bar. loadElement
 * records the selected index, finds the owner's channel matching the message's type and first
 * field, and calls updateLayout to wrap the text and compute the scroll range. Keys and drags
 * scroll by a line or by a page, and at either end topAction or bottomAction fires. The
 * initialized flag, set through setFlag or onUpdate, decides whether the next message laid out
 * opens at its top or its end.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Graphics;

public final class ScrollableList extends Panel {
  protected TextWrapper textWrapper;
  protected MessageElement element;
  /**
   * Menu index of the message currently shown.
   */
  protected int index = -1;
  protected ContactEntry entry;
  private int scrollPos = 0;
  private int viewHeight = 0;
  private int maxScroll = 0;
  private Menu menu;
  /**
   * Read once by updateLayout (true opens at 0, false at maxScroll) and then set back to true.
   */
  private boolean initialized = false;
  protected final Action3 topAction = new ToggleTask(this, false);
  protected final Action3 bottomAction = new ToggleTask(this, true);

  public ScrollableList() {
    super(30);
    menu = Controller.getInstance().getStore().getView(0);
    setItems(new ListItem[]{TitleBar.getInstance(), StatusBar.getInstance()});
    textWrapper = new TextWrapper(Theme.BODY_FONT);
  }

  public SliderLayout onEnter(Panel widget) {
    if (widget == this) {
      // The viewer slides vertically, using the first item's height as the header it keeps.
      return SliderLayout.verticalSlot(initialized, items[0].measureHeight(width, false), 0);
    }
    return super.onEnter(widget);
  }

  public final boolean loadElement() {
    // Always returns true.
    element = ((MessageElement) menu.getItem(index = menu.getSelectedIndex()));
    MessageData data = element.getMessageData();
    int type = data.getType();
    String first = data.getFirst();
    entry = element.getOwner().getRecord().findChannel(type, first);
    updateLayout();
    return true;
  }

  protected final void onAttach() {
    loadElement();
  }

  /** The next message shown opens at its top */
  public final void onUpdate() {
    initialized = true;
  }

  /** The list of messages the viewer steps through */
  static final Menu modelOf(ScrollableList list) {
    return list.menu;
  }

  /** true: the next message opens at its top (moving down), false: at its end (moving up) */
  static final void setFlag(ScrollableList list, boolean fromTop) {
    list.initialized = fromTop;
  }

  private final void updateLayout() {
    textWrapper.setText(element == null ? "" : element.getMessageData().getSecond(), width - (Theme.MARGIN << 1));
    viewHeight = (height - getContentHeight());
    maxScroll = (textWrapper.getTextHeight() - viewHeight);
    if (maxScroll > 0) maxScroll += textWrapper.getLineHeight() - maxScroll % textWrapper.getLineHeight();
    if (maxScroll < 0) {
      maxScroll = 0;
    }
    scrollPos = (initialized ? 0 : maxScroll);
    initialized = true;
  }

  protected final void onSizeChanged() {
    updateLayout();
  }

  protected final void paintContent(Graphics graphics) {
    int top = paintItems(graphics);
    int textHeight = textWrapper.getTextHeight();
    // The track stops SCROLL_BAR_WIDTH short of the bottom of the view.
    int trackHeight = viewHeight - Theme.SCROLL_BAR_WIDTH;
    graphics.setColor(Theme.SCROLL_TRACK_COLOR);
    graphics.fillRect(width - Theme.SCROLL_BAR_WIDTH, top, Theme.SCROLL_BAR_WIDTH, trackHeight);
    // This check also guarantees maxScroll > 0 for the division below.
    if (textHeight > viewHeight) {
      // The thumb is 1/8 of the track, and its top moves in proportion to scrollPos / maxScroll.
      int thumbHeight = trackHeight >> 3;
      graphics.setColor(Theme.SCROLL_THUMB_COLOR);
      graphics.fillRect(width - Theme.SCROLL_BAR_WIDTH, top + scrollPos * (trackHeight - thumbHeight) / maxScroll, Theme.SCROLL_BAR_WIDTH, thumbHeight);
    }
    graphics.clipRect(0, top, width, viewHeight);
    // Shifts the text up by scrollPos inside the clip; the next translate undoes it.
    graphics.translate(0, top - scrollPos);
    graphics.setColor(Theme.TEXT_COLOR);
    textWrapper.paint(graphics, Theme.MARGIN, 0);
    graphics.translate(0, scrollPos - top);
  }

  protected final void onKeyUp(boolean repeated) {
    scrollUpBy(textWrapper.getLineHeight(), false);
  }

  protected final void onKeyLeft(boolean repeated) {
    // A page is the view height minus one line, so one line stays on screen across the jump.
    scrollUpBy(viewHeight - textWrapper.getLineHeight(), repeated);
  }

  protected final void onKeyDown(boolean repeated) {
    scrollDownBy(textWrapper.getLineHeight(), false);
  }

  protected void onKeyRight(boolean repeated) {
    scrollDownBy(viewHeight - textWrapper.getLineHeight(), repeated);
  }

  private final void scrollUpBy(int amount, boolean repeated) {
    // Clamps at 0; pressing at the top fires topAction, but a held, repeating key does not, so
    // holding the key never leaves the message.
    if (scrollPos > 0) {
      scrollPos -= amount;
      if (scrollPos < 0) {
        scrollPos = 0;
      }
      repaintAll();
    } else if (!repeated) {
      topAction.isActive();
    }
  }

  protected final void scrollDownBy(int amount, boolean repeated) {
    if (scrollPos < maxScroll) {
      scrollPos += amount;
      if (scrollPos > maxScroll) {
        scrollPos = maxScroll;
      }
      repaintAll();
    } else if (!repeated) {
      bottomAction.isActive();
    }
  }

  protected void onOptions() {
    navigateTo(UiFactory.createListForm(Messages.MESSAGE_OPTIONS_TITLE, MenuBuilder.messageMenu(element), items));
  }

  protected void onSelect() {
    Action3 action = null;
    // An element without flag 0 but with flag 2 opens its form; any other element starts a new,
    // empty message to the same type and first field.
    if ((!(element.hasFlag(0))) && (element.hasFlag(2))) {
      action = new SwitchCommand(UiFactory.getMessageForm(element));
    } else {
      MessageData data = element.getMessageData();
      int type = data.getType();
      String first = data.getFirst();
      action = OpenResultAction.forTarget(MessageStore.createMessage(Controller.getInstance().getStore().getOwner(), type, first, "", System.currentTimeMillis(), false));
    }
    if (action != null) {
      action.isActive();
    }
  }

  protected void pointerDragged(int pointerX, int pointerY) {
    int lineHeight = textWrapper.getLineHeight();
    // scrollX holds the y of the last drag step that had an effect, and it is updated only after
    // one.
    int delta = pointerY - scrollX;
    // Movement under one line in either direction is ignored.
    if ((delta < lineHeight) && (delta > -lineHeight)) {
      return;
    }
    if (delta > 0) {
      if (scrollPos == maxScroll) {
        // At either end, the drag must pass two lines before the end action fires.
        if (delta <= lineHeight << 1) {
          return;
        }
        bottomAction.isActive();
      } else {
        scrollDownBy(delta, true);
      }
    } else if (scrollPos == 0) {
      if (-delta <= lineHeight << 1) {
        return;
      }
      topAction.isActive();
    } else {
      scrollUpBy(-delta, true);
    }
    scrollX = pointerY;
  }
}
