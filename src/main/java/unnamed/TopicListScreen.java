/*
 * Shows the session's list view for a mode with a search field in the footer; typed text is
 * lowercased and handed to a filter command over the same model. The mode decides what selection,
 * options and transitions do, and the soft keys clear or edit the search before falling back to
 * the default navigation.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * A searchable list of topics whose actions depend on its mode.
 */
public class TopicListScreen extends ListScreen {

	protected final int mode;

	protected final FilterCommand list;

	public TopicListScreen(final int id, final int mode) {
		super(id, true);
		this.mode = mode;
		setRenderer(new ListItemRenderer(mode));
		setModel(Controller.getInstance().getSession().getView(mode));
		footer = new TextInputField(Theme.searchIcon, 7);
		// The model from the session view must be a FilteredMessageList, or this cast fails.
		list = new FilterCommand((FilteredMessageList) model);
		setItem(EmptyLabel.getInstance());
	}

	public TopicListScreen(final int mode) {
		this(10, mode);
	}

	/**
	 * Mode 3 leaves to a bottom bar and enters from a top bar instead of the default centred
	 * transition.
	 */
	public SliderLayout onLeave(final Panel next) {
		return mode != 3 ? super.onLeave(next)
				: SliderLayout.bottomBar(0, 0);
	}

	public SliderLayout onEnter(final Panel previous) {
		return mode != 3 ? super.onEnter(previous)
				: SliderLayout.topBar(0, 0);
	}

	protected void onSelect() {
		if (!this.model.hasSelection()) {
			playQuietTone();
			return;
		}

		final Topic topic = (Topic) this.model
				.getSelected();
		// Modes 0 and 1 open the contact action, mode 2 the contact info, mode 3 starts picking on
		// the topic's current channel, and any other mode does nothing.
		switch (mode) {
		case 0:
		case 1:
			this
					.navigateTo(UiFactory.createContactAction(topic));
			break;

		case 2:
			this.navigateTo(UiFactory.createContactInfo(topic));
			break;

		case 3:
			final Action3 handler = PickContactAction.forTarget(topic,
					topic.getRecord().getCurrentChannel());
			handler.activate();
			return;
		}
	}

	protected void onInit() {
		final Topic item = (Topic) this.model
				.getSelected();
		final Action3 handler;
		switch (mode) {
		case 2:
			handler = MessageActionTask.forTarget(item);
			break;
		case 3:
			handler = PickDetailsAction.forTarget(item);
			break;
		default:
			handler = ContactOption.forTarget(item);
			break;
		}
		if (handler != null) {
			handler.activate();
		}
	}

	protected final void onDetach() {
		this.list.setText("");
		// Runs the filter with an empty query so the list is unfiltered again when the screen is
		// next shown.
		this.list.run();
	}

	protected final void onAttach() {
		super.onAttach();
		// Ensures something is selected, so selection handlers find an item.
		if (!this.model.hasSelection()) {
			this.model.select(0);
		}
		footer.clear();
		final ListPainter p = Controller.getInstance()
				.getScreen();
		p.setSelectedIndex(3);
		p.setEnabled(false);
	}

	protected final void onCharTyped(final char ch) {
		// The first character switches the right soft label to clear or cancel, so the footer is
		// refreshed before the character goes in.
		if (!footer.hasText()) {
			refresh();
		}
		if (footer.insert(ch)) {
			repaintAll();
		}
	}

	protected final void onSelectPressed() {
		if (footer.moveRight()) {
			applySearch();
		}
	}

	protected final void onBackChanged(final boolean pressed) {
		if (pressed) {
			super.onBackKey();
		}
	}

	/** Edits the search field while it is in use, else falls back to the default handling */
	protected final void onBackKey() {
		if (footer.hasText()) {
			// Deletes toward the left and refilters; once the field is empty the soft labels are
			// redrawn.
			if (footer.moveLeft()) {
				applySearch();
			}
			if (!footer.hasText()) {
				refresh();
			}
		} else {
			super.onBackKey();
		}
	}

	/** Updates the list with the input query */
	protected final void applySearch() {
		list.setText(footer.getText().toLowerCase());
		this.list.activate();
	}

	protected final String getRightLabel() {
		return footer.hasText() ? (supportsTouch ? Messages.CLEAR
				: Messages.CANCEL) : super.getRightLabel();
	}

	public final boolean tryClear() {
		if (footer.clear()) {
			this.repaintAll();
			this.refresh();
			this.applySearch();
			return true;
		}
		return false;
	}

	protected final void onLeftKey() {
		// On touch devices the left key edits the search like back; on others it clears the whole
		// field, and both fall back to the default only when there is no text.
		if (supportsTouch) {
			if (footer.hasText()) {
				onBackKey();
			} else {
				super.onLeftKey();
			}
		} else {
			if (!tryClear()) {
				super.onLeftKey();
			}
		}
	}

	protected final void onRightKey() {
		if (footer.hasText()) {
			footer.clear();
			this.repaintAll();
			this.refresh();
			this.applySearch();
		} else {
			super.onRightKey();
		}
	}

	protected final void onFocusChanged(final boolean focused) {
		if (supportsTouch && focused) {
			if (footer.hasText()) {
				onBackKey();
			}
		}
	}

	protected final void onCenterKey() {
		// When no action comes back, only a tone sounds.
		final Action3 action = PickContactAction.forTarget(
				(Topic) this.model
						.getSelected(), null);
		if (action != null)
			action.activate();
		else
			playQuietTone();
	}

	protected void onOptions() {
		final Topic topic = (Topic) this.model
				.getSelected();
		if (topic == null) {
			playQuietTone();
		} else {
			navigateTo(UiFactory.createListForm(Messages.OPTIONS_TITLE,
					MenuBuilder
							.userMenu(topic),
					new ListItem[] { HeaderItem.getInstance(),
							EmptyLabel.getInstance() }));
		}
	}

}
