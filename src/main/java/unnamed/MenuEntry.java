/*
 * One menu row tied to a Topic, where the kind code from 1 to 12 picks the label, an optional
 * detail text and the Action3 that runs when the row is chosen. A kind outside that range gets a
 * null label and no next screen. Only kinds 1 to 3 have detail text, and kind 1 opens nothing.
 */
package unnamed;

public final class MenuEntry extends TextEntry {

    protected final int kind;
    protected final Topic context;

    public MenuEntry(Topic context, int type) {
        super(null);
        this.kind = type;
        this.context = context;
    }

    protected final String getName() {
        switch (kind) {
            case 1:
                return Messages.infoLabel;
            case 2:
                return Messages.presenceLabel;
            case 3:
                return Messages.pageLinkLabel;
            case 4:
                return Messages.addLabel;
            case 5:
                return Messages.picturesLabel;
            case 6:
                return Messages.openPageLabel;
            case 7:
                return Messages.contactInfoLabel;
            case 8:
                return Messages.findLabel;
            case 9:
                return Messages.statusLabel;
            case 10:
                return Messages.userPageLabel;
            case 11:
                return Messages.uploadLabel;
            case 12:
                return Messages.editLabel;
            default:
                return null;
        }
    }

    protected final String getText() {
        switch (kind) {
            // Falls back in order through the first online contact's info, then the record status
            // (only when the topic has flag 3), then the text for the topic's status. A null or
            // empty value at each step passes to the next.
            case 1: {
                String text = null;
                ContactEntry contact = context.getRecord().getFirstOnline();
                if (contact != null) {
                    text = contact.getInfo();
                }
                if ((text == null || text.length() == 0) && context.hasFlag(3)) {
                    text = context.getRecord().getStatus();
                }
                if (text == null || text.length() == 0) {
                    text = Messages.statusText(context.getStatus());
                }
                return text;
            }
            case 2:
                return context.getStatusText(true);

            case 3: {
                // The page URL must be non-null; an empty one is shown as the no-page text.
                String pageName = context.getRecord().getPageUrl();
                if (pageName.length() == 0) {
                    pageName = Messages.noPageText;
                }
                return pageName;
            }
        }

        return null;
    }

    /**
     * Builds a new target on each call; kinds 5, 7, 8 and 11 wrap their screen in a SwitchCommand.
     */
    public final Action3 getNextScreen() {
        switch (kind) {
            case 1:
                return null;
            case 2:
                return PresenceStatus.forContact(context);
            case 3:
                // This opens the raw page URL, without the no-page text that getText substitutes.
                return new ContactsItem(context.getRecord().getPageUrl(), NavigationAction.forIndex(4));
            case 4:
                // Adding asks for confirmation first; the RelationChangeRequest runs only from
                // that prompt's screen.
                return new SwitchCommand(new ButtonItem(Messages.addConfirmTitle, Messages.addConfirmText, new RelationChangeRequest(0, context, null), NavigationAction.BACK));
            case 5:
                return new SwitchCommand(GalleryItem.createBrowser());
            case 6:
                return OpenPageCommand.forPage(context);
            case 7:
                return new SwitchCommand(UiFactory.createContactInfo(context));
            case 8:
                return new SwitchCommand(ProfileScreen.create(false));
            case 9:
                return MenuBuilder.statusItem(context);
            case 10:
                return PageLoader.createUserTask(context.getId());
            case 11:
                return new SwitchCommand(GalleryItem.createUploader());
            case 12:
                return SaveContactTask.forUpdate(context);
            default:
                return null;
        }
    }
}
