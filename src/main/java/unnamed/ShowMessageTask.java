/*
 * Shared command whose create stores the contact reference, its data id and the flags in the one
 * instance. run plays a quiet tone when that id is -1. Otherwise it pushes an ItemDetailScreen for
 * the contact, then calls downloadImage and deleteItem on it.
 */
package unnamed;

/**
 * Command that opens the detail screen for a contact.
 */
public class ShowMessageTask extends Command2 {
	private static ShowMessageTask instance = new ShowMessageTask();

	private ContactRef target;
	private long messageId;
	private int flags;

	protected ShowMessageTask() {
		super(Messages.TITLE_SHOW, Messages.TEXT_SHOW);
	}

	protected void run() {
		if (messageId == -1L) {
			Action3.playQuietTone();
		} else {
			final ItemDetailScreen item = new ItemDetailScreen();
			item.setItem(target, flags);
			Action3.pushScreen(item);
			item.downloadImage();
			item.deleteItem();
		}
	}

	public static Command2 create(final ContactRef c, final int f) {
		final ContactRefData m = c.getRefData();
		instance.target = c;
		instance.messageId = m.getId();
		instance.flags = f;
		return instance;
	}

} // end ShowMessageTask
