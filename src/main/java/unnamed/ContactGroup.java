package unnamed;

/**
 * Key of a phone book channel (phone number or email address) while the
 * address book is matched against the stored contacts: the channel type and
 * address, its attributes as channel bits, the contact owning it and the
 * names of the other contacts sharing it.
 */
public final class ContactGroup {

    /** Orders groups by channel type, then by address. */
    public static final SortOrder EMPTY = new SortOrder() {
        public long compare(Object a, Object b) {
            final ContactGroup ga = (ContactGroup) a;
            final ContactGroup gb = (ContactGroup) b;
            final long result = (long) ga.sortKey - gb.sortKey;
            return result != 0 ? result : ga.name.compareTo(gb.name);
        }
    };

    /** Channel type */
    public final int sortKey;

    /** Channel address */
    public final String name;

    /** Channel bits (see {@link ContactEntry#hasBit(int)}) */
    public int flags;

    /** The stored contact owning this channel */
    public Topic contact;

    /** Names of further contacts sharing this channel */
    public String summary;

    /**
     * @param type channel type
     * @param addr channel address
     * @param pimAttrs attributes of the phone book field
     */
    public ContactGroup(int type, String addr, int pimAttrs) {
        this.sortKey = type;
        this.name = addr;
        if ((pimAttrs & 128) != 0) flags |= 1 << 1; // preferred
        if ((pimAttrs & 8) != 0) flags |= 1 << 2; // home
        if ((pimAttrs & 512) != 0) flags |= 1 << 3; // work
        if ((pimAttrs & 16) != 0) flags |= 1 << 4; // mobile
        if ((pimAttrs & 4) != 0) flags |= 1 << 5; // fax
    }

    /** Appends the name of a contact sharing this channel. */
    public final void addSummary(String contactName) {
        summary = (summary == null) ? contactName : summary + ", " + contactName;
    }

    /** @return a new channel with this type, address and bits */
    public final ContactEntry toEntry() {
        return new ContactEntry(-1, sortKey, name, 1).setBits((byte) flags);
    }

    /** Adds this group's bits to an existing channel. */
    public final ContactEntry applyFlags(ContactEntry entry) {
        return entry.setBits((byte) (entry.getBits() | flags));
    }

    /** @return the group of a phone or email channel, else null */
    public static final ContactGroup fromEntry(ContactEntry entry) {
        if (entry.getType() != 2 && entry.getType() != 8) {
            return null;
        }
        final ContactGroup group = new ContactGroup(entry.getType(), entry.getName(), 0);
        group.flags = entry.getBits();
        return group;
    }
}
