/*
 * Stand-in for the data of the PIMP server and its web server, which cannot be had here: accounts, profiles,
 * contact lists, pictures, comments, chats and events kept in memory, seeded from users.properties.
 */
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.imageio.ImageIO;

import unnamed.Attributes;
import unnamed.ContactTags;
import unnamed.PresenceTags;
import unnamed.ItemTypes2;
import unnamed.PresenceKeys;
import unnamed.ProfileKeys;
import unnamed.ThemeKeys;
import unnamed.TypeCodes;

final class Model {

    /** A contact list entry's address */
    static final class Field {
        long id;
        int type;
        String address;
        int bits;
    }

    /** An entry of a user's contact list */
    static final class Contact {
        long id;
        String name = "";
        String nick = "";
        boolean temporary;
        boolean hidden;
        long userId = -1;
        List<Field> fields = new ArrayList<>();
        byte[] avatar;
        long avatarTime = -1;
    }

    /** A picture of a user's gallery; the first one is the user's own picture */
    static final class Picture {
        long id;
        User owner;
        String name = "";
        byte[] jpeg;
        long time;
        List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        User author;
        long time;
        String text;
    }

    /** A chat message waiting for the receiver's acknowledgement */
    static final class Chat {
        long serverId;
        User from;
        User to;
        Attributes frame;
    }

    static final class User {
        long id;
        String name;
        String password;
        String status = "";
        /** profile form values under the ItemTypes2 keys */
        Hashtable<Object, Object> profile = new Hashtable<>();
        boolean activated = true;
        long profileTime;
        Hashtable<Object, Object> theme;
        List<Contact> roster = new ArrayList<>();
        /** grows with every change of the contact list; starts from the clock so that stamps grow across restarts */
        long rosterVersion = System.currentTimeMillis() / 1000 - 1500000000L;
        /** 1 offline, else the presence level of the last login or presence change */
        int mode = 1;
        /** who may see the location: 0 nobody, 1 friends, 2 everybody */
        int level = 1;
        String locationName;
        Long latitude, longitude;
        Hashtable<?, ?> cell;
        long lastSeen;
        List<String> addresses = new ArrayList<>();
        List<String> blacklist = new ArrayList<>();
        /** events sent and not yet acknowledged, by event id */
        Map<Long, Attributes> events = new LinkedHashMap<>();
        /** frames to hand over at the next login */
        List<Attributes> outbox = new ArrayList<>();
        PimpServer.Session session;

        String displayName() {
            String first = str(ItemTypes2.ACTION_PRINT), last = str(ItemTypes2.ACTION_RENAME);
            String full = (first + " " + last).trim();
            if (full.length() == 0)
                full = str(ItemTypes2.ACTION_SHARE);
            return full.length() == 0 ? name : full;
        }

        String str(Byte key) {
            Object v = profile.get(key);
            return v instanceof String ? (String) v : "";
        }

        boolean online() {
            return session != null && mode != 1;
        }

        long stamp() {
            return id * 1000000000L + rosterVersion;
        }

        Contact contact(long contactId) {
            for (Contact c : roster)
                if (c.id == contactId)
                    return c;
            return null;
        }

        /** @return this user's contact list entry linked to the given user, null if none */
        Contact contactFor(User other) {
            for (Contact c : roster)
                if (c.userId == other.id)
                    return c;
            return null;
        }
    }

    final List<User> users = new ArrayList<>();
    final List<Picture> pictures = new ArrayList<>();
    final Map<Long, Chat> chats = new LinkedHashMap<>();
    final Properties settings = new Properties();
    private long nextId = 5000;

    synchronized long newId() {
        return nextId++;
    }

    // ---------------------------------------------------------------- seeding

    void load(String file) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            settings.load(r);
        }
        long userId = 1001;
        for (String name : list(settings.getProperty("users", ""))) {
            User u = new User();
            u.id = userId++;
            u.name = name;
            u.password = get(name, "password");
            u.status = get(name, "status");
            u.activated = !"false".equals(get(name, "activated"));
            u.profileTime = System.currentTimeMillis();
            Hashtable<Object, Object> p = u.profile;
            if (u.activated) {
                p.put(ItemTypes2.ACTION_PRINT, get(name, "first"));
                p.put(ItemTypes2.ACTION_RENAME, get(name, "last"));
            }
            p.put(ItemTypes2.ACTION_SHARE, (get(name, "first") + " " + get(name, "last")).trim());
            p.put(ItemTypes2.ACTION_SAVE, get(name, "email"));
            p.put(ItemTypes2.ACTION_DELETE, get(name, "phone"));
            p.put(ItemTypes2.ACTION_COPY, get(name, "address"));
            p.put(ItemTypes2.ACTION_MOVE, get(name, "city"));
            p.put(ItemTypes2.ACTION_REPLY, Boolean.valueOf(!Boolean.parseBoolean(get(name, "male")))); // the phone shows true as female
            p.put(ItemTypes2.ACTION_IMPORT, get(name, "about"));
            p.put(ItemTypes2.ACTION_CLOSE, get(name, "interests"));
            try {
                p.put(ItemTypes2.ACTION_OPEN, new SimpleDateFormat("yyyy-MM-dd").parse(get(name, "birth")).getTime());
            } catch (Exception e) {
                p.put(ItemTypes2.ACTION_OPEN, 0L);
            }
            String theme = get(name, "theme");
            if (theme.length() > 0) {
                u.theme = new Hashtable<>();
                List<String> colors = list(theme);
                Byte[] keys = { ThemeKeys.firstColor, ThemeKeys.secondColor, ThemeKeys.thirdColor, ThemeKeys.fourthColor,
                        ThemeKeys.fifthColor, ThemeKeys.sixthColor };
                for (int i = 0; i < colors.size() && i < keys.length; i++)
                    u.theme.put(keys[i], Integer.parseInt(colors.get(i), 16));
            }
            Picture pic = new Picture();
            pic.id = newId();
            pic.owner = u;
            pic.name = get(name, "picture");
            pic.time = System.currentTimeMillis();
            pic.jpeg = drawPicture(u.displayName(), get(name, "color"));
            pictures.add(pic);
            users.add(u);
        }
        for (User u : users)
            for (String other : list(get(u.name, "contacts"))) {
                User o = byName(other);
                if (o == null)
                    continue;
                Contact c = new Contact();
                c.id = newId();
                c.name = o.displayName();
                Field f = new Field();
                f.id = newId();
                f.type = 1;
                f.address = o.name;
                c.fields.add(f);
                u.roster.add(c);
                link(u, c);
            }
    }

    private String get(String user, String key) {
        return settings.getProperty(user + "." + key, "").trim();
    }

    static List<String> list(String s) {
        List<String> out = new ArrayList<>();
        for (String part : s.split(","))
            if (part.trim().length() > 0)
                out.add(part.trim());
        return out;
    }

    // ---------------------------------------------------------------- look-ups

    User byName(String name) {
        if (name == null)
            return null;
        for (User u : users)
            if (u.name.equalsIgnoreCase(name.trim()))
                return u;
        return null;
    }

    User byId(long id) {
        for (User u : users)
            if (u.id == id)
                return u;
        return null;
    }

    /** the user with this id, or the one whose contact list stamp it is (the phone sends its stamp as user id) */
    User byIdOrStamp(long id) {
        User u = byId(id);
        return u != null ? u : byId(id / 1000000000L);
    }

    /** finds the user that an address of the given channel type names: 1 user name, 8 e-mail, 2 phone */
    User byAddress(int type, String address) {
        if (address == null || address.length() == 0)
            return null;
        for (User u : users) {
            switch (type) {
            case 1:
                if (u.name.equalsIgnoreCase(address))
                    return u;
                break;
            case 8:
                if (address.equalsIgnoreCase(u.str(ItemTypes2.ACTION_SAVE)) || u.addresses.contains(address.toLowerCase()))
                    return u;
                break;
            case 2:
                String digits = digits(address);
                if (digits.length() > 0 && (digits.equals(digits(u.str(ItemTypes2.ACTION_DELETE))) || u.addresses.contains(digits)))
                    return u;
                break;
            default:
                break;
            }
        }
        return null;
    }

    static String digits(String s) {
        StringBuilder sb = new StringBuilder();
        for (char ch : s.toCharArray())
            if (Character.isDigit(ch))
                sb.append(ch);
        return sb.toString();
    }

    /** the contact with this id in any user's list, with its owner in owner[0] */
    Contact contactById(long contactId, User[] owner) {
        for (User u : users) {
            Contact c = u.contact(contactId);
            if (c != null) {
                if (owner != null)
                    owner[0] = u;
                return c;
            }
        }
        return null;
    }

    Picture picture(long id) {
        for (Picture p : pictures)
            if (p.id == id)
                return p;
        return null;
    }

    /** the user's own picture (the first of the gallery), null if none */
    Picture pictureOf(User u) {
        for (Picture p : pictures)
            if (p.owner == u)
                return p;
        return null;
    }

    /**
     * Links a contact to the user its fields name (or the user id it carries), adding the user's name as a
     * field of type 1 so that presence can be given for it.
     * @return true if the link changed
     */
    boolean link(User owner, Contact c) {
        User found = c.userId != -1 ? byId(c.userId) : null;
        for (int i = 0; found == null && i < c.fields.size(); i++)
            found = byAddress(c.fields.get(i).type, c.fields.get(i).address);
        if (found == owner)
            found = null;
        long newId = found == null ? -1 : found.id;
        boolean changed = newId != c.userId;
        c.userId = newId;
        if (found != null) {
            boolean hasName = false;
            for (Field f : c.fields)
                hasName |= f.type == 1 && f.address.equalsIgnoreCase(found.name);
            if (!hasName) {
                Field f = new Field();
                f.id = newId();
                f.type = 1;
                f.address = found.name;
                c.fields.add(f);
                changed = true;
            }
        }
        return changed;
    }

    /** @return the contact for the other user in the user's list, added as a temporary one if missing */
    Contact contactOrTemporary(User owner, User other) {
        Contact c = owner.contactFor(other);
        if (c == null) {
            c = new Contact();
            c.id = newId();
            c.name = other.displayName();
            c.temporary = true;
            Field f = new Field();
            f.id = newId();
            f.type = 1;
            f.address = other.name;
            c.fields.add(f);
            c.userId = other.id;
            owner.roster.add(c);
            owner.rosterVersion++;
        }
        return c;
    }

    static boolean mutual(User a, User b) {
        return a.contactFor(b) != null && b.contactFor(a) != null;
    }

    // ---------------------------------------------------------------- tables sent to the phone

    /** the presence and location extras of a user as the viewer sees them (PresenceTags keys) */
    Hashtable<Object, Object> presence(User viewer, User u) {
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(PresenceTags.CHANNEL_TYPE, 1);
        h.put(PresenceTags.CHANNEL_NAME, u.name);
        h.put(PresenceTags.CHANNEL_LEVEL, u.session == null ? 1 : u.mode);
        boolean located = u.session != null && (u.level == 2 || (u.level == 1 && mutual(u, viewer)));
        String info = u.status;
        if (located && u.locationName != null && u.locationName.length() > 0)
            info = info.length() == 0 ? u.locationName : info + " (" + u.locationName + ")";
        h.put(PresenceTags.CHANNEL_INFO, info);
        int distance = located ? distance(viewer, u) : Integer.MAX_VALUE;
        int kind = distance < 1000 ? 3 : distance < 10000 ? 2 : distance < 100000 ? 1 : 0;
        // level 0 clears the profile on the phone: a far or hidden location is a level with RESET_LEVEL instead
        h.put(PresenceTags.KIND, !u.activated ? 0 : kind == 0 ? 1 : kind);
        h.put(PresenceTags.PRIORITY, kind == 0 ? Integer.MAX_VALUE : distance);
        h.put(ContactTags.RESET_LEVEL, kind == 0);
        h.put(ContactTags.HAS_PROFILE, Boolean.TRUE); // the table carries the user's profile
        h.putAll(profileDetails(u));
        return h;
    }

    /** presence message entry (25, or an element of 32) about u for the viewer holding contact c */
    Hashtable<Object, Object> presenceEntry(User viewer, Contact c, User u) {
        Hashtable<Object, Object> h = presence(viewer, u);
        h.put(PresenceKeys.CONTACT_ID, c.id);
        h.put(PresenceKeys.IDENT, u.name);
        return h;
    }

    /** distance in metres between two users' last locations, Integer.MAX_VALUE if unknown */
    static int distance(User a, User b) {
        if (a.latitude != null && a.longitude != null && b.latitude != null && b.longitude != null) {
            double la1 = Math.toRadians(a.latitude / 1e6), la2 = Math.toRadians(b.latitude / 1e6);
            double dLa = la2 - la1, dLo = Math.toRadians((b.longitude - a.longitude) / 1e6);
            double s = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
            double d = 6371000 * 2 * Math.atan2(Math.sqrt(s), Math.sqrt(1 - s));
            return (int) Math.min(Integer.MAX_VALUE - 1, Math.round(d));
        }
        if (a.cell != null && b.cell != null) {
            Hashtable<?, ?> x = a.cell, y = b.cell;
            boolean sameArea = eq(x, y, unnamed.ContentTypes.CELL_COUNTRY_CODE) && eq(x, y, unnamed.ContentTypes.CELL_NETWORK_CODE)
                    && eq(x, y, unnamed.ContentTypes.CELL_AREA_CODE);
            if (sameArea && eq(x, y, unnamed.ContentTypes.CELL_ID))
                return 500;
            if (sameArea)
                return 5000;
        }
        return Integer.MAX_VALUE;
    }

    private static boolean eq(Hashtable<?, ?> a, Hashtable<?, ?> b, Byte key) {
        return a.get(key) != null && a.get(key).equals(b.get(key));
    }

    static Hashtable<Object, Object> field(Field f) {
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(TypeCodes.TYPE_9, f.id);
        h.put(TypeCodes.TYPE_10, f.type);
        h.put(TypeCodes.TYPE_11, f.address);
        h.put(TypeCodes.TYPE_16, f.bits);
        return h;
    }

    /** a contact list entry as message 8 carries it */
    Hashtable<Object, Object> contactTable(User owner, Contact c) {
        Hashtable<Object, Object> h = new Hashtable<>();
        User u = c.userId == -1 ? null : byId(c.userId);
        h.put(TypeCodes.TYPE_3, c.id);
        h.put(TypeCodes.TYPE_6, c.name.length() > 0 ? c.name : u != null ? u.displayName() : "?");
        if (c.nick.length() > 0)
            h.put(TypeCodes.TYPE_19, c.nick);
        h.put(TypeCodes.TYPE_7, c.temporary);
        if (c.hidden)
            h.put(TypeCodes.TYPE_20, Boolean.TRUE);
        Vector<Object> fields = new Vector<>();
        for (Field f : c.fields)
            fields.addElement(field(f));
        h.put(TypeCodes.TYPE_8, fields);
        long avatarTime = c.avatarTime;
        if (u != null) {
            h.put(TypeCodes.TYPE_21, u.status);
            h.put(TypeCodes.TYPE_23, u.id);
            // 3: the other user asked for this relation (an invitation to accept)
            Contact back = u.contactFor(owner);
            h.put(TypeCodes.TYPE_22, c.temporary && back != null && !back.temporary ? 3 : mutual(owner, u) ? 1 : -1);
            h.put(TypeCodes.TYPE_15, presence(owner, u));
            Picture p = pictureOf(u);
            if (avatarTime == -1 && p != null)
                avatarTime = p.time;
        } else
            h.put(TypeCodes.TYPE_22, 0);
        if (avatarTime != -1)
            h.put(TypeCodes.TYPE_18, avatarTime);
        return h;
    }

    static Hashtable<Object, Object> deletedTable(long id) {
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(TypeCodes.TYPE_3, id);
        h.put(TypeCodes.TYPE_4, Boolean.TRUE);
        return h;
    }

    /** a user as search results show it to the viewer: the viewer's contact if there is one */
    Hashtable<Object, Object> userTable(User viewer, User u) {
        Contact c = viewer == null ? null : viewer.contactFor(u);
        if (c != null)
            return contactTable(viewer, c);
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(TypeCodes.TYPE_6, u.displayName());
        h.put(TypeCodes.TYPE_19, u.name);
        h.put(TypeCodes.TYPE_21, u.status);
        h.put(TypeCodes.TYPE_23, u.id);
        h.put(TypeCodes.TYPE_22, -1);
        h.put(TypeCodes.TYPE_7, Boolean.FALSE);
        Field f = new Field();
        f.id = 0;
        f.type = 1;
        f.address = u.name;
        Vector<Object> fields = new Vector<>();
        fields.addElement(field(f));
        h.put(TypeCodes.TYPE_8, fields);
        h.put(TypeCodes.TYPE_15, viewer == null ? presence(u, u) : presence(viewer, u));
        Picture p = pictureOf(u);
        if (p != null)
            h.put(TypeCodes.TYPE_18, p.time);
        return h;
    }

    /** the profile summary (ProfileKeys) of a user: own data (24) and picture details */
    static Hashtable<Object, Object> profileDetails(User u) {
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(ProfileKeys.STATUS, u.activated ? 2 : 1);
        h.put(ProfileKeys.FIRST_NAME, u.str(ItemTypes2.ACTION_PRINT));
        h.put(ProfileKeys.LAST_NAME, u.str(ItemTypes2.ACTION_RENAME));
        h.put(ProfileKeys.NICKNAME, u.name);
        h.put(ProfileKeys.EMAIL, u.str(ItemTypes2.ACTION_SAVE));
        h.put(ProfileKeys.PHONE, u.str(ItemTypes2.ACTION_DELETE));
        h.put(ProfileKeys.TYPE, 1);
        h.put(ProfileKeys.UPDATED, u.profileTime);
        return h;
    }

    // ---------------------------------------------------------------- pictures

    static byte[] drawPicture(String caption, String color) {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color bg;
        try {
            bg = new Color(Integer.parseInt(color, 16));
        } catch (Exception e) {
            bg = Color.GRAY;
        }
        g.setColor(bg);
        g.fillRect(0, 0, 160, 160);
        g.setColor(bg.brighter());
        g.fillOval(40, 20, 80, 80);
        g.fillRoundRect(20, 100, 120, 80, 60, 60);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        String initials = caption.length() == 0 ? "?" : caption.substring(0, 1).toUpperCase();
        int sp = caption.indexOf(' ');
        if (sp > 0 && sp + 1 < caption.length())
            initials += caption.substring(sp + 1, sp + 2).toUpperCase();
        g.drawString(initials, 80 - g.getFontMetrics().stringWidth(initials) / 2, 70);
        g.dispose();
        return jpeg(img);
    }

    static byte[] jpeg(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the picture scaled to fit a square of the given size (the original if it cannot be read) */
    static byte[] scaled(byte[] jpeg, int size) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(jpeg));
            if (src == null)
                return jpeg;
            double f = Math.min((double) size / src.getWidth(), (double) size / src.getHeight());
            int w = Math.max(1, (int) Math.round(src.getWidth() * f)), h = Math.max(1, (int) Math.round(src.getHeight() * f));
            BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = dst.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, 0, 0, w, h, null);
            g.dispose();
            return jpeg(dst);
        } catch (IOException e) {
            return jpeg;
        }
    }
}
