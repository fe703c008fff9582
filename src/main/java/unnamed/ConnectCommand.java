package unnamed;

/**
 * Three shared instances plus withPin copies. The enable flag picks between sending a connect
 * request and asking to disconnect.
 */
public class ConnectCommand extends Command2 {
    public static final Command2 DISCONNECT = new ConnectCommand(false, Messages.disconnectLabel, Messages.disconnectHint);

    public static final Command2 CONNECT = new ConnectCommand(true, Messages.connectLabel, Messages.connectHint);

    public static final Command2 PAIR = new ConnectCommand(true, Messages.pairLabel, Messages.pairHint);

    private boolean enable;

    private String pin = null;

    /**
     * Builds a new instance on every call so the shared CONNECT and PAIR keep a null pin.
     */
    public static final Command2 withPin(String pin) {
        final ConnectCommand command = new ConnectCommand(true, Messages.connectLabel, Messages.connectHint);
        command.pin = pin;
        return command;
    }

    private ConnectCommand(boolean enable, String label, String title) {
        super(label, title);
        this.enable = enable;
    }

    protected void run() {
        if (enable) {
            final User user = Action3.controller.getConfig();
            // Mode 1 sends nothing and offers the profile screen instead.
            if (Action3.controller.getMode() != 1) {
                final Attributes request = new Attributes(33);
                request.put(ViewModes.listMode, user.getStatus());
                request.put(ViewModes.gridMode, pin);
                if (Action3.sendRequest(request)) {
                    // A null pin is stored as an empty name, so the saved name is never null.
                    user.setName(pin == null ? "" : pin);
                    // The busy flag, reset, screen push and save run only after sendRequest
                    // reports success; on failure only a tone plays.
                    Action3.controller.addBusyFlag(4);
                    TextEditor.getInstance().reset();
                    Action3.pushScreen(new OverlayItem(Messages.connectedMessage, NavigationAction.forIndex(0)));
                    user.save();
                } else
                    Action3.playQuietTone();
            } else {
                Action3.pushScreen(new ButtonItem(Messages.offlineMessage, MenuAction.PROFILE,
                        NavigationAction.forIndex(10)));
            }
        } else {
            // Disabling does not disconnect here. It shows a prompt whose action is
            // DisconnectTask.instance.
            Action3.pushScreen(new ButtonItem(Messages.disconnectPrompt(Action3.controller.getCounter()), DisconnectTask.instance, NavigationAction.BACK));
        }
    }
}
