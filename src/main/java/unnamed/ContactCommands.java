package unnamed;

/**
 * Actions on one channel of a contact.
 */
public final class ContactCommands extends Command2 {

    private final Topic contact;

    private final ContactEntry entry;

    private ContactCommands(Topic contact, ContactEntry entry) {
        super(entry.getName());
        this.contact = contact;
        this.entry = entry;
    }

    /**
     * @return an action calling a phone number, or writing a message to
     * any other channel
     */
    public static Action3 open(Topic contact, ContactEntry entry) {
        if (entry == null) {
            return null;
        }
        if (entry.getType() == 2) {
            return new ContactCommands(contact, entry);
        }
        return new SwitchCommand(UiFactory.createMessage(contact, entry));
    }

    protected void run() {
        callPhone(contact, entry);
    }
}
