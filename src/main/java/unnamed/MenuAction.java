package unnamed;

import java.util.Vector;

public final class MenuAction extends Command2 {

    public static MenuAction LIST = new MenuAction(1, Messages.GO_OFFLINE, Messages.GO_OFFLINE_INFO);
    public static MenuAction PROFILE = new MenuAction(8, Messages.PROFILE, Messages.PROFILE_INFO);
    /**
     * Only RETRY has needsPrompt false, so code 16 places a pin unless trackers exist.
     */
    public static MenuAction RETRY = new MenuAction(16, Messages.LOCATION, Messages.LOCATION_INFO, false);
    public static MenuAction RESET = new MenuAction(-2, Messages.LOCATION, Messages.LOCATION_INFO);
    public static MenuAction DEFAULT = new MenuAction(0, Messages.GO_ONLINE, Messages.GO_ONLINE_INFO);

    private static MenuAction ACCESS_ENABLE = new MenuAction(-3, Messages.ACCESS, Messages.ACCESS_INFO);
    /**
     * Used as the back action of the access dialog; running it (code -1) applies the chosen row
     * through checkAccess.
     */
    private static MenuAction ACCESS_NONE = new MenuAction(-1, null, null);

    public final int code;
    public final boolean needsPrompt;


    private MenuAction(int code, String adText, String title) {

        this(code, adText, title, true);
    }


    /** creates a configured action item
    * @param code - status to set
    * @param adText - label
    * @param title - info text
    * @param needsPrompt - shows the access dialog instead of the location item
    */
    private MenuAction(int code, String adText, String title, boolean needsPrompt) {

        super(adText, title);

        this.code = code;
        this.needsPrompt = needsPrompt;
    }


    /** decides on the action according to the connection state
    * @return cached action instance
    */
    public static final Action3 listOrDefault() {

        // Connected users get LIST (code 1, go-offline prompt); everyone else gets DEFAULT (code
        // 0).
        return Action3.controller.isConnected() ? LIST : DEFAULT;
    }


    /** decides for the action according to the access level
    * @return profile action or null
    */
    public static final Action3 profileIfAccess() {

        // Mode 16 unlocks the profile and access options; any other mode yields null.
        return Action3.controller.getMode() == 16 ? PROFILE : null;
    }


    /** decides for the change-access action
    * @return access change action or null
    */
    public static MenuAction accessOption() {

        return Action3.controller.getMode() == 16 ? ACCESS_ENABLE : null;
    }


    protected void run() {

        User user = Action3.controller.getConfig();

        // The status is set to code first; -2 and a -1 selection overwrite it, and the save at the
        // end stores the result.
        user.setStatus(code);

        switch(code) {

            case -3: // query the access level from the user
            showAccessDialog(user, ACCESS_NONE, false);
            break;

            case -2: // reset and retry

            // Reset is stored as status 16 before connecting again.
            user.setStatus(16);
            connectOrLogin();
            break;

            case -1: // apply the selected access level

            checkAccess(user);
            refresh();
            break;

            case 0: // ask to go online
            Action3.pushScreen(new ButtonItem(Messages.GO_ONLINE_PROMPT, RETRY, PROFILE));
            break;

            case 1: // ask to disconnect

            int itemId = Action3.controller.getCounter();

            Action3.pushScreen(new ButtonItem(Messages.disconnectPrompt(itemId),
                DisconnectTask.instance, NavigationAction.forIndex(10)));
            break;

            case 8: // profile update event
            refresh();
            break;

            case 16:

            if(Action3.controller.getLocator().hasTrackers() || needsPrompt) {

                showAccessDialog(user, ACCESS_NONE, false);

            } else { // place pin

                OverlayItem plinkItem = new OverlayItem(Messages.LOCATION_PROMPT, UiFactory.getSearchResults(null, 0));
                Action3.pushScreen(plinkItem);
            }
            break;
        }

        // Saving runs after every code, including codes no case matches.
        user.save();
    }


    /** shows a menu with access levels so the user can change
    * @param user - source to query the level from
    * @param back - return action from the access form
    * @param withProfile - includes the profile option in the dialog
    */
    public static void showAccessDialog(User user, Action3 back, boolean withProfile) {

        Vector options = new Vector();

        options.addElement(Messages.ACCESS_OPTION_1);
        options.addElement(Messages.ACCESS_OPTION_2);
        options.addElement(Messages.ACCESS_OPTION_3);

        if(withProfile) options.addElement(Messages.PROFILE);

        // The menu rows are the three access levels plus, optionally, the profile.
        MainMenuScreen menu = MainMenuScreen.getInstance().setOptions(Messages.ACCESS_TITLE, Messages.ACCESS_TEXT, 2, options, back);

        // The menu stays disabled while shown; checkAccess enables it again.
        menu.setEnabled(false);
        // Level 2 selects row 0 and level 0 selects row 2, the inverse of checkAccess.
        menu.getModel().setSelection(2 - user.getLevel());
        Action3.pushScreen(menu);
    }


    /** sets the user level according to the selection index
    * @param user - user to update
    */
    public static void checkAccess(User user) {

        MainMenuScreen.getInstance().setEnabled(true);

        int index = MainMenuScreen.getInstance().getModel().getSelection();

        // Rows 0..2 set status 16 and level 2 - row; row 3, the profile row, sets status 8 and
        // leaves the level unchanged.
        user.setStatus(index < 3 ? 16 : 8);

        if (index < 3){
            Log.info(user, new StringBuffer().append("set loc. access: ").append(2 - index).toString());
            user.setLevel(2 - index);
        }

        user.save();
    }


    private void refresh() {

        connectOrLogin();
    }
}
