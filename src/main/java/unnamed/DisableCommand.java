/*
 * Offers one shared command that turns logging on or off, then returns to the previous menu.
 */
package unnamed;

public class DisableCommand extends Command2 {
    private static DisableCommand instance = new DisableCommand();

    private boolean enable;

    private DisableCommand() {
        super("Disable");
    }

    /**
     * Every call rewrites the same instance, so labels and flag from an earlier call are
     * overwritten.
     */
    public static Command2 of(boolean enable) {
        instance.title = enable ? Messages.enableLabel : Messages.disableLabel;
        instance.description = enable ? Messages.enableDescription : Messages.disableDescription;
        instance.enable = enable;

        return instance;
    }

    protected void run() {
        Log.setEnabled(enable);
        MenuAction.goBack();
    }
}
