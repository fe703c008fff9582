/*
 * Holds one list entry's id, name, enabled flag, description, timestamp, size, position and owning
 * contact, plus an arbitrary tag that callers can attach and read back.
 */
package unnamed;

public class ItemData {
    private long id;

    private String name;

    private boolean enabled;

    private String description;

    private long timestamp;

    private long size;

    private int index;

    /**
     * Set once from index in the full constructor, so it keeps the starting position even if index
     * later changes.
     */
    private int initialIndex;

    private ContactInfo owner;

    private int selectedIndex = -1;

    private int focusIndex = -1;

    private Object tag;

    public ItemData(long aId, String rName, boolean aEnabled, String description, long timestamp, long size, int index, ContactInfo user) {
        id = aId;
        name = rName;
        enabled = aEnabled;
        this.description = description;
        this.timestamp = timestamp;
        this.size = size;
        this.index = index;
        initialIndex = index;
        owner = user;
    }

    /**
     * Leaves every field at its default, except selectedIndex and focusIndex, which keep -1 from
     * their initializers.
     */
    public ItemData() {
    }

    public void setTag(Object param) {
        tag = param;
    }

    public Object getTag() {
        return tag;
    }

    public ContactInfo getOwner() {
        return owner;
    }
}
