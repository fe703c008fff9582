/*
 * Opens the conversation for a message: ofTarget loads the shared instance, and run stores and
 * timestamps the message, clears the editor and shows the owner's message form.
 */
package unnamed;

public final class ChatOpenAction extends Command2 {

    private static ChatOpenAction INSTANCE = new ChatOpenAction();

    /**
     * A message that will be opened
     */
    private MessageElement target;

    protected ChatOpenAction() {
        super(Messages.OPEN_CHAT, Messages.OPEN_CHAT_INFO);
    }

    public final static Action3 ofTarget(MessageElement message) {
        if (message == null) {
            return null;
        } else {
            // Every call reuses and overwrites the one shared instance; a null message yields null
            // instead.
            INSTANCE.target = message;
            return INSTANCE;
        }
    }

    protected void run() {
        if (!target.isStored()) {
            storeMessage(target);
        }
        target.setTime(System.currentTimeMillis());
        target.persist();
        TextEditor.getInstance().reset();
        pushScreen(UiFactory
                .getMessageForm(target.getOwner()));
    }

}
