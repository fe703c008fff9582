/*
 * Sends a relation change request for a contact through one shared instance. obtainInvitation sets
 * its title, description, contact and message, and run sends them, so a later call replaces
 * settings that have not yet run.
 */
package unnamed;

/**
 * Send an invitation message to the contact.
 */
public class InvitationTask extends Command2 {

	private static InvitationTask instance = new InvitationTask();

	private Topic contact = null;
	private String message = null;

	private InvitationTask() {
		super(Messages.inviteTitle);
	}

	public static Action3 obtainInvitation(Topic contact, boolean invite, String message) {
		// No action is returned for a null contact.
		if (contact == null) return null;

		if (invite) {
			instance.title = Messages.inviteTitle;
			instance.description = Messages.inviteDescription;
		} else {
			instance.title = Messages.contactRequestTitle;
			instance.description = Messages.contactRequestDescription;
		}

		instance.contact = contact;
		instance.message = Messages.resolve(message);

		return instance;
	}

	protected void run() {
		AppState.getInstance().ensureReady();

		// no empty messages
		if (message != null && message.length() == 0) message = null;

		Action3.setStatus(20);

		// An empty message has already been turned into null above, and the request always uses
		// type 1.
		new RelationChangeRequest(
				1, 
				contact,
				message).activate();

		Log.debug(this, "HERE THE INVITATION IS SENT to "+contact.getName()+": "+message);
	}
}
