package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * One channel of a contact: a phone number, an email address or an
 * instant messaging account, with its presence level and text.
 */
public final class ContactEntry {

    /** Loaded network icons by file name; a missing icon is kept as the key itself. */
    private static final Hashtable icons = new Hashtable();

    /** Server id of this channel, -1 for a new one */
    protected long id;

    /** Channel type: 1 primary id, 2 phone, 8 email, else an IM network */
    protected int type;

    /** Channel address */
    protected String name;

    /** Presence level, 1 is offline */
    protected int level;

    /** Presence text, never null */
    protected String info = "";

    /** Bit 0 local only; bits 1..5 preferred, home, work, mobile, fax */
    protected byte bits;

    /** Display group of the type, see {@link ImUtils#categoryOf(int)} */
    protected int category;

    public ContactEntry() {
        this(-1, 0, "", 1);
    }

    public ContactEntry(long id, int type, String name, int level) {
        this.id = id;
        this.type = type;
        this.name = (name == null) ? "" : name;
        this.level = level;
        this.category = ImUtils.categoryOf(type);
    }

    public final long getId() { return id; }

    public final int getType() { return type; }

    public final String getName() { return name; }

    public final String getInfo() { return info; }

    public final byte getBits() { return bits; }

    public final int getCategory() { return category; }

    public final ContactEntry setBits(byte newBits) {
        bits = newBits;
        return this;
    }

    public final boolean hasBit(int n) {
        return (bits & (1 << n)) != 0;
    }

    /** @return true if this channel is online (belongs to the online list) */
    public final boolean hasRank() {
        return level > 1;
    }

    /** @return true for phone numbers and email addresses (the visible list) */
    public final boolean isMobile() {
        return type == 2 || type == 8;
    }

    /** @return the sort key of the online list: higher levels first */
    public final int getIconIndex() {
        return level;
    }

    /** @return the sort key of the visible list: phones, then emails */
    public final int getMobileFlag() {
        return type == 2 ? 2 : (type == 8 ? 1 : 0);
    }

    public final Image getTypeImage() {
        return getTypeIcon(type, false);
    }

    /**
     * @param type channel type
     * @param large true for the large variant
     * @return the network icon of a channel type, or null if there is none
     */
    public static final Image getTypeIcon(int type, boolean large) {
        final String file = (large ? "netl" : "net") + type + ".png";
        synchronized (icons) {
            Object icon = icons.get(file);
            if (icon == null) {
                try {
                    icon = Image.createImage("/" + file);
                } catch (Exception e) {
                    icon = file;
                }
                icons.put(file, icon);
            }
            return (icon instanceof Image) ? (Image) icon : null;
        }
    }

    /** @return the presence badge of this channel, or null when offline */
    public final Image getBadgeImage() {
        switch (level) {
        case 4:
            return Theme.SMALL_STATUS_4;
        case 8:
        case 16:
            return Theme.SMALL_STATUS_8;
        default:
            return null;
        }
    }

    /** @return the address, followed by the presence text if any */
    public final String getDisplayText() {
        return info.length() == 0 ? name : name + " (" + info + ")";
    }

    public final void write(DataOutputStream dos) throws IOException {
        dos.writeLong(id);
        dos.writeInt(type);
        dos.writeUTF(name);
        dos.writeByte(bits);
        dos.writeInt(level);
        dos.writeUTF(info);
    }

    public static final ContactEntry read(DataInputStream dis, boolean isExt) throws IOException {
        final ContactEntry entry = new ContactEntry(dis.readLong(), dis.readInt(), dis.readUTF(), 1);
        entry.bits = dis.readByte();
        entry.level = dis.readInt();
        entry.info = dis.readUTF();
        return entry;
    }

    public String toString() {
        return ImUtils.networkName(type) + ":" + name;
    }
}
