package unnamed;

/**
 * Actions on the home screen's event feed.
 */
public final class ContextMenus {

	private ContextMenus() {
	}

	/** An action that selects the event at the given index of the home feed */
	public static final Action3 create(final HomeScreen home, final int index) {
		return new Action3() {
			protected void run() {
				home.getModel().setSelection(index);
				home.onUpdate();
			}

			public String toString() {
				return "ContextMenus" + index;
			}
		};
	}
}
