package unnamed;

/**
 * A closing command for back actions related with chats.
 */
public final class CloseChatCommand extends Command2 {

    public final static Command2 INSTANCE = new CloseChatCommand();

    private CloseChatCommand()  {
        super(null);
    }

    public String toString() {
        return "Close chat";
    }

    protected void run() {
        MenuAction.goBack();
        controller.getStore().removeOwner(controller.getStore().getOwner());
    }
}
