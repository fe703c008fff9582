/*
 * Shows the current owner's messages from the store's view 0, with an inline editor drawn by
 * listState in the footer. Keys are routed by whether that editor is visible. Typing creates a
 * draft message when needed and feeds characters to the editor state. Select, options and the
 * marking keys act on the draft while the editor shows, and on the selected message otherwise.
 * onAttach pushes currentItem to the store as the current owner, and reset and onSelect read the
 * owner back from it.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Graphics;

/**
 * Screen that presents the conversation view, with a message list
 * and an inline message editor.
 */
public final class MessageScreen extends ListScreen {

	/**
	 * Owner of the currently displayed messages. 
	 */
	protected Topic currentItem;
	/**
	 * Message being edited, if any.
	 */
	private MessageElement messageList;
	protected ListRenderer listState;

	public MessageScreen() {
		super(25);
		setLabel(Messages.LABEL_MESSAGE);
		setTitle(Messages.TITLE_MESSAGE);
		setItems(new ListItem[] { MessageListItem.getInstance(), EmptyLabel.getInstance() });
		setRenderer(new MessageRenderer());
		listState = new ListRenderer();
		setModel(Controller.getInstance().getStore().getView(0));
	}

	public SliderLayout onEnter(final Panel m) {
		if (m instanceof ItemScreen) {
			// An ItemScreen entered from here gets a bottom-bar layout built from the content
			// height and the editor's current offset.
			return SliderLayout.bottomBar(getContentHeight(), listState.getOffset(width));
		} else {
			return super.onEnter(m);
		}
	}

	protected final int paintFooter(final Graphics g) {
		// The offset is the editor's height at this width. The origin moves to that bottom strip
		// for drawing and back afterwards. The returned height reports the footer's size, and 0
		// draws nothing.
		final int ny = listState.getOffset(width);
		if (ny > 0) {
			g.translate(0, height - ny);
			listState.render(g, width, ny);
			g.translate(0, ny - height);
		}
		return ny;
	}

	public final MessageScreen setOwner(final Topic item) {
		currentItem = item;
		messageList = null;
		return this;
	}

	public void setMessageList(final MessageElement m) {
		messageList = m;
		currentItem = m.getOwner();
		listState.layout.setMessage(m);
	}

	protected final void onCharTyped(char c) {
		// A draft is created when the editor is hidden or none exists yet. It copies the type and
		// first field of the store's selected message or, with none selected, of the owner's
		// channel with id 1.
		if (!listState.isVisible() || messageList == null) {
			MessageElement m = (MessageElement) Controller.getInstance().getStore().getSelected();
			int type;
			String first;
			if (m != null) {
				MessageData f = m.getMessageData();
				type = f.getType();
				first = f.getFirst();
			} else {
				ContactEntry ci = currentItem.getRecord().getChannelById(1);
				type = ci.getType();
				first = ci.getName();
			}
			// The draft gets an empty second field, the current time and outgoing false.
			messageList = MessageStore.createMessage(currentItem, type, first, "", System.currentTimeMillis(), false);
			listState.layout.setMessage(messageList);
			refresh();
		}
		if (listState.state.insertChar(c)) {
			repaintAll();
		}
	}

	protected final void onSelectPressed() {
		if (listState.state.commit()) {
			repaintAll();
		}
	}

	protected void onBackState(boolean clear) {
		if (listState.isVisible()) {
			if (listState.state.advance(true, clear)) {
				repaintAll();
			}
			// Checked after advancing, since the advance itself can hide the editor.
			if (!listState.isVisible()) {
				refresh();
			}
		} else if (!clear) {
			onInit();
		}
	}

	// prevent default behavior
	protected void onBackKey() {
	}

	// nothing to do on this screen
	protected final void onSecondaryKey() {
	}

	protected final void onCancelKey(boolean repeated) {
		if (listState.isVisible()) {
			// On touch devices, a first press steps the editor back. Repeated presses, and any
			// press without touch, ask for confirmation before closing.
			if (Panel.supportsTouch && !repeated) {
				onBackState(false);
			} else {
				navigateTo(new ButtonItem(Messages.TEXT_CLOSE_CONFIRM, CloseAction.getInstance(), NavigationAction.BACK));
			}
		} else {
			onRightKey();
		}
	}

	protected final void onAttach() {
		super.onAttach();
		Controller.getInstance().getStore().setCurrentOwner(currentItem);
		listState.state.setActive(true);
	}

	public void reset(boolean top) {
		if (!Controller.getInstance().getStore().isOwnerSet()) {
			return;
		}
		currentItem = Controller.getInstance().getStore().getOwner();

		// Walks back from the last message until getMessageCount() messages with flag 1 have been
		// passed, and selects the earliest of them. For example, with flags on indices 1 and 3 of
		// 5, a count of 1 selects 3 and a count of 2 selects 1. With none, the last index stays,
		// which is -1 for an empty list.
		int u = currentItem.getMessageCount();
		int i = model.size() - 1;
		for (int s = i; s >= 0 && u > 0; --s) {
			if (((MessageElement) model.getItem(s)).hasFlag(1)) {
				--u;
				i = s;
			}
		}
		model.setSelection(i);
		super.reset(top);
	}

	protected final void onOptions() {
		if (listState.isVisible()) {
			// The editor text becomes the draft's second field before the send task takes the
			// draft.
			messageList.getMessageData().setSecond(listState.state.getText());
			new SendMessageTask(messageList).activate();
		} else {
			navigateTo(UiFactory.createListForm(Messages.TITLE_CONVERSATION, 
				MenuBuilder.conversationMenu(currentItem, (MessageElement) model.getSelectedItem()), items));
		}
	}

	protected final void onSelect() {
		if (listState.isVisible()) {
			// currentItem is reread from the store before the draft goes to OpenResultAction.
			currentItem = Controller.getInstance().getStore().getOwner();
			messageList.getMessageData().setSecond(listState.state.getText());
			OpenResultAction.forTarget(messageList).activate();
		} else {
			final Action3 t = ShowAction.forTarget((MessageElement) model.getSelectedItem());
			if (t != null) {
				t.activate();
			} else {
				goBack();
			}
		}
	}

	protected void onNavigateBack() {
		SwitchScreen.create(currentItem, null).activate();
	}

	protected void onRightKey() {
		// Clears the editor selection before the close-chat command runs.
		listState.resetSelection();
		CloseChatCommand.INSTANCE.activate();
	}

	protected String getLeftLabel() {
		return listState.isVisible() ? Messages.LEFT_SENDING : super.getLeftLabel();
	}

	protected final String getRightLabel() {
		return listState.isVisible() ? ((Panel.supportsTouch) ? Messages.RIGHT_SEND_TOUCH : Messages.RIGHT_SEND) : super.getRightLabel();
	}

	protected void onInit() {
		if (listState.isVisible()) {
			return;
		}
		Action3 t = DeleteMessageCommand.withTarget((MessageElement) model.getSelectedItem());
		if (t != null) {
			t.activate();
		}
	}

	protected final void onSelectAll(boolean select) {
		if (listState.isVisible()) {
			if (listState.state.clear(select)) {
				repaintAll();
			}
			return;
		}
	}

	protected final void onMark(boolean selected) {
		if (listState.isVisible()) {
			if (listState.state.delete(selected)) {
				repaintAll();
			}
			return;
		}
	}

	protected void onPageUp() {
		if (!listState.isVisible()) {
			super.onPageUp();
		}
	}

	protected void onPageDown() {
		if (!listState.isVisible()) {
			super.onPageDown();
		}
	}

	protected void pointerReleased(int px, int py) {
		// The editor spans from height minus its offset down by its layout height, and the strip
		// below it to the screen bottom takes drags. For example, height 320, offset 60 and layout
		// height 40 give an editor at 260 to 300 and a drag strip at 300 to 320. Taps elsewhere
		// get the default handling.
		int top = height - listState.getOffset(width);
		int bottom = top + listState.layout.getHeight(width);
		if (Panel.inRange(py, top, bottom)) {
			onSelect();
			return;
		} else if (Panel.inRange(py, bottom, height)) {
			listState.state.handlePointer(Theme.DRAG, bottom, px, py);
			repaintAll();
			return;
		}
		super.pointerReleased(px, py);
	}

} // end MessageScreen
