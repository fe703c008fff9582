package unnamed;

/**
 * Menu item with a contact's presence status (distance and profile summary);
 * it opens the contact's profile.
 */
public final class PresenceStatus extends Command2 {

    private final Topic contact;

    private PresenceStatus(Topic contact) {
        super(contact.getDisplayName(), contact.getStatusText(false));
        this.contact = contact;
    }

    public static Command2 forContact(Topic contact) {
        return contact == null ? null : new PresenceStatus(contact);
    }

    public static Command2 forTopic(Topic topic) {
        return forContact(topic);
    }

    public static Command2 forMember(ContactRef ref) {
        return ref == null ? null : forContact(ref.getContact());
    }

    protected void run() {
        pushScreen(UiFactory.createProfile(contact));
    }
}
