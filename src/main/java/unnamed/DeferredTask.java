package unnamed;

public final class DeferredTask extends Command2 {

	/** the singleton instance */
	private static DeferredTask INSTANCE = new DeferredTask(true);

	/** set to target for each invocation */
	private MessageElement target;
	
	private boolean primary;
	
	private DeferredTask secondary;
	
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

	private DeferredTask(boolean primary) {
		super(Messages.deleteCommandLabel, Messages.deleteHint);
		this.primary = primary;
		this.secondary = primary ? new DeferredTask(false) : null;
	}

	protected void run() {
		if(primary) {
			secondary.target = target;
			Action3.pushScreen(new ButtonItem(Messages.deleteConfirmPrompt, secondary, 
                    NavigationAction.forPrevIndex(95)));
		} else {
			Action3.deleteMessage(target);
			Action3.setStatusPrevious(30);
		}
	}
}
