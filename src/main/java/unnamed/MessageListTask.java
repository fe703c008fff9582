/*
 * Opens the capture panel in a fixed mode for an id. configure picks the id and returns null when
 * there is none. In mode 2, for an owner without flag 9, run first pushes a prompt holding this
 * same task and carries on only on the following run.
 */
package unnamed;

public class MessageListTask extends Command2 {

    private final byte mode;
    private long id;
    private String [] names;
    private boolean sendPending = true;

    public MessageListTask(String name, String description, byte mode, String[] names) {
        super(name, description);
        this.mode = mode;
        this.names = names;
    }

    /**
     * Mode 2 keeps the current id. Mode 0 needs a context, and any other mode uses the
     * controller's current id, where -1 means none.
     */
    public Command2 configure(Topic context) {
        if (mode == 2) {
            this.title = Messages.slideshowTitle;
            return this;
        } else {
            if (mode == 0) {
                if (context == null) {
                    return null;
                } else {
                    this.id = context.getId();
                }
            } else {
                this.id = Action3.controller.getCurrentId();

                if (id == -1L) {
                    return null;
                }
            }
            return this;
        }
    }
    public String[] getNames(){
        return names;
    }

    protected void run() {
        // sendPending toggles: one run prompts and returns, the next clears it and captures, and
        // the one after prompts again.
        if (mode == 2 && !Action3.controller.getSession().getOwner().hasFlag(9)) {
            if (sendPending) {
                sendPending = false;
                Action3.pushScreen(new ButtonItem(Messages.slideshowPrompt, this, NavigationAction.BACK));
                return;
            } else {
                sendPending = true;
            }
        }
        CapturePanel panel = Action3.controller.getCapturePanel();
        // The panel is set up before it is pushed, and its player starts only once it is on
        // screen.
        panel.initCapture(mode, id, false);
        Action3.pushScreen(panel);
        panel.startPlayer();
    }
}
