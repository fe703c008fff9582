package unnamed;

/**
 * Repeats a recent action: the contact's last used channel is opened again,
 * or the contact itself without one.
 */
public final class PickContactAction {

    private PickContactAction() {
    }

    public static Action3 forTarget(Topic contact, ContactEntry channel) {
        if (contact == null) {
            return null;
        }
        if (channel != null) {
            return ContactCommands.open(contact, channel);
        }
        return new SwitchCommand(UiFactory.createContactAction(contact));
    }
}
