/*
 * Command labelled with its text. Running it pushes a list form that UiFactory builds from the
 * stored text, menu, items and flag.
 */
package unnamed;

public final class SendListTask extends Command2 {

    private String text;
    private Menu target;
    private ListItem[] attachments;
    private boolean silent;

    public SendListTask(String text, Menu target, ListItem[] attachments, boolean silent) {
        super(text);
        this.text = text;
        this.target = target;
        this.attachments = attachments;
        this.silent = silent;
    }

    /**
     * Static factory that uses none of this class's fields. It returns a SwitchCommand over the
     * self-info title, text and SelfInfoScreen.getSelfInfo().
     */
    public static final Command2 createTask() {
        return SwitchCommand.create(Messages.selfInfoTitle, Messages.selfInfoText, SelfInfoScreen.getSelfInfo());
    }

    protected void run() {
        Action3.pushScreen(UiFactory.createListFormWithFlag(text, target, attachments, silent));
    }
}
