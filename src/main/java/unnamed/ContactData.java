package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Container for the ContactEntry list and profile information
 */
public final class ContactData extends Payload {

	/** Special entry for search */
    private static final ContactEntry lookupKey = new ContactEntry();

    /** Channel list including primary contact info */
    protected final SortedList channels;

    /** Filtered index of online channels */
    protected SortedList onlineChannels = null;

    /** Filtered index of visible channels */
    protected SortedList unreadChannels = null;

    /** Profile information form the profile it self */
    public final ProfileDetails profile = new ProfileDetails();

    /** Time of last presence update */
    protected long timestamp = -1;

    /** Time of last image update */
    protected long imageTimestamp = -1;
    
    /** Default empty presence */
    protected byte presence = 0;

    /** Default empty status and names */
    protected String name = "", status = "";

    /** Preferred channel by user */
    protected int channelType;
    /** Preferred channel address by user */
    protected String channelName = "";

    /** Lock update-image messages */
    protected boolean imageLocked = false;

    /**
     * -1 means no user id; getPageUrl then returns an empty string.
     */
    protected long sortKey = -1;

    /** Empty avatar image bytes */
    private static final byte[] EMPTY_BYTES = new byte[0];

    /** just if needed, for display images */
    private Image avatarImage = null;

    /** the raw avatar image data */
    private byte[] avatarData = EMPTY_BYTES;


    protected ContactData() {
        // getChannelById relies on this order grouping entries by type, with the empty address
        // sorting before any other address of the same type.
        channels = new SortedList(SortOrder.CONTACT_BY_TYPE, 10);
    }

    /**
     * @return the name of the primary channel, or null without presence
     */
    public final String getPrimaryName() {
        // A presence of 0 yields null even when a type-1 channel exists.
        ContactEntry entry = (presence == 0) ? null : getChannelById(1);
        return (entry == null) ? null : entry.getName();
    }

    /**
     * @return the primary (non-key) display name
     */
    public final String getPrimaryText() {
        ContactEntry entry = getChannelById(1);
        return (entry == null) ? "" : entry.getInfo();
    }

    /**
     * @return the currently preferred channel
     */
    public final ContactEntry getCurrentChannel() {
        return findChannel(channelType, channelName);
    }

    /**
     * Updating the currently preferred channel information
     * @param chType the currently preferred channel type
     * @param chAddr the currently preferred channel address
     * @return true if anything changed
     */
    public final boolean updateChannel(int chType, String chAddr) {
        // The fields are assigned only when markDirty reports a change, so an unchanged call
        // leaves the dirty flag alone.
        if (markDirty(channelType != chType || !channelName.equals(chAddr))) {
            channelName = chAddr;
            channelType = chType;
            return true;
        }
        return false;
    }

    /*
     * Presence and profile information setters and getters
     */

    /** @return the current presence level */
    public final int getPresence() { return presence; }
    /** @return the current non-key display name */
    public final String getName() { return name; }
    /** @return the current presence information */
    public final String getStatus() { return status; }

    /** Sets the presence level */
    public final void setPresence(int newLevel) { presence = (byte)newLevel; }

    /** Updates the non-key display name */
    public final boolean setName(String newName) {
        if (markDirty(!name.equals(newName))) {
            name = newName;
            return true;
        }
        return false;
    }

    /** Updates the presence information */
    public final boolean setStatus(String newStatus) {
        if (markDirty(!status.equals(newStatus))) {
            status = newStatus;
            return true;
        }
        return false;
    }

    public final boolean setSortKey(long newSort) {
        if (markDirty(sortKey != newSort)) {
            sortKey = newSort;
            return true;
        }
        return false;
    }

    /**
     * Updates the presence level and information of a concrete contact entry
     * @param channelType the entry type
     * @param channelName the entry address
     * @param newLevel the new presence level
     * @param newInfo the presence information
     * @return true if any change had been done
     */
    public final boolean setChannelPresence(int channelType, String channelName, int newLevel, String newInfo) {
        ContactEntry entry = findChannel(channelType, channelName);
        if (entry == null) {
           /* invalid rank or status for non existent channel */


            Log.warn("ContactData", "setting presence for unknown channel: " + ImUtils.networkName(channelType) + ", " + channelName);
            return false;
        }
        // A null info is stored as "", so the equality check here and later reads never meet null.
        if (newInfo == null) newInfo = "";

        // nothing really changed
        if (entry.level == newLevel && entry.info.equals(newInfo)) return false;

        entry.level = newLevel;
        entry.info = newInfo;
        return setDirty();
    }

    /**
     * Sets a channel's address, presence level and text, adding the channel
     * when it is new; a channel of the same type under another address is
     * replaced.
     * @return true if anything changed
     */
    public final boolean setEntry(int type, String address, int newLevel, String newInfo) {
        if (address == null) address = "";
        boolean changed = false;
        ContactEntry entry = getChannelById(type);
        // Only one address per type is kept; a different address replaces the old entry instead of
        // sitting beside it.
        if (entry != null && !entry.name.equals(address)) {
            channels.removeByKey(entry);
            changed = setDirty();
            entry = null;
        }
        if (entry == null) {
            // New entries start at level 1, the same level markAllRead uses for read.
            changed |= addChannel(new ContactEntry(-1, type, address, 1));
            // The filtered lists were built without the new entry, so they are dropped and rebuilt
            // lazily.
            clearIndexes();
        }
        // The non-short-circuit | makes setChannelPresence run even when the channel was just
        // added.
        return setChannelPresence(type, address, newLevel, newInfo) | changed;
    }

    /** @return the address of the contact's page on the web server, empty without a user id */
    public final String getPageUrl() {
        // For example, a sortKey of 42 gives the web server URL followed by
        // "/profile?contactUserId=42".
        return (sortKey == -1) ? "" : AppConfig.getWebServerUrl() + "/profile?contactUserId=" + sortKey;
    }

    /** Updates the profile details from a table */
    public final void updateProfile(Hashtable table) {
        ProfileDetails.fillFromTable(profile, table);
        setDirty();
    }

    /** Resets the stored profile details to a basic default value */
    public final void resetProfile() {
        profile.clear();
        setDirty();
    }

    /**
     * Both filtered lists are rebuilt together. The return value is the highest entry level, never
     * below 1; the lazy getters ignore it.
     */
    protected final int rebuildIndexes() {
        unreadChannels = new SortedList(SortOrder.CONTACT_BY_MOBILE, 4);
        onlineChannels = new SortedList(SortOrder.CONTACT_BY_ICON, 10);

        int maxPresence = 1;
        for (int i = channels.size()-1; i>=0; i--) {
            ContactEntry entry = (ContactEntry)channels.get(i);
            if (entry.hasRank()) onlineChannels.insertSorted(entry);
            if (entry.isMobile()) unreadChannels.insertSorted(entry);

            maxPresence = Math.max(maxPresence, entry.level);
        }

        // the default max level
        return maxPresence;
    }

    /**
     * Destroys the filtered index-list of channels
     */
    public final void clearIndexes() {
        unreadChannels = null;
        onlineChannels = null;
    }

    /**
     * @return Returns all contact entries, including the pseudo-contact 0
     */
    public final SortedList getChannels() { return channels; }

    /**
     * @return a returns a filtered list of visible channels
     */
    public final SortedList getVisibleChannels() {
        // One null check is enough because clearIndexes and markAllRead always null both lists
        // together.
        if (unreadChannels == null) rebuildIndexes();
        return unreadChannels;
    }

    /**
     * @see #getFirstOnline()
     * @return a list of all online channels
     */
    public final SortedList getOnlineChannels() {
        if (onlineChannels == null) rebuildIndexes();
        return onlineChannels;
    }

    /**
     * @return the most preffered online channel
     */
    public final ContactEntry getFirstOnline() {
        return (ContactEntry)getOnlineChannels().first();
    }

    /**
     * Sets the read state for all channels.
     */
    protected void markAllRead() {
        ContactEntry entry;

        for (int i = 0, n = channels.size(); i < n; i++) {
            entry = (ContactEntry)channels.get(i);
            if (markDirty(entry.level != 1)) {
                entry.level = 1;
            }
        }

        // dirty may already be set by an earlier change, so the indexes can be dropped even when
        // no level changed here.
        if (dirty) {
            unreadChannels = null;
            onlineChannels = null;
        }
    }
    /**
     * Sets the read state for only certain channels types
     */
    public final boolean markChannelTypeRead(int type) {
        ContactEntry entry;

        for (int i = 0, n = channels.size(); i < n; i++) {
            entry = (ContactEntry)channels.get(i);

            if (entry.type != type) continue;
            if (markDirty(entry.level != 1)) {
                entry.level = 1;
            }
        }

        if (dirty) clearIndexes();
        // This reports the object's dirty flag, not just changes made by this call, so it can be
        // true when every entry was already read.
        return dirty;
    }

    /**
     * Retrieves a known channel with a defined type and address
     * @param type the concrete channel type
     * @param address the address of the channel by type
     * @return null or a ContactEntry if channel is found
     */
    public final ContactEntry findChannel(int type, String address) {
        // lookupKey is one static entry shared by every instance, and each lookup overwrites its
        // type and name, so one search must finish before the next one starts.
        lookupKey.type = type;
        lookupKey.name = address;
        return (ContactEntry)channels.findByKey(lookupKey);
    }

    /**
     * @param type the type of the desired channel
     * @return the prefferable channel address of a type by address ordering
     */
    public final ContactEntry getChannelById(int type) {
        lookupKey.type = type;
        lookupKey.name = "";
        // binarySearch returns -(insertion point) - 1 for a missing key, so -3 becomes 2. Because
        // "" sorts first, that slot holds the first entry of this type, if there is one.
        int id = channels.binarySearch(lookupKey);
        if (id < 0) id = -(id+1);
        if (id >= channels.size() || ((ContactEntry)channels.get(id)).type != type) return null;
        return (ContactEntry)channels.get(id);
    }

    /**
     * Searches for a certain channel and creates it if needed.
     * @param type the channel type
     * @param address the channel address
     * @return the channel object
     */
    public final ContactEntry getOrCreateChannel(int type, String address) {
        ContactEntry entry = findChannel(type, address);
        if (entry != null) return entry;

        // The new entry is not added to channels; the caller must pass it to addChannel.
        return new ContactEntry(-1, type, address, 1);
    }

    /**
     * Adds a new channel
     * @param channel channel to be added
     * @return true if anything changed
     */
    public final boolean addChannel(ContactEntry channel) {
        // A result of -1 from insertSorted counts as no change and leaves the dirty flag
        // untouched.
        return markDirty(channels.insertSorted(channel) != -1);
    }

    /**
     * Retrieves a entry on a certain position
     * @param position position to retrieve
     * @return the retrieved entry
     */
    public final ContactEntry getChannelAt(int position) {
        return (ContactEntry)channels.get(position);
    }

    /**
     * Get the count of channels
     * @return the number of valid channels associated in this channel list
     */
    public final int getChannelCount() {
        return channels.size();
    }

    /**
     * Attempts to merge the current set with another one.
     * @param other the second contact list to merge with, this one is emptied as side effect
     * @return false if current list we already exact enough
     */
    protected final boolean mergeFrom(ContactData other) {
        /* remove any channels from the main list, which are no more present in other */
        for (int i = getChannelCount()-1; i>=0; i--) {

            // The loop runs backwards so that removeAt(i) does not shift entries that are still to
            // be visited.
            final ContactEntry entry = getChannelAt(i);

            // This search only works if other.channels uses the same sort order as this list.
            int id = other.channels.binarySearch(entry);

            if (id < 0) {
                /* we lost a channel - remove it from us and change default */
                channels.removeAt(i);
                setDirty();
                continue;
            }

            /* we are still using this channel, update the contact info */
            markDirty(entry.bits != other.getChannelAt(id).bits);
            entry.setBits(other.getChannelAt(id).bits);
            // Matched entries are removed from other, so after this loop other holds only channels
            // that are new to this list.
            other.channels.removeAt(id);
        }

        /* include the new channels into us */
        for (int i = other.getChannelCount()-1; i>=0; i--) addChannel(other.getChannelAt(i));

        /* clean others's channel associated data */
        other.clearChannels();
        if (dirty) clearIndexes();
        return dirty;
    }

    /**
     * Removes all channels
     */
    protected final void clearChannels() {
        if (markDirty(!channels.isEmpty())) {
            channels.clear();
            clearIndexes();
        }
    }

    /*
     * Various setters and getters
     */

    public final void setLastUpdate(long update) {
        if (markDirty(timestamp != update))
            timestamp = update;
    }

    public final long getLastUpdate() { return timestamp; }

    public final boolean needsImageUpdate() {
        // The image counts as stale whenever its stamp differs from the last presence update;
        // setAvatar copies that stamp, so the check clears until the next update.
        return !imageLocked && imageTimestamp != timestamp;
    }
    
    public final void lockImage() {
        if (markDirty(!imageLocked))
            imageLocked = true;
    }

    /**
     * Changes the state of the current contact - updates the avatar image
     * @param imageData the icon data
     */
    public final void setAvatar(byte[] imageData) {
        imageLocked = false;

        // The cached decoded image is dropped so that getAvatarImage decodes the new bytes.
        avatarImage = null;
        avatarData = (imageData == null) ? EMPTY_BYTES : imageData;
        imageTimestamp = timestamp;
        setDirty();
    }

    public final Image getAvatarImage() {
        // A stamp of -1 means no avatar was ever set. If the data fails to decode, the cache stays
        // null, so decoding is tried again on each call.
        if (imageTimestamp != -1 && avatarData.length != 0) {
            try {
                if (avatarImage == null) avatarImage = Image.createImage(avatarData, 0, avatarData.length);
                return avatarImage;
            } catch (RuntimeException e) {
                // an avatar that does not decode: the default picture
            }
        }
        return Images.get("male.png");
    }

    public long getSortKeyValue() { return sortKey; }

    /*
     * Persistence methods
     */

    public final void write(DataOutputStream dos) throws IOException {
        // write the contact entries
        int n = channels.size();
        // The count is written as one byte and read back as a signed byte, so only 0 to 127
        // entries restore.
        dos.writeByte(n);
        for (int i = 0; i < n; i++)
            ((ContactEntry)channels.get(i)).write(dos);

        // write the image update stamp
        dos.writeLong(imageTimestamp);
        dos.writeLong(timestamp);

        // The length prefix lets read allocate the exact array before readFully.
        dos.writeInt(avatarData.length);
        dos.write(avatarData);

        dos.writeBoolean(imageLocked);

        dos.writeUTF(name);
        dos.writeUTF(status);
        dos.writeByte(presence);
        dos.writeLong(sortKey);

        dos.writeInt(channelType);
        dos.writeUTF(channelName);
        profile.save(dos);
    }

    /**
     * The field order must match write exactly. The entries were written in sorted order, so
     * appending them keeps the list sorted; existing channels are not cleared first.
     */
    public final void read(DataInputStream dis, boolean isExt) throws IOException {
        // restore the contact entries
        byte n = dis.readByte();
        for (int i=0; i < n; i++)
            channels.add(ContactEntry.read(dis, isExt));

        // read image entries
        imageTimestamp = dis.readLong();
        timestamp = dis.readLong();

        avatarData = new byte[dis.readInt()];
        dis.readFully(avatarData);

        imageLocked = dis.readBoolean();

        name = dis.readUTF();
        status = dis.readUTF();
        presence = dis.readByte();
        sortKey = dis.readLong();

        channelType = dis.readInt();
        channelName = dis.readUTF();
        profile.load(dis);
    }

    public String toString() { return "Contact data"; }
}
