package unnamed;

/**
 * Closes the currently-visible application menu.
 */
public final class CloseMenuAction extends Command2 {

	/**
	 * Reusable instance of this class (stateless)
	 */
	public static Command2 INSTANCE = new CloseMenuAction();

	private CloseMenuAction() {
		super(Messages.closeMenuTitle, Messages.closeMenuDescription);
	}

	@Override
	protected void run() {
		Action3.setStatus(0);
	}
}
