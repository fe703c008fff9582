/*
 * Builds the menu for one contact. rebuildItems empties the list model and appends fixed menu
 * entries chosen by the contact's flags and its ContactData presence. It then adds one row per
 * visible channel and one per online channel, and always ends with entry 3. onAttach reruns the
 * build each time the screen is attached, so setContact must be called before that. Choosing a row
 * runs the action that row returns, and the options key opens a separate contact menu.
 */
package unnamed;

public class ContactMenuScreen
    extends ListScreen
{
    /** Data for the menu */
    protected Topic contact;


    public ContactMenuScreen() {
        super(20);

        setModel(new ItemList(10, false));
        setRenderer(HeaderItemRenderer.getInstance());
        setItem(MenuElementView.getInstance());

        setLabel(Messages.contactMenuLabel);
    }

    public ContactMenuScreen setContact(Topic contact) {
        this.contact = contact;
        return this;
    }

    public void rebuildItems() {
        ItemList list = (ItemList)this.model;
        list.clearAll();

        ContactData data = contact.getRecord();
        int pres = data.getPresence();
        boolean primary = contact.hasFlag(1);

        if (contact.hasFlag(9))
            list.appendItem(new MenuEntry(contact, 2));
        list.appendItem(new MenuEntry(contact, 1));

        // Presence picks the next entries, and a value outside -1 to 3 adds none. Example:
        // presence 1 without flag 1 adds only entry 5.
        switch (pres) {
        case -1: {
            list.appendItem(new MenuEntry(contact, 4));
            list.appendItem(new MenuEntry(contact, 5));
        } break;
        case 0:    {
            if (primary) list.appendItem(new MenuEntry(contact, 12));
            else         list.appendItem(new MenuEntry(contact, 11));
        } break;
        case 1:    {
            if (primary) list.appendItem(new MenuEntry(contact, 4));
            list.appendItem(new MenuEntry(contact, 5));
        } break;
        case 2: {
            list.appendItem(new MenuEntry(contact, 5));
        } break;
        case 3: {
            if (primary) list.appendItem(new MenuEntry(contact, 4));
            list.appendItem(new MenuEntry(contact, 6));
        } break;
        }

        addChannelItems(list, data);

        // Entries 8, 9 and 10 appear for every presence except 0.
        if (pres != 0) {
            list.appendItem(new MenuEntry(contact, 8));
            list.appendItem(new MenuEntry(contact, 9));
            list.appendItem(new MenuEntry(contact, 10));
        }

        list.appendItem(new MenuEntry(contact, 3));
        // Focus goes back to the first row on every rebuild.
        list.select(0);

        model.refresh();
    }

    public final void onAttach() {
        super.onAttach();
        rebuildItems();
    }

    private final void addChannelItems(ItemList list, ContactData data) {
        String title = null;

        // getVisibleChannels rebuilds the ContactData indexes when they were cleared, so these
        // rows follow the current channels. Only the first row of each group carries the header
        // title.
        SortedList unread = data.getVisibleChannels();
        for (int i = 0; i < unread.size(); i++) {

            /* set the title for the first visible entry */
            if (i == 0) title = Messages.visibleChannelsHeader;
            else if (i > 0) title = null;

            list.appendItem(new ItemMenuEntry(title, contact, (ContactEntry)unread.get(i), true));
        }

        // Entry 7 sits between the two channel groups and is left out only at presence -1, so
        // presence 0 still gets it.
        if (data.getPresence() != -1) {
        	list.appendItem(new MenuEntry(contact, 7));
        }

        SortedList avaliable = data.getOnlineChannels();
        for (int i = 0; i < avaliable.size(); i++){

            /* set the title of the first online contact */
            if (i == 0)
                title = Messages.onlineChannelsHeader;
            else if (i > 0)
                title = null;

            list.appendItem(new ItemMenuEntry(title, contact, (ContactEntry)avaliable.get(i), false));
        }
    }

    // Element interaction

    protected final void onSelect() {
        ListRow current = (ListRow)model.getFocused();
        Action3 action = ListRow.nextScreenOf(current);

        // A null focused row and a row without a next action both lead back to the previous
        // screen.
        if (action == null) Action3.goBack();
        else
            action.activate();
    }

    protected final void onOptions() {
        navigateTo(UiFactory.createListForm(Messages.contactOptionsTitle, MenuBuilder.contactMenu(contact), new ListItem[]{MenuElementView.getInstance(), EmptyLabel.getInstance()}));
    }
}
