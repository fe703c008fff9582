package unnamed;

/**
 * List screen showing commands; the given action runs on confirm.
 */
public final class CommandScreen extends ListScreen {

	private final Action3 onDone;

	public CommandScreen(final SortedList commands, final Action3 onDone) {
		super(100);
		setLabel(Messages.LABEL_COMMANDS);
		setRightLabel("");
		setLeftLabel(Messages.LEFT_CANCEL);
		setRenderer(new MatchRenderer());
		this.onDone = onDone;
		setModel(new ObjectIndex(commands, false));
		model.setSelection(0);
	}

	protected final void onOptions() {
		onDone.isActive();
	}

	protected final void onRightKey() {
	}

} // end CommandScreen
