/*
 * Runs one of two contact actions, chosen by action at construction. Mode 0 loads the target's
 * contacts and then opens the current channel of the topic that perform stored. Mode 1 shows a
 * contact chooser whose callback is a fresh mode-0 task with no target, so choosing a contact
 * leads back into mode 0. perform must be called before run, or mode 0 activates nothing.
 */
package unnamed;

/**
 * Opens a conversation or starts a new one.
 */
public final class ChannelOpenTask extends Command2 {

    /** Operation selection */
    private final int action;

    private ServerContacts target;

    /** the contact picked for a new message: its last used channel or its menu opens */
    private Topic picked = null;


    public static Command2 createOpenTask(ServerContacts target) {
        return new ChannelOpenTask(0, Messages.openConversationTitle,
                Messages.openConversationDescription, target);
    }
    
    public static Command2 createNewChannelTask() {
        return new ChannelOpenTask(1, Messages.newConversationTitle,
                Messages.newConversationDescription, null);    	
    }

    private ChannelOpenTask(int action, String title, String description, ServerContacts target) {
            super(title, description);

            this.action = action;
            this.target = target;
    }

    public void perform(Topic item) {
            // Kept until run reads it, so the item picked last before run is the one that opens.
            picked = item;
    }

    protected void run() {
            switch(action) {
                    case 0:
                            setStatusPrevious(95);
                            // Activation needs both a successful load and a stored pick; if either
                            // is missing, only the status call above takes effect.
                            if (loadContacts(target) && picked != null)
                                    PickContactAction.forTarget(picked, picked.getRecord().getCurrentChannel()).activate();
                            break;
                    case 1: 
                            // Needs more than one session entry; with zero or one, an overlay
                            // message is shown instead of the chooser.
                            if (controller.getSession().size() > 1) {
                            		Action3.setStatusPrevious(95);
                                    showStatus(Messages.selectContactStatus);
                                    pushScreen(controller.getSession().chooseContact(createOpenTask(null)));
                            } else
                                    pushScreen(new OverlayItem(Messages.noContactsMessage, NavigationAction.forPrevIndex(95)));
                            break;
            }
    }
}
