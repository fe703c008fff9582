package unnamed;

public final class OpenResultAction extends Command2 {

	private static OpenResultAction INSTANCE = new OpenResultAction();

	private MessageElement target;

	/**
	 * Prepares the shared instance to open a new message for the element of the given query.
	 *
	 * @param app
	 * @param query
	 * @return the shared instance, or null if query is null
	 */
	public static Command2 create(Topic app, MessageElement query) {
		if (query == null)
			return null;
		ContactEntry entry = query.findElement();
		MessageElement hypothetic = MessageStore.createMessage(app, entry.getType(), entry.getName(), "",
				System.currentTimeMillis(), false);
		INSTANCE.title = Messages.openEntryTitle;
		INSTANCE.description = Messages.describeEntry(entry);
		return forTarget(hypothetic);
	}

	public static Command2 forTarget(MessageElement archetype) {
		INSTANCE.target = archetype;
		return INSTANCE;
	}

	private OpenResultAction() {
		super(Messages.openResultTitle, Messages.openResultDescription);
	}

	@Override
	public void run() {
		Action3.pushScreen(UiFactory.getMessageFormAlt(target));
	}
}
