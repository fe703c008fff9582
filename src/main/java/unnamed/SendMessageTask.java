package unnamed;

/**
 * Sends a message: a new one is first stored in its chat, then it is
 * transmitted to the server and the chat is shown again.
 */
public final class SendMessageTask extends Command2 {

    /**
     * The message to send
     */
    private final MessageElement target;

    public SendMessageTask(MessageElement message) {
        super(Messages.LEFT_SENDING);
        this.target = message;
    }

    protected void run() {
        target.remove();
        target.setTime(System.currentTimeMillis());
        if (!target.isStored()) {
            storeMessage(target);
        }
        target.refreshViews(true);
        target.save();
        sendMessageItem(target);
        TextEditor.getInstance().reset();
        pushScreen(UiFactory
                .getMessageForm(target.getOwner()));
    }

}
