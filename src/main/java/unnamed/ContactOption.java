package unnamed;

/**
 * Phone address book entries: export of a contact to the address book, and import of the address book's
 * entries into the contacts. Offered only while an address book plug-in serves the contacts.
 */
public final class ContactOption extends Command2 {
	private static ContactOption exportTask = null;
	private static ContactOption importTask = null;

	private final boolean isImport;
	private Topic contact = null;

	private ContactOption(boolean isImport) {
		super(isImport ? Messages.phoneBookImportLabel : Messages.phoneBookExportLabel,
				isImport ? Messages.phoneBookImportDescription : Messages.phoneBookExportDescription);
		this.isImport = isImport;
	}

	/**
	 * @return the export of the contact to the address book, null without an address book
	 */
	public static Command2 forContact(Topic contact) {
		if (contact == null || !controller.getSession().hasListener()) {
			return null;
		}
		if (exportTask == null) {
			exportTask = new ContactOption(false);
		}
		exportTask.contact = contact;
		return exportTask;
	}

	public static Action3 forTarget(Topic contact) {
		return forContact(contact);
	}

	/**
	 * @return the import of the address book into the contacts, null without an address book
	 */
	public static Command2 forImport() {
		if (!controller.getSession().hasListener()) {
			return null;
		}
		if (importTask == null) {
			importTask = new ContactOption(true);
		}
		return importTask;
	}

	protected void run() {
		final ContactStore store = controller.getSession();
		if (isImport) {
			controller.addBusyFlag(8);
			Action3.pushScreen(store.createRequest(NavigationAction.BACK));
		} else {
			Action3.pushScreen(store.createContactRequest(contact));
		}
	}
}
