package unnamed;

/** Menu action that shows the open conversations (the chats list). */
public final class OpenActions {

    public static final Command2 openAction = ScreenAction.createShow(Messages.CHATS_LABEL, Messages.CHATS_HELP, 2);

    private OpenActions() {
    }
}
