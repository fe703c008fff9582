package unnamed;

/**
 * Container class for a single piece of contact information.
 */
public class ContactInfo {
    /** Identifier of the entry */
    private String id;

    /** Type of the entry; "local" marks a local one */
    private String type;

    /** Displayed value of the entry, never null */
    private String title;

    /** Secondary text of the entry, never null */
    private String subtitle;

    /** Whether the type is "local" */
    private boolean local;

    public ContactInfo(String id, String type, String title, String subtitle) {
        super();
        this.id = id;
        this.type = type;
        this.title = title == null ? "" : title;
        this.subtitle = subtitle == null ? "" : subtitle;
        this.local = "local".equals(type);
    }

    protected ContactInfo() {}

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
