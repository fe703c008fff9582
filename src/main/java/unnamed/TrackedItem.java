package unnamed;

/**
 * A comment on a picture: its author, time and text.
 */
public class TrackedItem {

    private final ContactRefData owner = new ContactRefData();

    private final long time;

    private final String text;

    public TrackedItem(String ownerName, long time, String text) {
        owner.setName(ownerName);
        this.time = time;
        this.text = text == null ? "" : text;
    }

    /** the author */
    public final ContactRefData getOwner() {
        return owner;
    }

    public final String getTimeText() {
        return Formatter.formatDateTime(time);
    }

    public final String getText() {
        return text;
    }
}
