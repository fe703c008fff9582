package unnamed;

/**
 * Menu item of a text entry that switches the input mode of the shared
 * editor (abc / Abc / 123) and returns to the entry.
 */
public final class SpinnerItem extends Command2 {

    /** Level of the text entry screen to return to */
    private final int level;

    public SpinnerItem(int level) {
        super(Messages.editTouchLabel);
        this.level = level;
    }

    /** For the message editor */
    public static SpinnerItem create() {
        return new SpinnerItem(40);
    }

    protected void run() {
        TextEditor.getInstance().toggleMode(true, false);
        Action3.setStatus(level);
    }
}
