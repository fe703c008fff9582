package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Hashtable;

/**
 * Six shared instances, ids 1 to 6, all with the same labels. They share one static cache.
 */
public class StartupAction extends Command2 {
    public static final StartupAction LOAD_CONFIG = new StartupAction(1);

    private static final StartupAction SETTINGS_MENU = new StartupAction(2);

    private static final StartupAction ABOUT_MENU = new StartupAction(3);

    public static final StartupAction RESET_ALL = new StartupAction(4);

    public static final StartupAction CLEAR_CACHE = new StartupAction(5);

    private static final StartupAction SHOW_HELP = new StartupAction(6);

    /**
     * Replaced only by ids 1 and 4. The other ids use the table from whichever of those ran last,
     * or null if neither ran.
     */
    private static Hashtable cache;

    private int action;

    private StartupAction(int id) {
        super(Messages.profileTitle, Messages.profileDescription);
        action = id;
    }

    protected void run() {
        switch (action) {
        case 1:
            cache = new Hashtable();
            // A fresh table goes to the request with SETTINGS_MENU as the follow-up action.
            new OwnProfileRequest(1, cache, SETTINGS_MENU, false).activate();
            break;
        // Every field is bound to the current cache, so edits land in the same table the requests
        // were given.
        case 2:
            final ItemList list = new ItemList(17, false);
            final CamManager cam = Controller.getInstance().getMediaSource();
            // The photo field is added only when a media source exists; the capture happens while
            // the form is built.
            if (cam != null)
                list.appendItem(FormField.createImage(Messages.photoLabel, Messages.photoHint, null, cam.capture((byte) 1, null), cache));
            list.appendItem(FormField.createTextField(Messages.shareLabel, Messages.shareHint, ItemTypes2.ACTION_SHARE, cache, false, true, 0));
            list.appendItem(FormField.createCheckChoice(Messages.replyLabel, null, ItemTypes2.ACTION_REPLY, Messages.replyUnset, Messages.replyFirstChoice,
                Messages.replySecondChoice, cache, false));
            list.appendItem(FormField.createDate(Messages.openLabel, null, ItemTypes2.ACTION_OPEN, cache, false, false));
            list.appendItem(FormField.createCheckChoice(Messages.forwardLabel, null, ItemTypes2.ACTION_FORWARD, "---", Messages.forwardFirstChoice,
                Messages.forwardSecondChoice, cache, false));
            list.appendItem(FormField.createValuedChoice(Messages.moveLabel, Messages.fieldHint, ItemTypes2.ACTION_MOVE, Messages.valuedChoiceFirst,
                Messages.valuedChoiceSecond, cache, false));
            list.appendItem(FormField.createTextField(Messages.copyLabel, null, ItemTypes2.ACTION_COPY, cache, false, false, 0));
            list.appendItem(FormField.createTextField(Messages.deleteLabel, null, ItemTypes2.ACTION_DELETE, cache, false, false, 0));
            list.appendItem(FormField.createTextField(Messages.saveLabel, null, ItemTypes2.ACTION_SAVE, cache, false, false, 0));
            list.appendItem(FormField.createCheckbox(Messages.markLabel, Messages.markHint, ItemTypes2.ACTION_MARK, cache, false));
            list.appendItem(FormField.createCheckbox(Messages.pinLabel, null, ItemTypes2.ACTION_PIN, cache, false));
            list.appendItem(FormField.createCheckbox(Messages.muteLabel, Messages.muteHint, ItemTypes2.ACTION_MUTE, cache, false));
            list.appendItem(FormField.createCheckbox(Messages.blockLabel, null, ItemTypes2.ACTION_BLOCK, cache, false));
            list.appendItem(FormField.createCheckbox(Messages.unblockLabel, null, ItemTypes2.ACTION_UNBLOCK, cache, false));
            list.appendItem(FormField.createCheckbox(Messages.archiveLabel, null, ItemTypes2.ACTION_ARCHIVE, cache, false));
            list.appendItem(FormField.createCheckbox(Messages.restoreLabel, null, ItemTypes2.ACTION_RESTORE, cache, false));
            list.appendItem(FormField.createCheckbox(Messages.exportLabel, null, ItemTypes2.ACTION_EXPORT, cache, false));
            list.appendItem(FormField.createTextArea(Messages.importLabel, null, ItemTypes2.ACTION_IMPORT, 3, cache, false, false));
            list.appendItem(FormField.createTextArea(Messages.closeLabel, null, ItemTypes2.ACTION_CLOSE, 3, cache, false, false));
            // The screen's action is ABOUT_MENU, which sends id 3 with BACK as follow-up.
            Action3.pushScreen(new SelectableListScreen(Messages.profileTitle, new ListItem[] {
                EmptyLabel.getInstance(), CurrentContactHolder.getInstance2()}, list, ABOUT_MENU));
            break;
        case 3:
            // Does not reset the cache, so it carries the values entered in the id 2 form.
            new OwnProfileRequest(3, cache, NavigationAction.BACK, true).activate();
            break;
        case 4:
            // Starts a second chain: 4 names CLEAR_CACHE (5), whose screen names SHOW_HELP (6),
            // which names SETTINGS_MENU (2).
            cache = new Hashtable();
            new OwnProfileRequest(4, cache, CLEAR_CACHE, false).activate();
            break;
        case 5:
            final ItemList askProfile = new ItemList(7, false);
            askProfile.appendItem(FormField.createTextField(Messages.printLabel, null, ItemTypes2.ACTION_PRINT, cache, false, true, 0));
            askProfile.appendItem(FormField.createTextField(Messages.renameLabel, null, ItemTypes2.ACTION_RENAME, cache, false, true, 0));
            askProfile.appendItem(FormField.createTextField(Messages.shareLabel, null, ItemTypes2.ACTION_SHARE, cache, false, true, 0));
            // The last argument differs here (2 and 3 below) from the 0 used elsewhere.
            askProfile.appendItem(FormField.createTextField(Messages.sortLabel, null, ItemTypes2.ACTION_SORT, cache, false, true, 2));
            askProfile.appendItem(FormField.createTextField(Messages.filterLabel, null, ItemTypes2.ACTION_FILTER, cache, false, false, 3));
            askProfile.appendItem(FormField.createValuedChoice(Messages.moveLabel, null, ItemTypes2.ACTION_MOVE, Messages.valuedChoiceFirst, Messages.valuedChoiceSecond, cache, false));
            askProfile.appendItem(FormField.createTextField(Messages.copyLabel, Messages.fieldHint, ItemTypes2.ACTION_COPY, cache, false, false, 0));
            final Panel helpScreen = new SelectableListScreen(Messages.filterTitle, new ListItem[] {EmptyLabel
                    .getInstance()}, askProfile, SHOW_HELP);
            helpScreen.setRightLabel(Messages.filterAction);
            Action3.pushScreen(helpScreen);
            break;
        case 6:
            new OwnProfileRequest(6, cache, SETTINGS_MENU, true).activate();
            break;
        // The constructor is private, so only ids 1 to 6 exist; anything else does nothing.
        default:
            break;
        }
    }
}
