package unnamed;

public class DisableCommand extends LabeledAction {
    private static DisableCommand instance = new DisableCommand();

    private boolean enable;

    private DisableCommand() {
        super("Disable");
    }

    public static LabeledAction of(boolean enable) {
        instance.label = enable ? Resources.enableLabel : Resources.disableLabel;
        instance.description = enable ? Resources.enableDescription : Resources.disableDescription;
        instance.enable = enable;

        return instance;
    }

    protected void run() {
        Log.setEnabled(enable);
        MenuAction.goBack();
    }
}
