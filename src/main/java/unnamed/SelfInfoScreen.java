package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * The user's own account: its header and the addresses of its channels,
 * read again each time the screen is shown.
 */
public final class SelfInfoScreen extends ListScreen {

    private static SelfInfoScreen instance = null;

    public static SelfInfoScreen getSelfInfo() {
        if (instance == null) {
            instance = new SelfInfoScreen();
        }
        return instance;
    }

    private SelfInfoScreen() {
        super(25);
        setLabel(Messages.selfInfoTitle);
        setLeftLabel(null);
        setTitle(Messages.selfInfoText);
        setRenderer(HeaderItemRenderer.getInstance());
        setItems(new ListItem[] { CurrentContactHolder.getInstance2(), EmptyLabel.getInstance() });
        setModel(new ItemList(6, false));
    }

    protected void onAttach() {
        final Topic own = Controller.getInstance().getTransport();
        final ItemList list = new ItemList(6, false);
        if (own != null) {
            final SortedList entries = own.getRecord().getChannels();
            for (int i = 0; i < entries.size(); i++) {
                list.appendItem(new ItemMenuEntry(i == 0 ? Messages.selfInfoText : null, own,
                        (ContactEntry) entries.get(i), false));
            }
        }
        setModel(list);
        super.onAttach();
    }

    protected void onSelect() {
        playQuietTone();
    }
}
