package unnamed;

/**
 * Answer to the delete-chat question: passes the answer to the task and runs
 * it again to remove the chat.
 */
public final class MessageCallback extends Action3 {

	/** the task waiting for the answer */
	private final MessageActionTask task;

	/** the answer this callback gives */
	private final boolean answer;

	public MessageCallback(final MessageActionTask task, final boolean answer) {
		this.task = task;
		this.answer = answer;
	}

	protected void run() {
		MessageActionTask.setAttachment(task, answer);
		MessageActionTask.setSending(task, false);
		task.activate();
	}
}
