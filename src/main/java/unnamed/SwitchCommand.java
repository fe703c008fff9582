package unnamed;

public final class SwitchCommand extends Command2 {
    protected final Panel screen;

    public SwitchCommand(Panel screen) {
        // getLabel is called on the argument, so this constructor needs a non-null screen.
        super("Switch to " + screen.getLabel());
        this.screen = screen;
    }

    private SwitchCommand(String label, String title, Panel screen) {
        super(label, title);
        this.screen = screen;
    }

    protected void run() {
        Action3.pushScreen(screen);
    }

    /**
     * Returns null for a null screen; callers must check the result.
     */
    public static Command2 create(String label, String title, Panel screen) {
        return screen == null ? null : new SwitchCommand(label, title, screen);
    }

}
