/*
 * Single shared action that opens a dialog for a topic. forTarget stores the topic and contact
 * name on the one instance and returns it. run then clears the text editor, names the topic's
 * record, clears flag 0, resets the topic and starts a contact load through ServerContacts.
 */
package unnamed;

/**
 * The action of loading a dialog.
 */
public class LoadChatTask extends Command2 {

    private static LoadChatTask INSTANCE = new LoadChatTask();

    private Topic target;
    private String contactName;

    private LoadChatTask() {
        super( Messages.LOAD_CHAT_NAME, Messages.LOAD_CHAT_HINT );
    }

    public static Action3 forTarget( Topic target, String name ) {
        // A null topic yields no action, so callers must check for null before activating.
        if ( target == null ) {
            return null;
        }
        // Because the instance is shared, a second forTarget call before run replaces the pending
        // target and name.
        INSTANCE.target = target;
        INSTANCE.contactName = name;
        return INSTANCE;
    }

    protected void run() {
        TextEditor.getInstance().clear();
        Action3.setStatus( 20 );

        target.getRecord().setName( contactName );
        target.clearFlag( 0 );
        target.reset();
        Action3.loadContacts( new ServerContacts( target ) );
    }

}
