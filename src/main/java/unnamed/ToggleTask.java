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
	private ToggleTask(final ScrollableList item, final boolean value) {
		owner = item;
		flag = value;
	}
	
	public void run() {
		ScrollableList.modelOf(owner).setSelection(owner.index);
		if (ScrollableList.modelOf(owner).deleteItem(this.flag)) {
			ScrollableList.setFlag(owner, this.flag);
			pushScreen(owner);
		} else {
			Action3.clearCache();
		}
	}

} // end ToggleTask
