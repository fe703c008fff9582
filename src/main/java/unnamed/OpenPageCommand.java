/*
 * Opens a status screen for a page through one shared command object.
 */
package unnamed;

public class OpenPageCommand extends Action3 {

	private static OpenPageCommand instance = new OpenPageCommand(null);
	private Topic page = null;

	private OpenPageCommand(Topic page) {
	}

	/**
	 * Overwrites the shared instance's page and returns it, so the page set by the latest forPage
	 * call is the one that run uses.
	 */
	public static Action3 forPage(Topic page) {
		instance.page = page;
		return instance;
	}

	/**
	 * Builds a button screen titled by the contact's status, with a relation change request (mode
	 * 2) and a switch to the contact's action, then pushes it.
	 */
	protected void run() {
		if (this != instance) return;
		final ContactData contact = page.getRecord();
		Action3 nextCommand = new RelationChangeRequest(2 
				, page, null);
		Action3 redirectCommand = new SwitchCommand(UiFactory.createContactAction(page));
		Action3.pushScreen(
				new ButtonItem(
						Messages.statusText(contact.getStatus()),
						nextCommand,
						redirectCommand));
	}


}
