/*
 * Shared task with two modes. With isSending set, it pushes a confirmation form wired to two
 * callbacks that each hold this task. With isSending cleared, it marks the controller busy while
 * it optionally runs the blacklist update for the target, removes the chat and sets a status.
 */
package unnamed;

/**
 * Asks for confirmation, then removes the chat with the target contact.
 */
public final class MessageActionTask extends Command2 {
	private static MessageActionTask sharedTask = new MessageActionTask(true);
	private boolean hasAttachment = false;
	private boolean isSending;
	private Topic target;

	private final MessageCallback onDoneAction = new MessageCallback(this, true);
	private final MessageCallback onCancelAction = new MessageCallback(this, false);

	private MessageActionTask(final boolean sending) {
		super(Messages.TITLE_ACTION, Messages.TEXT_ACTION);
		isSending = sending;
	}

	public static Command2 forTarget(final Topic c) {
		if (c == null) {
			return null;
		}
		// forTarget always resets isSending, so each new target starts at the confirmation step;
		// hasAttachment is left as it was.
		sharedTask.target = c;
		sharedTask.isSending = true;
		return sharedTask;
	}

	protected void run() {
		if (isSending) {
			final ButtonItem form = new ButtonItem(Messages.titleFor(target.getName()),
				new ButtonItem(Messages.textFor(target.getName()), onDoneAction, onCancelAction),
				NavigationAction.forPrevIndex(95));
			Action3.pushScreen(form);
		} else {
			controller.addBusyFlag(64);
			if (hasAttachment) {
				Action3 o = UpdateEmailBlacklistTask.forUser(target);
				o.run();
			}
			Action3.removeChat(target);
			controller.removeBusyFlag(64);
			Action3.setStatus(10);
		}
	}
	
	/**
	 * These let other classes in the package switch the task's mode and attachment flag; each
	 * returns the value it assigned.
	 */
	static boolean setAttachment(MessageActionTask t, boolean a) {
		return t.hasAttachment = a;
	}
	
	static boolean setSending(MessageActionTask t, boolean s) {
		return t.isSending = s;
	}

} // end MessageActionTask
