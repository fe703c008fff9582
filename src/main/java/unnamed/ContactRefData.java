package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Data of a picture element (GJ element): image id, owner name and profile, thumbnail, description and comments.
 */
public class ContactRefData extends Payload {

    /** the image id on the web server, -1 if unknown */
    protected long id = -1;

    protected String name = "";

    protected String description = "";

    protected ProfileDetails profile = new ProfileDetails();

    /** the encoded thumbnail */
    protected byte[] bytes = null;

    protected Image image = null;

    protected boolean loading = false;

    protected boolean loaded = false;

    /** time the data was loaded from the server */
    protected long timestamp = 0;

    /** comments (TrackedItem), null until loaded */
    protected Vector comments = null;

    protected final Place location = new Place();

    /** Place where the picture was taken */
    public static final class Place {
        protected String name = "";

        public final boolean isKnown() {
            return name.length() > 0;
        }

        public final String getName() {
            return name;
        }
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        markDirty(this.id != id);
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name == null ? "" : name;
        setDirty();
    }

    public final void setProfile(ProfileDetails profile) {
        this.profile = profile;
        setDirty();
    }

    public final ProfileDetails getProfile() {
        return profile;
    }

    public final void setBytes(byte[] data) {
        bytes = data;
        image = null;
        if (data != null && data.length > 0) {
            try {
                image = Image.createImage(data, 0, data.length);
            } catch (RuntimeException e) {
                Log.error(this, "bad thumbnail", e);
            }
        }
        setDirty();
    }

    public final void setImage(Image image) {
        this.image = image;
    }

    public final Image getImage() {
        if (image == null && bytes != null && bytes.length > 0) {
            try {
                image = Image.createImage(bytes, 0, bytes.length);
            } catch (RuntimeException e) {
                // a thumbnail that does not decode is drawn as none
            }
        }
        return image;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final void markLoaded() {
        loaded = true;
        loading = false;
        timestamp = System.currentTimeMillis();
        setDirty();
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description == null ? "" : description;
        setDirty();
    }

    public final Place getLocation() {
        return location;
    }

    public final Vector getComments() {
        return comments;
    }

    public final void setComments(Vector comments) {
        this.comments = comments;
    }

    /** the owner's user name (from the profile), which the server's user search takes */
    public final String getText() {
        return profile.getNickname();
    }

    public final int getPresence() {
        return profile.getType();
    }

    public final int getStatus() {
        return profile.getStatus();
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeLong(id);
        out.writeUTF(name);
        out.writeUTF(description);
        out.writeBoolean(loaded);
        out.writeLong(timestamp);
        profile.save(out);
        if (bytes == null) {
            out.writeInt(0);
        } else {
            out.writeInt(bytes.length);
            out.write(bytes);
        }
    }

    public void read(DataInputStream in, boolean legacy) throws IOException {
        id = in.readLong();
        name = in.readUTF();
        description = in.readUTF();
        loaded = in.readBoolean();
        timestamp = in.readLong();
        profile.load(in);
        int n = in.readInt();
        bytes = null;
        image = null;
        if (n > 0) {
            bytes = new byte[n];
            in.readFully(bytes);
        }
    }

    public String toString() {
        return "GJ element data " + id;
    }
}
