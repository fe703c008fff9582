package unnamed;

/**
 * Moves the focus of a list screen by a number of items and repaints it; at
 * the end of the list the screen gets its scroll-limit signal.
 */
public final class FocusMover {

	private final ListScreen screen;

	private final int delta;

	private FocusMover(ListScreen screen, int delta) {
		this.screen = screen;
		this.delta = delta;
	}

	public static final FocusMover next(ListScreen screen) {
		return new FocusMover(screen, 1);
	}

	public static final FocusMover previous(ListScreen screen) {
		return new FocusMover(screen, -1);
	}

	public static final FocusMover moveBy(ListScreen screen, int delta) {
		return new FocusMover(screen, delta);
	}

	/** Moves the focus; false if it could not move */
	public final boolean execute() {
		if (screen.getModel().moveSelection(delta)) {
			screen.onUpdate();
			return true;
		}
		screen.onScrollLimit();
		screen.onVisibilityChanged(delta > 0);
		return false;
	}
}
