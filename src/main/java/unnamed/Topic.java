/*
 * A persistent contact keeps its name, word-prefix hashes for name search, message counters with a
 * last-message preview, and status, kind and sort-priority values. All instances share one static
 * store, whose counts are adjusted whenever status or kind changes. Title and icon come lazily
 * from the first online entry of the attached ContactData. Dates are formatted lazily and cached
 * in text fields, which are reset to null whenever the underlying time changes. write and read
 * handle only the id, data record, name, hashes, sort key, flags and sync fields, so counters,
 * preview, status and kind are not stored by them.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Topic extends PersistentElement {

    /**
     * Shared by every Topic and returned by getStore; it starts null, and syncType and
     * setKindAndPriority call into it directly.
     */
    protected static ContactStore sharedStore = null;

    protected String name = "";
    protected long[] nameHashes = EMPTY_HASHES;

    protected long lastTime = 0;
    protected String timeText = null;

    private String preview = "";
    protected short unreadCount = 0;
    protected short messageCount = 0;

    protected byte status = 1;
    protected byte type = 0;
    protected int sortKey = Integer.MAX_VALUE;
    protected int syncState = 0;
    protected long lastUpdated = 0;
    protected String updatedText = null;

    protected String label = null;
    protected Image icon = null;

    /**
     * A single shared empty array, so a Topic with no words in its name needs no allocation.
     */
    public static final long[] EMPTY_HASHES = new long[0];

    public Topic() {
        this(true);
    }

    public Topic(boolean persistent) {
        super(persistent);
    }

    protected final PersistentModel getStore() {
        return sharedStore;
    }

    public final Payload createData() {
        return new ContactData();
    }

    public boolean isContact() {
        return isPersistent() && !hasFlag(1);
    }

    /**
     * A null name is treated as "". Hashes are rebuilt only when the text actually changes, and
     * the return value tells the caller whether anything changed.
     */
    public final boolean setName(String value) {
        if (value == null) {
            value = "";
        }

        if (!name.equals(value)) {
            name = value;
            nameHashes = toWordHashes(value.toLowerCase());
            return true;
        } else {
            return false;
        }
    }

    public final String getName() {
        return name;
    }

    public final String getDisplayName() {
        // Flag 1 adds a "*" prefix; getName still returns the bare name.
        return hasFlag(1) ? "*" + name : name;
    }

    public final ContactData getRecord() {
        return (ContactData) getData();
    }

    /**
     * Both bounds are inclusive; any one word hash falling in the range is enough to match.
     */
    public final boolean hasNameHashBetween(long low, long high) {
        for (int i = 0; i < nameHashes.length; i++) {
            if (nameHashes[i] >= low && nameHashes[i] <= high) {
                return true;
            }
        }

        return false;
    }

    /**
     * When the record says the image is stale, a lastUpdate of -1 clears the avatar. Otherwise the
     * image is locked and an AvatarRequest is activated. Either way the method returns whatever
     * avatar image the record holds at that moment.
     */
    public final Image loadIcon() {
        ContactData record = getRecord();

        if (record.needsImageUpdate()) {
            if (record.getLastUpdate() == -1L) {
                record.setAvatar((byte[]) null);
            } else {
                record.lockImage();
                new AvatarRequest(this).activate();
            }
        }

        return record.getAvatarImage();
    }

    public final int getStatus() {
        return status;
    }

    public final int getKind() {
        return type;
    }

    public final void syncType() {
        // rebuildIndexes on the record yields the new status, narrowed to a byte.
        byte newStatus = (byte) getRecord().rebuildIndexes();

        // -4611686018427387903L is the owner's id
        if (!hasFlag(1) && !hasFlag(2) && id != -4611686018427387903L) {
            // The store's counts move from the old status to the new one before status is
            // overwritten, so the old value must still be in the field here.
            sharedStore.adjustAddCount(status, newStatus);
        }

        status = newStatus;
        // Recomputed here because the first online entry may have changed along with the indexes.
        refreshLabels();
    }

    public final String getTitle() {
        if (label == null) {
            refreshLabels();
        }

        return label;
    }

    public final Image getIcon() {
        if (icon == null) {
            refreshLabels();
        }

        return icon;
    }

    /**
     * label always ends up non-null, so getTitle computes it at most once between refreshes. icon
     * stays null when there is no online entry, so getIcon retries the lookup on every call in
     * that case.
     */
    private final void refreshLabels() {
        ContactEntry info = getRecord().getFirstOnline();

        if (info == null) {
            label = ""; // not null!
        } else {
            // Entry types 2 and 8 always show the name; other types show their info and fall back
            // to the name when the info is empty.
            switch (info.getType()) {
            case 2:
            case 8:
                label = info.getName();
                break;
            default:
                label = info.getInfo();

                if (label.length() == 0) {
                    label = info.getName();
                }
                break;
            }
        }

        icon = info != null ? info.getTypeImage() : null;
    }

    public final boolean setKindAndPriority(int kind, int priority) {
        byte oldType = type;
        int oldPriority = sortKey;

        if (!hasFlag(2) && id != -4611686018427387903L) {
            // As in syncType, the store count moves from the old kind to the new one before type
            // is reassigned; flag 2 or the owner id skips the adjustment.
            sharedStore.adjustDeleteCount(type, (byte) kind);
        }

        type = (byte) kind;
        sortKey = priority;

        // True when either value changed, e.g. the same kind with priority 5 replacing 7 still
        // returns true.
        return oldType != type || oldPriority != sortKey;
    }

    /**
     * Takes this contact out of a view before a change of its sort keys.
     */
    public final void beginChange(int view) {
        removeFromView(view);
    }

    /**
     * Puts this contact back into a view after a change, persisting it.
     * @param open true to show the change in the views at once
     */
    public final void endChange(int view, boolean open) {
        addToView(view, true);
        if (open) {
            getStore().openViews();
        }
    }

    public final void reset() {
        // Restores status, type and sortKey to their field defaults without touching the store's
        // counts.
        getRecord().markAllRead();

        status = 1;
        type = 0;
        sortKey = Integer.MAX_VALUE;
    }

    // MESSAGES

    public final int getUnreadCount() {
        return unreadCount;
    }

    public final int getMessageCount() {
        return messageCount;
    }

    public final int getPriority() {
        return sortKey;
    }

    public final void recordMessage(MessageElement info) {
        // counters
        messageCount++;

        // Flag 1 on a message counts it as unread; removeMessage checks the same flag to undo the
        // count.
        if (info.hasFlag(1)) {
            unreadCount++;
        }

        // last message
        if (info.time > lastTime) {
            updateLastMessage(info);
        }
    }

    public final void removeMessage(MessageElement info, boolean last) {
        // Both counters are clamped at zero, so removing more messages than were recorded cannot
        // make them negative.
        if (--messageCount < 0) {
            messageCount = 0;
        }
        if (info.hasFlag(1)) {
            if (--unreadCount < 0) {
                unreadCount = 0;
            }
        }

        // The caller signals with last that the removed message was the latest one, so the preview
        // and time are blanked rather than recomputed.
        if (last) {
            preview = "";
            lastTime = 0;
            timeText = "";
        }
    }

    public final void updateLastMessage(MessageElement info) {
        lastTime = info.time;
        // Nulling the cached text makes getTimeText reformat the new time on its next call.
        timeText = null;

        setFlag(7, info.hasFlag(0));

        String messageText = info.getMessageData().second;
        // The preview is capped at 100 characters, e.g. a 250-character message keeps its first
        // 100 and a 40-character one is kept whole.
        preview = messageText.substring(0, Math.min(messageText.length(), 100));
    }

    /**
     * Besides the preview, both counters are zeroed; timeText becomes "" rather than null, so
     * getTimeText returns "" until updateLastMessage runs.
     */
    public final void clearPreview() {
        preview = "";
        lastTime = 0;
        timeText = "";
        messageCount = 0;
        unreadCount = 0;
    }

    public final String getPreview() {
        return preview;
    }

    public final String getTimeText() {
        if (timeText == null) {
            // The formatted date is cached until updateLastMessage nulls it.
            timeText = Formatter.formatDate(lastTime, false, true);
        }
        return timeText;
    }

    public final String toString() {
        return id == -4611686018427387903L ? "OWNER" : name;
    }

    /**
     * The field order here must match read exactly. The hash count fits in one byte because
     * toWordHashes returns at most 10 entries.
     */
    public final void write(DataOutputStream output) throws IOException {
        output.writeLong(id);
        output.writeInt(dataRecord);
        output.writeUTF(name);

        output.writeByte(nameHashes.length);
        for (int i = 0; i < nameHashes.length; i++) {
            output.writeLong(nameHashes[i]);
        }

        output.writeInt(sortKey);
        output.writeShort(flags);
        output.writeInt(syncState);
        output.writeLong(lastUpdated);
    }

    /**
     * Any failure, including a checked IOException, is rethrown unchanged through sneak, because
     * read does not declare IOException.
     */
    public final void read(DataInputStream input) {
        try {
            id = input.readLong();
            dataRecord = input.readInt();
            name = input.readUTF();

            nameHashes = new long[input.readByte()];
            for (int i = 0; i < nameHashes.length; i++) {
                nameHashes[i] = input.readLong();
            }

            sortKey = input.readInt();
            flags = input.readShort();
            syncState = input.readInt();
            lastUpdated = input.readLong();
        } catch (Throwable e) {
            throw sneak(e);
        }
    }

    // MISC

    public final Image getSmallIcon() {
        // A type of 1 to 3 takes precedence over status. Status 8 and 16 share one image, and
        // other combinations have no icon and return null.
        switch (type) {
        case 1:
            return Theme.SMALL_TYPE_1;
        case 2:
            return Theme.SMALL_TYPE_2;
        case 3:
            return Theme.SMALL_TYPE_3;
        default:
            switch (status) {
            case 4:
                return Theme.SMALL_STATUS_4;
            case 8:
            case 16:
                return Theme.SMALL_STATUS_8;
            default:
                return null;
            }
        }
    }

    public final Image getLargeIcon() {
        // Same precedence as getSmallIcon, using the large images.
        switch (type) {
        case 1:
            return Theme.LARGE_TYPE_1;
        case 2:
            return Theme.LARGE_TYPE_2;
        case 3:
            return Theme.LARGE_TYPE_3;
        default:
            switch (status) {
            case 4:
                return Theme.LARGE_STATUS_4;
            case 8:
            case 16:
                return Theme.LARGE_STATUS_8;
            default:
                return null;
            }
        }
    }

    public final String getStatusText(boolean pictures) {
        ContactData data = getRecord();
        StringBuffer text;

        // Missing presence or a profile with no type short-circuits to a fixed message before any
        // formatting.
        if (data.getPresence() == 0) {
            return Messages.NO_PRESENCE;
        } else if (!data.profile.hasType()) {
            return Messages.NO_PROFILE;
        }

        text = new StringBuffer(Formatter.formatDistance(sortKey));

        // The separator is only added when the distance text is not empty. For example, an empty
        // distance yields just the profile name, optionally followed by " (date)".
        if (text.length() > 0) {
            text.append(", ");
        }

        text.append(data.profile.getDisplayName());

        if (pictures) {
            text.append(" (").append(data.profile.getUpdatedDate()).append(")");
        }

        return text.toString();
    }

    public final void setSyncState(int value, ContactEntry entry) {
        syncState = value;
        // Stamps the change time and drops the cached text so getSyncTimeText reformats it.
        lastUpdated = System.currentTimeMillis();
        updatedText = null;

        if (entry != null) {
            getRecord().updateChannel(entry.type, entry.name);
        }
    }

    public final void syncTypeReset() {
        syncState = 0;
        lastUpdated = 0;
        updatedText = null;
    }

    public final String getSyncTimeText() {
        if (updatedText == null) {
            updatedText = Formatter.formatDate(lastUpdated, false, true);
        }

        return updatedText;
    }

    public final int getSyncState() {
        return syncState;
    }

    // NAME HASHES

    public static long packPrefix(String s) {
        // Packs up to the first 7 bytes of the string into bits 55..0, most significant first,
        // leaving the top byte zero. For example, "ab" gives 0x61 << 48 | 0x62 << 40 =
        // 0x0061620000000000.
        byte[] data = s.getBytes();
        long result = 0;

        for (int i = 0, n = Math.min(data.length, 7); i < n; i++) {
            long number = data[i] & 0xFF;
            result |= number << (8 * (7 - i - 1));
        }

        return result;
    }

    public static final long prefixMask(String s) {
        // Gives the low bits not covered by the prefix. For "ab", 0x00FFFFFFFFFFFFFF >> 16 =
        // 0x000000FFFFFFFFFF, so every word hash starting with "ab" lies between packPrefix("ab")
        // and packPrefix("ab") | prefixMask("ab").
        return ((1l << (8 * 7)) - 1) >> (8l * Math.min(s.length(), 7));
    }

    private static final byte SPACE = " ".getBytes()[0];

    /**
     * Splits on spaces and packs each word the same way as packPrefix, starting with index 1 so
     * the first byte lands at shift 48. Runs of spaces and leading spaces are skipped because a
     * split only happens after at least one byte. Bytes past the seventh of a word are dropped,
     * and at most 10 words are kept. For example, "hi there" yields two hashes, and "" yields an
     * empty array.
     */
    public static long[] toWordHashes(String s) {
        byte[] data = s.getBytes();
        long[] prefix = new long[10];
        int currentHash = 0, index = 1;

        for (int i = 0; i < data.length; i++) {
            if (data[i] == SPACE) {
                if (index > 1) {
                    index = 1;

                    if (++currentHash == 10) {
                        break;
                    }
                }
            } else {
                if (index <= 7) {
                    // map negative bytes to positive values
                    long number = data[i] & 0xFF;
                    prefix[currentHash] |= (number << (8 * (7 - index++)));
                }
            }
        }

        // A word not followed by a space is counted here; index is 1 after a trailing space, so
        // that case adds nothing.
        if (index > 1) {
            // last word
            currentHash++;
        }

        long[] result = new long[currentHash];
        System.arraycopy(prefix, 0, result, 0, currentHash);
        return result;
    }

    /**
     * The unchecked cast to T lets a checked exception leave a method that does not declare it.
     * The RuntimeException return type only allows callers to write "throw sneak(e)"; the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneak(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
