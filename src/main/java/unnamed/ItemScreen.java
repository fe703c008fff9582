package unnamed;

/**
 * Screen for item contents.
 */
public final class ItemScreen extends TextEditScreen {

	/**
	 * The item to work with
	 */
	private MessageElement element;

	public ItemScreen() {
		super(40, true);
		setItems(new ListItem[] { GjElementView.getInstance(), EmptyLabel.getInstance() });
		setLabel(Messages.itemTitle);
		setLeftLabel(Messages.itemOptionsLabel);
	}

	/**
	 * @see BaseScreen
	 */
	public SliderLayout onEnter(Panel form) {
		if (form instanceof MessageScreen) {
			// Coming from a MessageScreen, the slider is sized by that list's layout height at
			// this width.
			return SliderLayout.topBar(getContentHeight(), ((MessageScreen) form).listState.layout
							.getHeight(width));
		}
		return super.onEnter(form);
	}

	/**
	 * @see BaseScreen
	 */
	public SliderLayout onLeave(Panel form) {
		if (form instanceof MessageScreen) {
			return SliderLayout.bottomBar(getContentHeight(), ((MessageScreen) form).listState.layout
							.getHeight(width));
		}
		return super.onLeave(form);
	}

	/**
	 * Set the content to edit.
	 * 
	 * @param item
	 *            the item to edit
	 * @param edit
	 *            should edit mode be enabled
	 */
	public final void setRecord(MessageElement item, boolean edit) {
		element = item;
		// Editor text is loaded only in edit mode, and pendingInit follows the same flag.
		if (edit) {
			super.text = item.getMessageData().getSecond();
			super.editor.setText(super.text);
		}
		super.pendingInit = edit;
		super.scrollHeader.setElement(item);
	}

	/**
	 * @see BaseScreen
	 */
	protected void onSelect() {
		// Select is ignored while editing.
		if (editing) {
			// we're in the editing mode, a second select operation leaves the
			// edit mode
			return;
		}

		// An empty editor saves nothing and triggers no action.
		if (!editor.isEmpty()) {
			// an existing item to edit
			element.getMessageData().setSecond(editor.getText());
			ArActionHandler.forTarget(element).activate();
		}
	}

	/**
	 * @see BaseScreen
	 */
	protected void onOptions() {
		String currentText = editor.getText();
		//
		// update the changes to the item even if they're not reported to the
		// server
		element.setTime(System.currentTimeMillis());
		element.getMessageData().setSecond(currentText);

		// The changes are already stored on the element, so menu actions see the current text.
		navigateTo(UiFactory.createListForm(Messages.itemMenuTitle, MenuBuilder.mediaMenu(element, this), items));
	}

	/**
	 * @see BaseScreen
	 */
	protected void onRightKey() {
		final boolean existing = !editor.isEmpty();

		// Non-empty text needs a discard confirmation; an empty editor goes straight back.
		if (existing) {
			navigateTo(new ButtonItem(Messages.discardChangesPrompt, NavigationAction.forPrevIndexCleared(level),
							NavigationAction.BACK));
		} else {
			NavigationAction.BACK.activate();
		}
	}

	/**
	 * Call this when the screen is touch pressed.
	 */
	protected void pointerPressed(int x, int y) {
		int contentHeight = getContentHeight();
		// A tap on the scroll header band just below the content header acts as select.
		if (Panel.isBetween(y, contentHeight, contentHeight + scrollHeader.getHeight(width))) {
			onSelect();
		} else {
			super.pointerPressed(x, y);
		}
	}
}
