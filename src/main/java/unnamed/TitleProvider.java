/*
 * Supplies a title for a topic from its contact's display name, using one shared instance that
 * each forItem call rebinds; an empty name yields the no-title message.
 */
package unnamed;

public class TitleProvider extends WrappedTextItem {

    private static TitleProvider instance;

    private Topic item;

    public final static TitleProvider forItem(Topic item) {
        if (instance == null) {
            instance = new TitleProvider();
            instance.textView.setAlignment(1);
        }
        instance.item = item;
        return instance;
    }

    public String getText() {
        final ContactData contact = item.getRecord();
        return (contact.profile.getDisplayName().length() > 0) ? contact.profile.getDisplayName()
                : Messages.NO_TITLE;
    }

}
