/*
 * Deletes a message in two steps through one shared instance: withTarget stores the message on the
 * primary command, whose run pushes a confirmation screen holding a secondary command. Running
 * that secondary deletes the stored message and then calls setStatusPrevious.
 */
package unnamed;

public final class DeleteMessageCommand extends Command2 {

	/** the singleton instance */
	private static DeleteMessageCommand INSTANCE = new DeleteMessageCommand(true);

	/** set to target for each invocation */
	private MessageElement target;
	
	private boolean primary;
	
	private DeleteMessageCommand secondary;
	
	/**
	 * @param target
	 * @return an reusable instance
	 */
	public static Command2 withTarget(MessageElement target) {
		if(target == null) {
			return null;
		}
		// "delete" the given item
		INSTANCE.target = target;
		return INSTANCE;
	}

	private DeleteMessageCommand(boolean primary) {
		super(Messages.deleteCommandLabel, Messages.deleteHint);
		this.primary = primary;
		// Only the primary builds a secondary, so construction stops after one level.
		this.secondary = primary ? new DeleteMessageCommand(false) : null;
	}

	protected void run() {
		if(primary) {
			// The target is copied at run time because withTarget sets it only on the primary.
			secondary.target = target;
			Action3.pushScreen(new ButtonItem(Messages.deleteConfirmPrompt, secondary, 
                    NavigationAction.forPrevIndex(95)));
		} else {
			Action3.deleteMessage(target);
			Action3.setStatusPrevious(30);
		}
	}
}
