/*
 * Single shared command that keeps a queue of commands, seeded with the log task and a navigation
 * task.
 */
package unnamed;

public class StartupTask extends Command2 {

	private static final StartupTask instance = new StartupTask();
	private final ItemList queue = new ItemList(5, true);

	/**
	 * Gives callers null when the queue holds nothing, so they can tell there is nothing to show.
	 */
	public static final StartupTask get() {
		return instance.queue.isEmpty() ? null : instance;
	}

	public static final void enqueue(Command2 command) {
		instance.queue.appendItem(command);
	}

	private StartupTask() {
		super(Messages.startupTitle, Messages.startupDescription);
		queue.appendItem(Log.getTask());
		queue.appendItem(NavTask.createThird());
	}

	protected void run() {
		// Selects the first queued command before the form is shown.
		queue.select(0); 
		Action3.pushScreen(UiFactory.createListForm(
				Messages.startupFormTitle,
				queue,
				new ListItem[]{TextLabel.of(this)}));
	}

}
