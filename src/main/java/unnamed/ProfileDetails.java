/*
 * Holds one contact's profile: a type and status code, name parts, email, phone and an update
 * time. Values arrive through fillFromTable, which reads a Hashtable, or through load. save writes
 * them in a fixed order that load reads back in the same order. type 0 means no profile data and
 * updated -1 means no known update time; clear restores both and empties the strings.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Container for profile specific information
 */
public final class ProfileDetails {

    /** Profile information */
    protected int type = 0, status = 0;

    /** Name parts */
    protected String firstName = "", lastName = "", nickname = "";

    /** Default empty identifiers */
    protected String email = "", phone = "";

    /** Time of last profile update */
    protected long updated = -1;

    protected final void clear() {
        type = 0;
        updated = -1;
        status = 0;
        phone = "";
        email = "";
        lastName = ""; firstName = ""; nickname = "";
    }

    /**
     * @return true if the profile information is available
     */
    public final boolean hasType() { return type != 0; }

    /**
     * Stores every argument as given, with no null checks. A null string here would later make
     * save or getDisplayName throw.
     */
    protected final void setAll(int status, String firstName, String lastName, String nickname, String email, String phone, int type, long date) {
        this.status = status;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickname = nickname;
        this.email = email;
        this.phone = phone;
        this.type = type;
        updated = date;
    }

    /**
     * Joins the non-empty parts with ", ". For example, first "Ann", last "" and nick "Jo" give
     * "Ann, Jo". If all three parts are empty, the result is "".
     */
    public final String getDisplayName() {
        StringBuffer sb = new StringBuffer(100);

        if (firstName.length() > 0) sb.append(firstName);

        if (lastName.length() > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(lastName);
        }

        if (nickname.length() > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(nickname);
        }

        return sb.toString();
    }

    public final int getType() { return type; }
    public final int getStatus() { return status; }

    public final String getFirstName() { return firstName; }
    public final String getLastName() { return lastName; }
    public final String getNickname() { return nickname; }

    public final String getEmail() { return email; }
    public final String getPhone() { return phone; }
    public final String getUpdatedDate() { return Formatter.formatElapsed(updated, Controller.lastTime); }

    /**
     * Stores the contact details
     */
    public final void save(DataOutputStream dos) throws IOException {
        // type and status are written as one byte each, and load reads them back signed, so a
        // value such as 200 returns as -56. This field order must match load exactly.
        dos.writeByte(type);
        dos.writeByte(status);
        dos.writeUTF(email);
        dos.writeUTF(phone);
        dos.writeUTF(lastName);
        dos.writeUTF(firstName);
        dos.writeUTF(nickname);
        dos.writeLong(updated);
    }

    /**
     * Restores the contact details
     */
    public final void load(DataInputStream dis) throws IOException {
        // Reads in the order save wrote; any change to either method must be made to both.
        type = dis.readByte();
        status = dis.readByte();
        email = dis.readUTF();
        phone = dis.readUTF();
        lastName = dis.readUTF();
        firstName = dis.readUTF();
        nickname = dis.readUTF();
        updated = dis.readLong();
    }

    /**
     * Same as fillFromTable on a fresh object, so a null table yields an empty profile with type
     * 0.
     */
    public static final ProfileDetails fromTable(Hashtable table) {
        return fillFromTable(new ProfileDetails(), table);
    }

    public static final ProfileDetails fillFromTable(ProfileDetails details, Hashtable table) {
        // With a null table the given details are returned unchanged.
        if (table != null) {
            // If UPDATED is absent, updated becomes -1. Otherwise the stored value is offset by
            // Controller.bootTime, so the table holds a time relative to that base.
            details.setAll(Attributes.getInt(table, ProfileKeys.STATUS),
                    Formatter.orEmpty((String)table.get(ProfileKeys.FIRST_NAME)),
                    Formatter.orEmpty((String)table.get(ProfileKeys.LAST_NAME)),
                    Formatter.orEmpty((String)table.get(ProfileKeys.NICKNAME)),
                    Formatter.orEmpty((String)table.get(ProfileKeys.EMAIL)),
                    Formatter.orEmpty((String)table.get(ProfileKeys.PHONE)),
                    Attributes.getInt(table, ProfileKeys.TYPE),
                    Attributes.isMissing(table, ProfileKeys.UPDATED) ? -1 :
                    Attributes.getLong(table, ProfileKeys.UPDATED)+Controller.bootTime);
        }

        return details;
    }
}
