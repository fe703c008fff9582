package unnamed;

public final class NavigationAction extends Command2 {

    /**
     * Code -1 goes back and -2 goes home; any other code is passed to Action3.setStatus.
     */
    public static final Action3 BACK = new NavigationAction(-1, null);
    public static final Action3 UP = new NavigationAction(-2, Messages.HOME_INFO);
    private final int code;
    private final boolean clearFirst;

    public static final Action3 forIndex(int code) {

        return new NavigationAction(code, null);
    }

    public static final Action3 forPrevIndex(int next) {

        // Targets the index before next: next 5 gives 4.
        return new NavigationAction(next - 1, null);
    }

    public static final Action3 forPrevIndexCleared(int next) {

        return new NavigationAction(next - 1, true, null);
    }


    public static final Command2 forPrevIndexSelected(int next) {

        Command2 action = new NavigationAction(next - 1, true, Messages.SELECT_INFO);
        action.title = Messages.SELECT;
        return action;
    }


    private NavigationAction(int code, String adText) {

        this(code, false, adText);
    }


    private NavigationAction(int code, boolean clearOut, String adText) {

        // Only the home action (-2) is labelled Home; all others read Back.
        super(code == -2 ? Messages.HOME : Messages.BACK, adText);
        this.code = code;
        this.clearFirst = clearOut;
    }


    protected final void run() {

        // The editor is cleared before navigating when requested.
        if(clearFirst) TextEditor.getInstance().clear();

        switch(code){

            case -2:
            Action3.goBackAll();
            break;

            case -1:
            Action3.goBack();
            break;

            default: Action3.setStatus(code);
        }
    }
}
