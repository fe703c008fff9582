package unnamed;

/**
 * A closing command for back actions related with chats.
 */
public final class CloseChatCommand extends MenuAction {

    public final static MenuAction INSTANCE = new CloseChatCommand();

    private CloseChatCommand()  {}

    public String toString() {
        return "Close chat";
    }

    protected void run() {
        MenuAction.goBack();
        controller.getStore().closeChat(controller.getStore().getCurrentChat());
    }
}
