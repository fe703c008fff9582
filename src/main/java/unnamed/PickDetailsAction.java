package unnamed;

/**
 * Shows the profile of the contact of a recent action.
 */
public final class PickDetailsAction {

    private PickDetailsAction() {
    }

    public static Action3 forTarget(Topic contact) {
        return contact == null ? null : new SwitchCommand(UiFactory.createProfile(contact));
    }
}
