/*
 * Stand-in for the PIMP socket server that the phone talks to, which cannot be had here: accounts and login, ping,
 * logout, presence and location, chat relayed between users with acknowledgements, contact list sync, events,
 * configuration, settings, comments, picture removal and the e-mail blacklist. Frames are the app's own
 * unnamed.PacketCodec frames; keys are the app's key constants. It also starts the web server (WebServer).
 * Start (repository root, after mvn package): java -cp target/classes:<deps> server.PimpServer
 */
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import unnamed.AckKeys;
import unnamed.Attributes;
import unnamed.BlacklistFields;
import unnamed.BoolKeys;
import unnamed.CodeKeys;
import unnamed.PresenceListKeys;
import unnamed.ContentTypes;
import unnamed.ConfigKeys;
import unnamed.ImUtils;
import unnamed.KeyTags;
import unnamed.LogoutKeys;
import unnamed.MessageTypes;
import unnamed.ModeConstants;
import unnamed.PacketCodec;
import unnamed.RequestKeys;
import unnamed.ResponseCodes;
import unnamed.RosterKeys;
import unnamed.StatusCodes;
import unnamed.TypeCodes;
import unnamed.TypeConstants;
import unnamed.ViewModes;

public final class PimpServer {

    final Model model = new Model();
    private final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Properties device = new Properties();
        try (InputStream in = PimpServer.class.getResourceAsStream("/device.properties")) {
            if (in != null)
                device.load(in);
        }
        String host = device.getProperty("server.host", "localhost").trim();
        int port = Integer.parseInt(device.getProperty("server.port", "9300").trim());
        String web = device.getProperty("webserver.host", "localhost:9301").trim();
        if (web.startsWith("http://"))
            web = web.substring(7);
        int slash = web.indexOf('/');
        if (slash >= 0)
            web = web.substring(0, slash);
        int colon = web.lastIndexOf(':');
        String webHost = colon < 0 ? web : web.substring(0, colon);
        int webPort = colon < 0 ? 80 : Integer.parseInt(web.substring(colon + 1));

        PimpServer server = new PimpServer();
        String data = System.getProperty("pimp.users", "stubs/server/users.properties");
        server.model.load(data);
        log("server", "loaded " + server.model.users.size() + " users from " + data);
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName(host));
        log("server", "PIMP socket server on " + host + ":" + port);
        WebServer.start(server, webHost, webPort);
        log("server", "web server on http://" + webHost + ":" + webPort);
        server.listen(socket);
    }

    static synchronized void log(String who, String what) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [" + who + "] " + what);
        System.out.flush();
    }

    static String brief(Object o) {
        String s = String.valueOf(o);
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private void listen(ServerSocket ss) throws IOException {
        while (true) {
            Socket s = ss.accept();
            try {
                s.setTcpNoDelay(true);
                Thread t = new Thread(new Session(s), "session-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                log("server", "connection not taken: " + e);
                s.close();
            }
        }
    }

    // ---------------------------------------------------------------- connections

    /** One phone's socket connection */
    final class Session implements Runnable {
        private final Socket socket;
        private final OutputStream out;
        private final PacketCodec codec = new PacketCodec();
        Model.User user;
        long key = -1;
        private volatile boolean closed;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new BufferedOutputStream(socket.getOutputStream());
        }

        String who() {
            return user == null ? "sock:" + socket.getPort() : user.name;
        }

        void send(int type, Hashtable<?, ?> values) {
            send(new Attributes(0, type, values));
        }

        synchronized void send(Attributes message) {
            if (closed)
                return;
            try {
                codec.writeMessage(message, out);
                log(who(), "-> " + message.getType() + " " + ImUtils.messageTypeName(message.getType()) + " " + brief(message.getValues()));
            } catch (IOException e) {
                log(who(), "send failed: " + e);
                close();
            }
        }

        void close() {
            closed = true;
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }

        public void run() {
            log(who(), "connected from " + socket.getRemoteSocketAddress());
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (!closed) {
                    Attributes message = new Attributes();
                    PacketCodec.readMessage(in, message);
                    synchronized (model) {
                        try {
                            handle(this, message);
                        } catch (RuntimeException e) {
                            log(who(), "message " + message.getType() + " not handled: " + e);
                        }
                    }
                }
            } catch (EOFException e) {
                // the phone closed the connection
            } catch (IOException | RuntimeException e) {
                if (!closed)
                    log(who(), "connection error: " + e);
            } finally {
                close();
                synchronized (model) {
                    ended(this);
                }
                log(who(), "disconnected");
            }
        }
    }

    private void ended(Session s) {
        Model.User u = s.user;
        if (u != null && u.session == s) {
            u.session = null;
            u.lastSeen = System.currentTimeMillis();
            broadcastPresence(u);
        }
    }

    /** sends a frame to the user now, or keeps it for the next login */
    void deliver(Model.User u, int type, Hashtable<?, ?> values) {
        if (u.session != null)
            u.session.send(type, values);
        else
            u.outbox.add(new Attributes(0, type, values));
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(Session s, Attributes m) {
        Hashtable<?, ?> v = m.getValues();
        int type = m.getType();
        log(s.who(), "<- " + type + " " + ImUtils.messageTypeName(type) + " " + brief(v));
        if (type == 1) {
            login(s, v);
            return;
        }
        if (type == 5) {
            log(s.who(), "logout");
            s.close();
            return;
        }
        if (type == 0) {
            s.send(0, new Hashtable<>());
            return;
        }
        Model.User u = s.user;
        if (u == null || u.session != s) {
            log(s.who(), "not logged in: message " + type + " ignored");
            return;
        }
        u.lastSeen = System.currentTimeMillis();
        switch (type) {
        case 6:
            location(u, v);
            break;
        case 7:
            chat(u, v);
            break;
        case 8:
            sync(u, v);
            break;
        case 33:
            presenceChange(u, v);
            break;
        case 39:
            delivered(u, v);
            break;
        case 48:
            u.events.remove(v.get(AckKeys.EVENT_ID));
            break;
        case 51:
            blacklist(u, v);
            break;
        case 66:
            comment(u, v);
            break;
        case 68:
            removePicture(u, v);
            break;
        default:
            log(s.who(), "message " + type + " not handled");
            break;
        }
    }

    static int intOf(Hashtable<?, ?> v, Byte key, int dflt) {
        Object o = v.get(key);
        return o instanceof Number ? ((Number) o).intValue() : dflt;
    }

    static long longOf(Hashtable<?, ?> v, Byte key, long dflt) {
        Object o = v.get(key);
        return o instanceof Number ? ((Number) o).longValue() : dflt;
    }

    static boolean boolOf(Hashtable<?, ?> v, Byte key, boolean dflt) {
        Object o = v.get(key);
        return o instanceof Boolean ? ((Boolean) o).booleanValue() : dflt;
    }

    static String strOf(Hashtable<?, ?> v, Byte key, String dflt) {
        Object o = v.get(key);
        return o instanceof String ? (String) o : dflt;
    }

    // ---------------------------------------------------------------- login

    private long newSessionKey() {
        while (true) {
            long k = random.nextLong() & Long.MAX_VALUE;
            if (k != 0 && userBySessionKey(k) == null)
                return k;
        }
    }

    Model.User userBySessionKey(long key) {
        if (key == -1)
            return null;
        for (Model.User u : model.users)
            if (u.session != null && u.session.key == key)
                return u;
        return null;
    }

    private static boolean isLevel(int status) {
        return status == 1 || status == 2 || status == 4 || status == 8 || status == 16;
    }

    private void login(Session s, Hashtable<?, ?> v) {
        String product = strOf(v, ResponseCodes.PRODUCT, null);
        String password = strOf(v, ResponseCodes.PASSWORD, null);
        Model.User u = model.byName(product);
        if (u == null || (password != null && u.password.length() > 0 && !u.password.equals(password))) {
            log(s.who(), "login refused for " + product);
            Hashtable<Object, Object> r = new Hashtable<>();
            r.put(ModeConstants.SUCCESS, Boolean.FALSE);
            r.put(ModeConstants.ERROR_TEXT, u == null ? "Unknown account: " + product : "Wrong password for " + product);
            s.send(2, r);
            return;
        }
        if (u.session != null && u.session != s) {
            Session old = u.session;
            Hashtable<Object, Object> bye = new Hashtable<>();
            bye.put(LogoutKeys.MESSAGE, "You logged in on another phone.");
            old.send(5, bye);
            u.session = null;
            old.close();
        }
        s.user = u;
        s.key = newSessionKey();
        u.session = s;
        u.lastSeen = System.currentTimeMillis();
        int transport = intOf(v, ResponseCodes.TRANSPORT, 8);
        u.mode = isLevel(transport) && transport != 1 ? transport : 8;
        u.level = intOf(v, ResponseCodes.LOGIN_TYPE, u.level);
        log(s.who(), "logged in, session key " + s.key + ", mode " + u.mode + ", level " + u.level);

        Hashtable<Object, Object> ok = new Hashtable<>();
        ok.put(ModeConstants.SUCCESS, Boolean.TRUE);
        ok.put(ModeConstants.USER_ID, s.key);
        ok.put(ModeConstants.SESSION_ID, System.currentTimeMillis());
        s.send(2, ok);
        s.send(20, config());
        // own data first: a part below 2 (no profile yet) clears the own channels, which 40 then sets
        Hashtable<Object, Object> own = Model.profileDetails(u);
        own.put(RosterKeys.PART, own.get(unnamed.ProfileKeys.STATUS));
        s.send(24, own);
        s.send(40, modeTable(u));
        if (u.theme != null) {
            Hashtable<Object, Object> settings = new Hashtable<>(u.theme);
            settings.put(BoolKeys.USE_LOCAL, Boolean.FALSE);
            settings.put(BoolKeys.SAVE, Boolean.TRUE);
            s.send(53, settings);
        }
        sendRoster(u, null);
        sendPresenceList(u);
        for (Model.Chat c : model.chats.values())
            if (c.to == u)
                s.send(c.frame);
        for (Attributes e : u.events.values())
            s.send(e);
        List<Attributes> kept = new ArrayList<>(u.outbox);
        u.outbox.clear();
        for (Attributes a : kept)
            s.send(a);
        broadcastPresence(u);
    }

    private Hashtable<Object, Object> config() {
        Properties p = model.settings;
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(ConfigKeys.RANGE_PORT, Integer.parseInt(p.getProperty("config.rangePort", "50").trim()));
        h.put(ConfigKeys.RANGE_ON, Boolean.valueOf(p.getProperty("config.rangeOn", "true").trim()));
        h.put(ConfigKeys.RANGE_CAPACITY, Integer.parseInt(p.getProperty("config.rangeCapacity", "1").trim()));
        h.put(ConfigKeys.SHOW_ADS, Boolean.valueOf(p.getProperty("config.ads", "false").trim()));
        h.put(ConfigKeys.AD_MINUTES, Integer.parseInt(p.getProperty("config.adMinutes", "10").trim()));
        h.put(ConfigKeys.PRODUCTION_ADS, Boolean.valueOf(p.getProperty("config.adsProd", "false").trim()));
        return h;
    }

    private static Hashtable<Object, Object> modeTable(Model.User u) {
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(TypeConstants.MODE, u.mode);
        h.put(TypeConstants.ADDRESS, u.name);
        h.put(TypeConstants.NAME, u.status);
        return h;
    }

    // ---------------------------------------------------------------- presence and location

    /** 33: presence change (status, level), or with a password the login to an IM account (answered by 49) */
    private void presenceChange(Model.User u, Hashtable<?, ?> v) {
        int value = intOf(v, ViewModes.listMode, 8);
        String account = strOf(v, ViewModes.gridMode, "");
        String password = strOf(v, ResponseCodes.PASSWORD, null);
        if (v.get(ViewModes.detailMode) != null)
            u.level = intOf(v, ViewModes.detailMode, u.level);
        if (password != null) {
            // IM account of network `value`: this server's own network (1) and addresses (8 e-mail, 2 phone) are checked;
            // the other networks can't be reached from here, so any account with a password is taken
            boolean ok;
            if (value == 1) {
                Model.User other = model.byName(account);
                ok = other == u && (u.password.length() == 0 || u.password.equals(password));
            } else if (value == 8 || value == 2) {
                String address = value == 8 ? account.trim().toLowerCase() : Model.digits(account);
                Model.User owner = model.byAddress(value, account);
                ok = address.length() > 0 && (owner == null || owner == u) && password.equals(u.password);
                if (ok && owner == null)
                    u.addresses.add(address);
            } else
                ok = account.trim().length() > 0 && password.length() > 0;
            log(u.name, "IM account " + ImUtils.networkName(value) + " " + account + (ok ? " connected" : " refused"));
            u.session.send(40, modeTable(u));
            Hashtable<Object, Object> r = new Hashtable<>();
            r.put(RequestKeys.KEY_TYPE, ok ? 3 : 2);
            r.put(RequestKeys.KEY_VALUE, value);
            r.put(RequestKeys.KEY_TEXT, account);
            u.session.send(49, r);
            return;
        }
        u.mode = isLevel(value) ? value : 8;
        u.session.send(40, modeTable(u));
        broadcastPresence(u);
    }

    /** 6: the user's location (name, coordinates or cell) */
    private void location(Model.User u, Hashtable<?, ?> v) {
        int status = intOf(v, ContentTypes.STATUS, u.mode);
        if (isLevel(status) && status != 1)
            u.mode = status;
        u.locationName = strOf(v, ContentTypes.LOCATION_NAME, null);
        Object loc = v.get(ContentTypes.LOCATION);
        Hashtable<?, ?> coords = loc instanceof Hashtable ? (Hashtable<?, ?>) loc : v;
        u.latitude = coords.get(ContentTypes.LATITUDE) instanceof Number ? longOf(coords, ContentTypes.LATITUDE, 0) : null;
        u.longitude = coords.get(ContentTypes.LONGITUDE) instanceof Number ? longOf(coords, ContentTypes.LONGITUDE, 0) : null;
        Object cell = v.get(ContentTypes.CELL);
        u.cell = cell instanceof Hashtable ? (Hashtable<?, ?>) cell : null;
        broadcastPresence(u);
        sendPresenceList(u);
    }

    /** 25 to every connected user who has u in the contact list */
    void broadcastPresence(Model.User u) {
        for (Model.User o : model.users) {
            if (o == u || o.session == null)
                continue;
            Model.Contact c = o.contactFor(u);
            if (c != null)
                o.session.send(25, model.presenceEntry(o, c, u));
        }
    }

    /** 32 to u: the presence of all users in u's contact list */
    void sendPresenceList(Model.User u) {
        if (u.session == null)
            return;
        Vector<Object> list = new Vector<>();
        for (Model.Contact c : u.roster) {
            Model.User o = c.userId == -1 ? null : model.byId(c.userId);
            if (o != null)
                list.addElement(model.presenceEntry(u, c, o));
        }
        if (list.isEmpty())
            return;
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(PresenceListKeys.ENTRIES, list);
        u.session.send(32, h);
    }

    // ---------------------------------------------------------------- contact list

    /** 8 to u: the whole contact list (only is null) or the given entries */
    void sendRoster(Model.User u, Vector<Object> only) {
        Vector<Object> list = only;
        if (list == null) {
            list = new Vector<>();
            for (Model.Contact c : u.roster)
                list.addElement(model.contactTable(u, c));
            // the own entry under the phone's fixed owner id: its name and status head the own screens
            Hashtable<Object, Object> own = model.userTable(null, u);
            own.put(TypeCodes.TYPE_3, -4611686018427387903L);
            own.put(TypeCodes.TYPE_22, 1);
            list.addElement(own);
        }
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(TypeCodes.TYPE_1, u.stamp());
        h.put(TypeCodes.TYPE_2, list);
        h.put(TypeCodes.TYPE_13, 0);
        deliverRoster(u, h);
    }

    private void deliverRoster(Model.User u, Hashtable<Object, Object> h) {
        if (u.session != null)
            u.session.send(8, h);
        // otherwise the whole list goes out at the next login
    }

    /** 8 from the phone: its new, changed and deleted contacts; answered with the server's ids */
    private void sync(Model.User u, Hashtable<?, ?> v) {
        long clientStamp = longOf(v, TypeCodes.TYPE_1, -1);
        boolean upToDate = clientStamp == u.stamp();
        Object listObj = v.get(TypeCodes.TYPE_2);
        Vector<?> list = listObj instanceof Vector ? (Vector<?>) listObj : new Vector<>();
        Vector<Object> deletions = new Vector<>();
        Vector<Object> changed = new Vector<>();
        Set<Model.User> touched = new LinkedHashSet<>();
        for (Object o : list) {
            Hashtable<?, ?> h = (Hashtable<?, ?>) o;
            long id = longOf(h, TypeCodes.TYPE_3, 0);
            Model.Contact c = id > 0 ? u.contact(id) : null;
            if (boolOf(h, TypeCodes.TYPE_4, false)) {
                if (c != null) {
                    u.roster.remove(c);
                    if (c.userId != -1)
                        touched.add(model.byId(c.userId));
                }
                deletions.addElement(Model.deletedTable(id));
                continue;
            }
            if (c == null) {
                c = new Model.Contact();
                c.id = model.newId();
                u.roster.add(c);
                deletions.addElement(Model.deletedTable(id));
            }
            c.name = strOf(h, TypeCodes.TYPE_6, c.name);
            c.nick = strOf(h, TypeCodes.TYPE_19, "");
            c.temporary = boolOf(h, TypeCodes.TYPE_7, false);
            long userId = longOf(h, TypeCodes.TYPE_23, -1);
            c.userId = model.byId(userId) != null ? userId : -1;
            Object fieldsObj = h.get(TypeCodes.TYPE_8);
            if (fieldsObj instanceof Vector) {
                List<Model.Field> fields = new ArrayList<>();
                for (Object fo : (Vector<?>) fieldsObj) {
                    Hashtable<?, ?> fh = (Hashtable<?, ?>) fo;
                    Model.Field f = new Model.Field();
                    f.id = longOf(fh, TypeCodes.TYPE_9, -1);
                    if (f.id <= 0)
                        f.id = model.newId();
                    f.type = intOf(fh, TypeCodes.TYPE_10, 1);
                    f.address = strOf(fh, TypeCodes.TYPE_11, "");
                    f.bits = intOf(fh, TypeCodes.TYPE_16, 0);
                    fields.add(f);
                }
                c.fields = fields;
            }
            model.link(u, c);
            if (c.userId != -1)
                touched.add(model.byId(c.userId));
            changed.addElement(c);
        }
        u.rosterVersion++;
        Vector<Object> reply = new Vector<>();
        if (upToDate) {
            for (Object c : changed)
                reply.addElement(model.contactTable(u, (Model.Contact) c));
        } else {
            for (Model.Contact c : u.roster)
                reply.addElement(model.contactTable(u, c));
        }
        reply.addAll(deletions);
        log(u.name, "contact list: " + changed.size() + " changed, " + deletions.size() + " deleted/renumbered, "
                + (upToDate ? "changes" : "whole list") + " sent back");
        sendRoster(u, reply);
        // the other side sees the relation change
        for (Model.User o : touched) {
            Model.Contact back = o == null ? null : o.contactFor(u);
            if (back != null && o.session != null) {
                o.rosterVersion++;
                Vector<Object> one = new Vector<>();
                one.addElement(model.contactTable(o, back));
                sendRoster(o, one);
            }
        }
        sendPresenceList(u);
    }

    // ---------------------------------------------------------------- chat

    /** 7 from the phone: relayed to the addressed user (now or at the next login), 39 to the sender */
    private void chat(Model.User u, Hashtable<?, ?> v) {
        long contactId = longOf(v, CodeKeys.SENDER_ID, -1);
        int channel = intOf(v, CodeKeys.CHANNEL, 1);
        String address = strOf(v, CodeKeys.ADDRESS, "");
        String text = strOf(v, CodeKeys.TEXT, "");
        long localId = longOf(v, CodeKeys.MESSAGE_ID, 0);
        Model.Contact c = u.contact(contactId);
        Model.User to = c != null && c.userId != -1 ? model.byId(c.userId) : null;
        if (to == null)
            to = model.byAddress(channel, address);
        if (to == null || to == u || to.blacklist.contains(u.name.toLowerCase())
                || to.blacklist.contains(u.str(unnamed.ItemTypes2.ACTION_SAVE).toLowerCase())) {
            log(u.name, "message to " + ImUtils.networkName(channel) + " " + address + " not deliverable");
            u.session.send(39, new Hashtable<>());
            return;
        }
        long now = System.currentTimeMillis();
        Model.Chat chat = new Model.Chat();
        chat.serverId = model.newId();
        chat.from = u;
        chat.to = to;
        Model.Contact back = model.contactOrTemporary(to, u);
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(CodeKeys.SENDER_ID, back.id);
        h.put(CodeKeys.TEMPORARY, Boolean.TRUE);
        h.put(CodeKeys.NAME, u.displayName());
        h.put(CodeKeys.CHANNEL, 1);
        h.put(CodeKeys.ADDRESS, u.name);
        h.put(CodeKeys.TEXT, text);
        h.put(CodeKeys.TIME, now);
        h.put(CodeKeys.MESSAGE_ID, chat.serverId);
        chat.frame = new Attributes(0, 7, h);
        model.chats.put(chat.serverId, chat);

        Hashtable<Object, Object> ack = new Hashtable<>();
        ack.put(StatusCodes.MESSAGE_ID, localId);
        ack.put(StatusCodes.SERVER_ID, chat.serverId);
        ack.put(StatusCodes.TIME, now);
        u.session.send(39, ack);
        if (to.session != null)
            to.session.send(chat.frame);
        else
            log(u.name, "message " + chat.serverId + " kept for " + to.name);
    }

    /** 39 from the receiving phone: the message arrived; the sender gets a delivery notice */
    private void delivered(Model.User u, Hashtable<?, ?> v) {
        long id = longOf(v, StatusCodes.MESSAGE_ID, -1);
        Model.Chat chat = model.chats.get(id);
        if (chat == null || chat.to != u)
            return;
        model.chats.remove(id);
        Hashtable<Object, Object> notice = new Hashtable<>();
        notice.put(StatusCodes.MESSAGE_ID, id);
        notice.put(StatusCodes.SERVER_ID, id);
        notice.put(StatusCodes.TIME, System.currentTimeMillis());
        notice.put(StatusCodes.NOTICE, Boolean.TRUE);
        deliver(chat.from, 39, notice);
    }

    // ---------------------------------------------------------------- events

    /** 41 to the user (now or at the next login, until acknowledged with 48) from another user */
    void event(Model.User to, Model.User from, int type, String text, String details) {
        Model.Contact c = model.contactOrTemporary(to, from);
        long id = model.newId();
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(KeyTags.SENDER_ID, c.id);
        h.put(KeyTags.TYPE, type);
        h.put(KeyTags.TEXT, text == null ? "" : text);
        h.put(KeyTags.DETAILS, details == null ? "" : details);
        h.put(KeyTags.TIME, System.currentTimeMillis());
        h.put(KeyTags.EVENT_ID, id);
        h.put(KeyTags.TEMPORARY, Boolean.TRUE);
        h.put(KeyTags.NAME, from.displayName());
        h.put(KeyTags.ADDRESS, from.name);
        Attributes frame = new Attributes(0, 41, h);
        to.events.put(id, frame);
        if (to.session != null)
            to.session.send(frame);
    }

    /** 66: a comment on a picture; its owner gets an event */
    private void comment(Model.User u, Hashtable<?, ?> v) {
        Model.Picture p = model.picture(longOf(v, MessageTypes.ELEMENT_ID, -1));
        String text = strOf(v, MessageTypes.COMMENT, "");
        if (p == null || text.length() == 0) {
            log(u.name, "comment not stored: no such picture or empty");
            return;
        }
        Model.Comment c = new Model.Comment();
        c.author = u;
        c.time = System.currentTimeMillis();
        c.text = text;
        p.comments.add(c);
        if (p.owner != u)
            event(p.owner, u, 1, u.displayName() + " commented on your picture \"" + p.name + "\": " + text, p.name);
    }

    /** 68: removes one of the user's pictures */
    private void removePicture(Model.User u, Hashtable<?, ?> v) {
        Model.Picture p = model.picture(longOf(v, MessageTypes.CODE_20, -1));
        if (p != null && p.owner == u) {
            model.pictures.remove(p);
            log(u.name, "picture " + p.id + " removed");
        } else
            log(u.name, "picture not removed: not found or not the owner's");
    }

    /** 51: takes an e-mail address off (channel 1) or puts it on the user's blacklist */
    private void blacklist(Model.User u, Hashtable<?, ?> v) {
        String address = strOf(v, BlacklistFields.NAME, "").trim().toLowerCase();
        if (address.length() == 0)
            return;
        if (intOf(v, BlacklistFields.CHANNEL, 1) == 1)
            u.blacklist.remove(address);
        else if (!u.blacklist.contains(address))
            u.blacklist.add(address);
        log(u.name, "blacklist now " + u.blacklist);
    }

    /** web relation change (57): 0 add, 1 invite, 2 accept; returns an error text or null */
    String relationChange(Model.User u, int kind, long contactId, long userId, String text) {
        Model.Contact mine = u.contact(contactId);
        Model.User target = model.byId(userId);
        if (target == null && mine != null && mine.userId != -1)
            target = model.byId(mine.userId);
        if (target == null || target == u)
            return "No such user";
        Model.Contact c = u.contactFor(target);
        if (c == null) {
            c = new Model.Contact();
            c.id = model.newId();
            c.userId = target.id;
            c.name = target.displayName();
            u.roster.add(c);
        }
        c.temporary = false;
        model.link(u, c);
        u.rosterVersion++;
        Vector<Object> one = new Vector<>();
        one.addElement(model.contactTable(u, c));
        sendRoster(u, one);
        Model.Contact back = target.contactFor(u);
        // an invitation, or the news that the relation is now complete on both sides
        boolean complete = kind == 2 || (back != null && !back.temporary);
        event(target, u, complete ? 5 : 4, u.displayName(), text);
        back = target.contactFor(u);
        if (back != null) {
            target.rosterVersion++;
            Vector<Object> other = new Vector<>();
            other.addElement(model.contactTable(target, back));
            sendRoster(target, other);
        }
        sendPresenceList(u);
        broadcastPresence(u);
        return null;
    }

    /** the profile of u changed: every user who has u as a contact gets an event */
    void profileChanged(Model.User u) {
        u.profileTime = System.currentTimeMillis();
        for (Model.User o : model.users)
            if (o != u && o.contactFor(u) != null && !o.contactFor(u).temporary)
                event(o, u, 16, u.displayName(), null);
    }

}
