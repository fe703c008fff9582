/*
 * Saves a contact through one shared task instance: forCreate and forUpdate fill its fields and
 * return it, and run acts on whatever they last set. Creating needs a non-empty trimmed name,
 * clears flag 0 so the contact counts as unsynced, renames it and loads it as a ServerContacts;
 * updating opens search results for its name.
 */
package unnamed;

public class SaveContactTask extends Command2
{

    /**
     * Every factory call overwrites this single instance, so its fields hold only the latest
     * request; forUpdate keeps the previous name.
     */
    private static SaveContactTask INSTANCE = new SaveContactTask();

    private boolean creating;
    private Topic contact;
    private String name;

    private SaveContactTask()
    {
        super(Messages.saveContactTitle, Messages.saveContactDescription);
    }

    public static Action3 forCreate(final Topic topic, final String name)
    {
        if (topic == null) return null;
        INSTANCE.contact = topic;
        INSTANCE.name = name.trim();
        INSTANCE.creating = true;
        return INSTANCE;
    }

    public static Command2 forUpdate(final Topic topic)
    {
        if (topic == null || !topic.isPersistent()) return null;
        INSTANCE.creating = false;
        INSTANCE.contact = topic;
        return INSTANCE;
    }

    protected void run()
    {
        if (creating)
        {
            if (contact == null || "".equals(name))
            {
                pushScreen(new OverlayItem(Messages.missingContactName, NavigationAction.BACK));
                return;
            }

            TextEditor.getInstance().clear();
            
            setStatus(20);
            contact.remove();
            contact.clearFlag(0);
            contact.setName(name);
            contact.refreshViews(true);
            
            loadContacts(new ServerContacts(contact));
        }
        else
        {
            pushScreen(
                UiFactory.getSearchResults(contact.getName(), 10));
        }
    }

}
