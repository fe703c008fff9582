package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * Gives the screens of the application. The main screens exist once and are
 * set up again for each use; option lists and panels are made new each time.
 */
public final class UiFactory {

    /** Level of the option lists (above the screens they belong to, below the popups; 101 above the level-100 screens) */
    private static final int LIST_FORM_LEVEL = 50;

    private static HomeScreen home = null;
    private static Carousel carousel = null;
    private static final TopicListScreen[] tabs = new TopicListScreen[4];
    private static final MenuPage[] pages = new MenuPage[5];
    private static ContactListScreen notifications = null;
    private static ScrollableList viewer = null;
    private static ContactMenuScreen contactMenu = null;
    private static MessageScreen chat = null;
    private static ItemScreen editor = null;
    private static ResultsScreen recipients = null;
    private static TextEditScreen entry = null;

    private UiFactory() {
    }

    // --- the main screens

    /** The home screen */
    public static HomeScreen getInstance() {
        return getMainForm();
    }

    /** The home screen */
    public static HomeScreen getMainForm() {
        if (home == null) {
            home = new HomeScreen();
        }
        return home;
    }

    /** The menu carousel turned to the given tab */
    public static Carousel getPageForm(int tab) {
        if (carousel == null) {
            carousel = new Carousel();
        }
        return carousel.select(tab);
    }

    /** A contact list: 0 IM, 1 friends, 2 chats, 3 search */
    public static TopicListScreen getTab(int mode) {
        if (tabs[mode] == null) {
            tabs[mode] = new TopicListScreen(mode);
        }
        return tabs[mode];
    }

    /** The page of pictures of a GjManager slot */
    public static MenuPage getMenu(int slot) {
        if (pages[slot] == null) {
            pages[slot] = new MenuPage(slot);
        }
        return pages[slot];
    }

    /** The list of search services */
    public static ContactListScreen getNotificationForm() {
        if (notifications == null) {
            notifications = new ContactListScreen();
        }
        return notifications;
    }

    /** The message viewer */
    public static ScrollableList getFriendsForm() {
        if (viewer == null) {
            viewer = new ScrollableList();
        }
        return viewer;
    }

    /** The settings form */
    public static Panel getSettingsForm() {
        return SettingsAction.createForm();
    }

    /** The text entry of a search */
    public static Panel getSearchForm() {
        return getSearchResults("", 5);
    }

    // --- contacts

    static ContactMenuScreen getContactMenu() {
        if (contactMenu == null) {
            contactMenu = new ContactMenuScreen();
        }
        return contactMenu;
    }

    /** The menu of what can be done with a contact */
    public static ContactMenuScreen createContactAction(Topic contact) {
        Controller.getInstance().getSession().setSelected(contact);
        return getContactMenu().setContact(contact);
    }

    /** The profile of a contact */
    public static Panel createProfile(Topic contact) {
        if (contact != null) {
            Controller.getInstance().getSession().setSelected(contact);
        }
        return ProfileScreen.create(false);
    }

    /** The conversation with a contact, from its page and from the list of chats */
    public static Panel createContactInfo(Topic contact) {
        return getMessageForm(contact);
    }

    // --- messages

    /** The conversation with the sender of a message; a message not yet sent opens in its editor */
    public static Panel getMessageForm(MessageElement message) {
        final MessageScreen screen = getChat();
        if (!message.hasFlag(0)) {
            screen.setMessageList(message);
        } else {
            screen.setOwner(message.getOwner());
        }
        return screen;
    }

    /** The conversation with a contact */
    public static Panel getMessageForm(Topic contact) {
        return getChat().setOwner(contact);
    }

    /** The full editor of a new message */
    public static Panel getMessageFormAlt(MessageElement message) {
        if (editor == null) {
            editor = new ItemScreen();
        }
        editor.setRecord(message, true);
        return editor;
    }

    /** The conversation with a contact, with a new message on the given channel */
    public static Panel createMessage(Topic contact, ContactEntry channel) {
        final MessageScreen screen = getChat();
        screen.setMessageList(MessageStore.createMessage(contact, channel.getType(), channel.getName(), "",
                System.currentTimeMillis(), false));
        return screen;
    }

    /** Choice of the channel a message goes to; then it is sent */
    public static Panel createDetailForm(MessageElement message) {
        return createSelectionForm(message, true);
    }

    /** Choice of the channel a message goes to; send: sent right after, else back to its editor */
    public static Panel createSelectionForm(MessageElement message, boolean send) {
        if (recipients == null) {
            recipients = new ResultsScreen();
        }
        recipients.populate(message.getOwner().getRecord().getChannels(), message,
                send ? (Action3) new SendMessageTask(message) : NavigationAction.BACK);
        return recipients;
    }

    private static MessageScreen getChat() {
        if (chat == null) {
            chat = new MessageScreen();
        }
        return chat;
    }

    // --- lists and panels

    /** A screen of the given level showing the given item above an empty list */
    public static Panel createForm(int level, int selection, ListItem item) {
        final MenuPanel form = new MenuPanel(level);
        form.setItem(item);
        form.setMenu(new ItemList(1, false));
        form.getModel().setSelection(selection);
        return form;
    }

    /** A panel below the carousel with a picture, a title and a menu */
    public static Panel createInviteForm(String title, String image, Menu menu) {
        final ExpandablePanel panel = new ExpandablePanel();
        panel.setTitle(title);
        panel.setText(image);
        panel.setMenu(menu);
        return panel;
    }

    /** A list of commands with header items; choosing one runs it */
    public static Panel createListForm(String title, Menu menu, ListItem[] items) {
        final MenuPanel form = new MenuPanel(Action3.currentScreen().level > 95 ? 101 : LIST_FORM_LEVEL);
        form.setLabel(title);
        form.setItems(items);
        form.setMenu(menu);
        return form;
    }

    /** A list of commands; cyclic: moving past an end goes round */
    public static Panel createListFormWithFlag(String title, Menu menu, ListItem[] items, boolean cyclic) {
        menu.setCyclic(cyclic);
        return createListForm(title, menu, items);
    }

    // --- text entry

    /** The text entry of the given kind (MenuBuilder.optionsMenu) holding the given text */
    public static Panel getSearchResults(String text, int exitIdx) {
        if (entry == null) {
            entry = new TextEditScreen(30, false);
        }
        return entry.setEntry(text, exitIdx);
    }

    /** The text entry of a step of the login wizard (state 1 user, 2 password; LoginForm keeps it) */
    public static Panel getSearchResultsAt(String text, int state) {
        final Panel screen = getSearchResults(text, 11);
        screen.setLabel(Messages.loginTitle);
        return screen;
    }
}
