package unnamed;

/** Confirmed closing of the conversation: drops the question, then closes the chat. */
public final class CloseAction extends Command2 {

    private static CloseAction instance = null;

    public static CloseAction getInstance() {
        if (instance == null) {
            instance = new CloseAction();
        }
        return instance;
    }

    private CloseAction() {
        super(Messages.TEXT_CLOSE_CONFIRM);
    }

    protected void run() {
        Action3.goBack();
        CloseChatCommand.INSTANCE.activate();
    }
}
