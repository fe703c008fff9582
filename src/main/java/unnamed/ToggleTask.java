package unnamed;

/**
 * Task run on a list's selected entry; shows the list again when it succeeds.
 */
final class ToggleTask extends Action3 {
	private final boolean flag;
	private final ScrollableList owner;

	/**
	 * Create a new task.
	 * @param item the owning list
	 * @param value the value passed on to the list
	 */
	ToggleTask(final ScrollableList item, final boolean value) {
		owner = item;
		flag = value;
	}
	
	public void run() {
		final Menu menu = ScrollableList.modelOf(owner);
		// Reselects the list's own entry first, then moves one step (forward when flag is true).
		menu.setSelection(owner.index);
		final int next = owner.index + (this.flag ? 1 : -1);
		// Only a move in range that setSelection accepts stores the flag and shows the list;
		// otherwise a tone plays.
		if (next >= 0 && next < menu.size() && menu.setSelection(next)) {
			ScrollableList.setFlag(owner, this.flag);
			pushScreen(owner);
		} else {
			Action3.playQuietTone();
		}
	}

} // end ToggleTask
