/*
 * Stand-in for the web server that the phone's ServerRequest/HttpRequest jobs talk to, which cannot be had here:
 * profiles, user search, picture lists, thumbnails, comments, gallery and avatar uploads, relation changes,
 * client error reports, images and avatars, the help page and the pages the phone opens in its browser.
 * A request's frame comes as the form field encodedFile (Base64 of an unnamed.PacketCodec frame); the answer is
 * one frame as the body, HTTP 200 with Content-Length.
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import unnamed.Attributes;
import unnamed.FieldIds;
import unnamed.ItemTypes2;
import unnamed.MessageCodes;
import unnamed.MessageTypes;
import unnamed.NoticeKeys;
import unnamed.PacketCodec;
import unnamed.SearchKeys;
import unnamed.ThumbSizes;

final class WebServer {

    /** the id the phone gives its own contact entry */
    private static final long OWNER_CONTACT_ID = -4611686018427387903L;

    private final PimpServer server;
    private final Model model;

    private WebServer(PimpServer server) {
        this.server = server;
        this.model = server.model;
    }

    static void start(PimpServer server, String host, int port) throws IOException {
        WebServer web = new WebServer(server);
        HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 50);
        http.createContext("/", web::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** one request: its form/query values and the frame it carries */
    private static final class Request {
        String method;
        String path;
        Map<String, String> params = new LinkedHashMap<>();
        Attributes frame;
        Model.User user;
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        try {
            parse(r.params, ex.getRequestURI().getRawQuery());
            if ("POST".equals(r.method)) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = ex.getRequestBody();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0;)
                    body.write(buf, 0, n);
                parse(r.params, new String(body.toByteArray(), StandardCharsets.ISO_8859_1));
            }
            String encoded = r.params.get("encodedFile");
            boolean plainUpload = r.path.endsWith("Au") || r.path.endsWith("Gu");
            if (encoded != null && !plainUpload) {
                r.frame = new Attributes();
                PacketCodec.readMessage(new DataInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(encoded))), r.frame);
            }
            synchronized (model) {
                if (r.frame != null)
                    r.user = server.userBySessionKey(r.frame.getKey());
                if (r.user == null)
                    r.user = model.byName(r.params.get("clientInstance"));
                PimpServer.log("http " + (r.user == null ? "-" : r.user.name), r.method + " " + r.path + " " + brief(r));
                route(ex, r);
            }
        } catch (RuntimeException | IOException e) {
            PimpServer.log("http", r.method + " " + r.path + " failed: " + e);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static String brief(Request r) {
        Map<String, String> shown = new LinkedHashMap<>(r.params);
        if (shown.containsKey("encodedFile"))
            shown.put("encodedFile", "(" + shown.get("encodedFile").length() + " chars)");
        return shown + (r.frame == null ? "" : " frame " + r.frame.getType() + " " + PimpServer.brief(r.frame.getValues()));
    }

    private static void parse(Map<String, String> into, String s) {
        if (s == null || s.length() == 0)
            return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            // values are sent unescaped (Base64 keeps its '+'); only %xx escapes are undone
            if (!k.equals("encodedFile") && v.indexOf('%') >= 0) {
                try {
                    v = URLDecoder.decode(v.replace("+", "%2B"), "UTF-8");
                } catch (Exception e) {
                    // keep it as sent
                }
            }
            into.put(k, v);
        }
    }

    private void route(HttpExchange ex, Request r) throws IOException {
        switch (r.path) {
        case "/ownProfile":
            ownProfile(ex, r);
            return;
        case "/ownProfileUpload":
            profileUpload(ex, r, false);
            return;
        case "/activationProfileUpload":
            profileUpload(ex, r, true);
            return;
        case "/userSearchByName":
        case "/getRecent":
        case "/getNetwork":
            searchUsers(ex, r);
            return;
        case "/searchSingleUser":
            searchSingleUser(ex, r);
            return;
        case "/gjList":
            pictureList(ex, r);
            return;
        case "/gjElement":
            thumb(ex, r);
            return;
        case "/gjComments":
            comments(ex, r);
            return;
        case "/galleryServlet":
            gallery(ex, r);
            return;
        case "/relationChange":
            relation(ex, r);
            return;
        case "/clientError":
            clientError(ex, r);
            return;
        case "/img":
        case "/avatar":
            image(ex, r);
            return;
        case "/contactAu":
        case "/userAu":
        case "/userGu":
            upload(ex, r);
            return;
        case "/help.htm":
            page(ex, "Mobichat help", "<p>Mobichat connects to its server at the address in device.properties "
                    + "(server.host, server.port). If it cannot connect, check that the server runs and the phone may "
                    + "open network connections.</p><p>Topic: " + esc(r.params.get("topic")) + ", language: "
                    + esc(r.params.get("lang")) + "</p>");
            return;
        case "/profile":
        case "/userPage":
            Model.User u = model.byId(number(r.params.get("contactUserId"), -1));
            Model.Contact pc = u == null ? model.contactById(number(r.params.get("contactId"), 0), null) : null;
            if (pc != null && pc.userId != -1)
                u = model.byId(pc.userId);
            if (u == null) {
                notFound(ex, r);
                return;
            }
            page(ex, u.displayName(), "<p>" + esc(u.name) + " - " + esc(u.status) + "</p><p>" + esc(u.str(ItemTypes2.ACTION_MOVE))
                    + "</p><p>" + esc(u.str(ItemTypes2.ACTION_IMPORT)) + "</p>");
            return;
        case "/premium":
        case "/download":
            page(ex, "Mobichat", "<p>" + ("/premium".equals(r.path) ? "Premium features are not offered by this server."
                    : "This is the current version of Mobichat.") + "</p>");
            return;
        default:
            if (r.path.startsWith("/services/")) {
                page(ex, "Mobichat services", "<p>The service " + esc(r.path.substring(10)) + " has no data on this server.</p>");
                return;
            }
            notFound(ex, r);
        }
    }

    // ---------------------------------------------------------------- replies

    private static void reply(HttpExchange ex, int type, Hashtable<?, ?> values) throws IOException {
        byte[] body = new PacketCodec().toBytes(new Attributes(0, type, values));
        send(ex, "application/octet-stream", body);
        PimpServer.log("http", "  -> " + type + " " + PimpServer.brief(values));
    }

    /** a notice the phone shows in a dialog (message 69) */
    private static void notice(HttpExchange ex, String text) throws IOException {
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(NoticeKeys.MESSAGE_TEXT, text);
        reply(ex, 69, h);
    }

    private static void send(HttpExchange ex, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void page(HttpExchange ex, String title, String html) throws IOException {
        send(ex, "text/html; charset=utf-8", ("<html><head><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                + "</h1>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        PimpServer.log("http", "  -> page \"" + title + "\"");
    }

    private static void notFound(HttpExchange ex, Request r) throws IOException {
        PimpServer.log("http", "  -> 404 " + r.path);
        ex.sendResponseHeaders(404, -1);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static long number(String s, long dflt) {
        try {
            return s == null ? dflt : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private boolean needUser(HttpExchange ex, Request r) throws IOException {
        if (r.user != null)
            return true;
        notice(ex, "Unknown user: please log in first.");
        return false;
    }

    private Hashtable<?, ?> values(Request r) {
        return r.frame == null ? new Hashtable<>() : r.frame.getValues();
    }

    // ---------------------------------------------------------------- profiles

    /** GET /ownProfile?contactId&contactUserId: the profile form values (ItemTypes2 keys) of a user */
    private void ownProfile(HttpExchange ex, Request r) throws IOException {
        if (!needUser(ex, r))
            return;
        long contactId = number(r.params.get("contactId"), OWNER_CONTACT_ID);
        long userId = number(r.params.get("contactUserId"), -1);
        Model.User target = userId != -1 ? model.byId(userId) : null;
        Model.Contact c = null;
        if (target == null) {
            c = r.user.contact(contactId);
            if (c != null && c.userId != -1)
                target = model.byId(c.userId);
            else if (c == null)
                target = r.user;
        }
        Hashtable<Object, Object> h = new Hashtable<>();
        if (target != null) {
            h.putAll(target.profile);
            h.put(ItemTypes2.ACTION_REFRESH, !target.activated);
        } else {
            // a contact without an account: what its list entry knows
            h.put(ItemTypes2.ACTION_SHARE, c.name);
            for (Model.Field f : c.fields) {
                if (f.type == 8)
                    h.put(ItemTypes2.ACTION_SAVE, f.address);
                else if (f.type == 2)
                    h.put(ItemTypes2.ACTION_DELETE, f.address);
            }
            h.put(ItemTypes2.ACTION_REFRESH, Boolean.FALSE);
        }
        if (!(h.get(ItemTypes2.ACTION_OPEN) instanceof Long))
            h.put(ItemTypes2.ACTION_OPEN, 0L);
        reply(ex, 52, h);
    }

    /** POST /ownProfileUpload and /activationProfileUpload (52): stores the form; activation answers a result code */
    private void profileUpload(HttpExchange ex, Request r, boolean activation) throws IOException {
        if (!needUser(ex, r))
            return;
        Model.User u = r.user;
        Hashtable<?, ?> v = values(r);
        int code = 0;
        if (activation) {
            boolean complete = filled(v, ItemTypes2.ACTION_PRINT) && filled(v, ItemTypes2.ACTION_RENAME)
                    && filled(v, ItemTypes2.ACTION_SHARE) && number((String) str(v, ItemTypes2.ACTION_SORT), -1) > 0;
            code = u.activated ? 1 : complete ? 0 : 2;
        }
        if (code == 0) {
            for (Map.Entry<?, ?> e : v.entrySet())
                if (!ItemTypes2.ACTION_REFRESH.equals(e.getKey()) && !ItemTypes2.ACTION_SEARCH.equals(e.getKey()))
                    u.profile.put(e.getKey(), e.getValue());
            if (activation)
                u.activated = true;
            server.profileChanged(u);
        }
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(ItemTypes2.ACTION_SEARCH, code);
        reply(ex, 52, h);
    }

    private static Object str(Hashtable<?, ?> v, Byte key) {
        Object o = v.get(key);
        return o instanceof String ? o : null;
    }

    private static boolean filled(Hashtable<?, ?> v, Byte key) {
        Object o = str(v, key);
        return o != null && ((String) o).trim().length() > 0;
    }

    // ---------------------------------------------------------------- users

    /** POST /userSearchByName, /getRecent, /getNetwork (55): a page of users and the total */
    private void searchUsers(HttpExchange ex, Request r) throws IOException {
        if (!needUser(ex, r))
            return;
        Hashtable<?, ?> v = values(r);
        List<Model.User> found = new ArrayList<>();
        if (r.path.equals("/getNetwork")) {
            long id = PimpServer.longOf(v, SearchKeys.userId, r.user.id);
            Model.User of = model.byIdOrStamp(id);
            Model.Contact known = of == null ? r.user.contact(id) : null; // the phone sends its contact's id
            if (known != null && known.userId != -1)
                of = model.byId(known.userId);
            if (of != null)
                for (Model.Contact c : of.roster)
                    if (c.userId != -1 && c.userId != r.user.id && !c.temporary)
                        found.add(model.byId(c.userId));
        } else {
            for (Model.User u : model.users)
                if (u != r.user && (r.path.equals("/getRecent") ? u.lastSeen > 0 : matches(r.user, u, v)))
                    found.add(u);
            if (r.path.equals("/getRecent"))
                found.sort((a, b) -> Long.compare(b.lastSeen, a.lastSeen));
        }
        int offset = PimpServer.intOf(v, MessageCodes.codeOne, 0), limit = PimpServer.intOf(v, MessageCodes.codeTwo, 10);
        Vector<Object> page = new Vector<>();
        for (int i = Math.max(0, offset); i < found.size() && page.size() < limit; i++)
            page.addElement(model.userTable(r.user, found.get(i)));
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(MessageCodes.codeFive, page);
        h.put(MessageCodes.codeFour, found.size());
        reply(ex, 55, h);
    }

    /** the search form's criteria that are set: name text, gender, photo, age range, nearby within the radius */
    private boolean matches(Model.User me, Model.User u, Hashtable<?, ?> v) {
        Object name = v.get(SearchKeys.selection);
        if (name instanceof String && ((String) name).trim().length() > 0) {
            String n = ((String) name).trim().toLowerCase();
            if (!u.name.toLowerCase().contains(n) && !u.displayName().toLowerCase().contains(n))
                return false;
        }
        Object gender = v.get(SearchKeys.gender);
        if (gender instanceof Boolean && !gender.equals(u.profile.get(ItemTypes2.ACTION_REPLY)))
            return false;
        if (Boolean.TRUE.equals(v.get(SearchKeys.hasPhoto)) && model.pictureOf(u) == null)
            return false;
        Object ages = v.get(SearchKeys.ageRange);
        if (ages instanceof String && ((String) ages).trim().length() > 0) {
            String[] parts = ((String) ages).trim().split("\\D+");
            long from = parts.length > 0 ? number(parts[0], 0) : 0, to = parts.length > 1 ? number(parts[1], from) : from;
            Object birth = u.profile.get(ItemTypes2.ACTION_OPEN);
            if (!(birth instanceof Long) || ((Long) birth) == 0)
                return false;
            Calendar b = Calendar.getInstance();
            b.setTimeInMillis((Long) birth);
            int age = Calendar.getInstance().get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (age < from || age > to)
                return false;
        }
        if (Boolean.TRUE.equals(v.get(SearchKeys.nearby))) {
            Object radius = v.get(SearchKeys.radius);
            long km = radius instanceof String ? number(((String) radius).replaceAll("\\D", ""), 10) : 10;
            if (Model.distance(me, u) > km * 1000)
                return false;
        }
        return true;
    }

    /** POST /searchSingleUser (71): one user by id, name, e-mail or phone */
    private void searchSingleUser(HttpExchange ex, Request r) throws IOException {
        if (!needUser(ex, r))
            return;
        String term = PimpServer.strOf(values(r), FieldIds.SEARCH_TERM, "").trim();
        Model.User u = model.byId(number(term, -2));
        if (u == null)
            u = model.byName(term);
        if (u == null)
            u = model.byAddress(8, term);
        if (u == null)
            u = model.byAddress(2, term);
        if (u == null) {
            notice(ex, "No user found for \"" + term + "\".");
            return;
        }
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(FieldIds.USER, model.userTable(r.user, u));
        reply(ex, 71, h);
    }

    /** POST /relationChange (57): add, invite or accept a contact */
    private void relation(HttpExchange ex, Request r) throws IOException {
        if (!needUser(ex, r))
            return;
        Hashtable<?, ?> v = values(r);
        String error = server.relationChange(r.user, PimpServer.intOf(v, MessageTypes.RELATION_KIND, 0),
                PimpServer.longOf(v, MessageTypes.RELATION_CONTACT, 0), PimpServer.longOf(v, MessageTypes.RELATION_USER, -1),
                PimpServer.strOf(v, MessageTypes.RELATION_TEXT, null));
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(MessageTypes.CODE_17, error == null);
        if (error != null)
            h.put(MessageTypes.CODE_2, error);
        reply(ex, 57, h);
    }

    // ---------------------------------------------------------------- pictures

    /** POST /gjList (64): the pictures of a slot (0 contacts', 1 recent, 2 own, 3 all, 4 commented by the user) */
    private void pictureList(HttpExchange ex, Request r) throws IOException {
        if (!needUser(ex, r))
            return;
        Hashtable<?, ?> v = values(r);
        int slot = PimpServer.intOf(v, MessageTypes.CODE_19, 3);
        int from = PimpServer.intOf(v, MessageTypes.CODE_34, 0), limit = PimpServer.intOf(v, MessageTypes.CODE_33, 20);
        String query = PimpServer.strOf(v, MessageTypes.CODE_23, "").trim().toLowerCase();
        List<Model.Picture> list = new ArrayList<>();
        for (Model.Picture p : model.pictures) {
            boolean in;
            switch (slot) {
            case 0:
                in = r.user.contactFor(p.owner) != null;
                break;
            case 2:
                in = p.owner == r.user;
                break;
            case 4:
                in = false;
                for (Model.Comment c : p.comments)
                    in |= c.author == r.user;
                break;
            default:
                in = true;
                break;
            }
            if (in && query.length() > 0)
                in = p.name.toLowerCase().contains(query) || p.owner.displayName().toLowerCase().contains(query);
            if (in)
                list.add(p);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        Vector<Object> items = new Vector<>();
        for (int i = Math.max(0, from); i < list.size() && items.size() < limit; i++) {
            Model.Picture p = list.get(i);
            Hashtable<Object, Object> h = new Hashtable<>();
            h.put(MessageTypes.CODE_20, p.id);
            h.put(MessageTypes.CODE_7, p.id);
            Model.Contact c = r.user.contactFor(p.owner);
            if (c != null)
                h.put(MessageTypes.CODE_9, c.id);
            h.put(MessageTypes.CODE_16, p.owner.displayName());
            items.addElement(h);
        }
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(MessageTypes.CODE_5, items);
        reply(ex, 64, h);
    }

    /** POST /gjElement (65): a picture's thumbnail and details */
    private void thumb(HttpExchange ex, Request r) throws IOException {
        Hashtable<?, ?> v = values(r);
        Model.Picture p = model.picture(PimpServer.longOf(v, MessageTypes.CODE_20, -1));
        if (p == null) {
            notice(ex, "This picture was removed.");
            return;
        }
        String size = PimpServer.strOf(v, MessageTypes.CODE_21, ThumbSizes.THUMB_SIZE_NAMES[2]);
        int px = ThumbSizes.THUMB_SIZES[2];
        for (int i = 0; i < ThumbSizes.THUMB_SIZE_NAMES.length; i++)
            if (ThumbSizes.THUMB_SIZE_NAMES[i].equals(size))
                px = ThumbSizes.THUMB_SIZES[i];
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(MessageTypes.CODE_2, p.owner.displayName());
        h.put(MessageTypes.CODE_35, Model.profileDetails(p.owner));
        h.put(MessageTypes.CODE_3, Model.scaled(p.jpeg, px));
        h.put(MessageTypes.CODE_6, p.time);
        h.put(MessageTypes.CODE_22, p.name);
        reply(ex, 65, h);
    }

    /** POST /gjComments (67): the comments of a picture */
    private void comments(HttpExchange ex, Request r) throws IOException {
        Model.Picture p = model.picture(PimpServer.longOf(values(r), MessageTypes.CODE_20, -1));
        Vector<Object> list = new Vector<>();
        if (p != null)
            for (Model.Comment c : p.comments) {
                Hashtable<Object, Object> h = new Hashtable<>();
                h.put(MessageTypes.COMMENT_OWNER, c.author.displayName());
                h.put(MessageTypes.COMMENT_TIME, c.time);
                h.put(MessageTypes.COMMENT_TEXT, c.text);
                list.addElement(h);
            }
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(MessageTypes.CODE_5, list);
        reply(ex, 67, h);
    }

    /** POST /galleryServlet (56): a picture added to the user's gallery */
    private void gallery(HttpExchange ex, Request r) throws IOException {
        if (!needUser(ex, r))
            return;
        Hashtable<?, ?> v = values(r);
        Object bytes = v.get(MessageTypes.CODE_3);
        Hashtable<Object, Object> h = new Hashtable<>();
        if (!(bytes instanceof byte[]) || ((byte[]) bytes).length == 0) {
            h.put(MessageTypes.CODE_17, Boolean.FALSE);
            h.put(MessageTypes.CODE_2, "No picture data");
        } else {
            Model.Picture p = addPicture(r.user, PimpServer.strOf(v, MessageTypes.CODE_2, ""), (byte[]) bytes);
            PimpServer.log(r.user.name, "picture " + p.id + " added to gallery " + PimpServer.intOf(v, MessageTypes.CODE_1, 0));
            h.put(MessageTypes.CODE_17, Boolean.TRUE);
        }
        reply(ex, 56, h);
    }

    private Model.Picture addPicture(Model.User u, String name, byte[] jpeg) {
        Model.Picture p = new Model.Picture();
        p.id = model.newId();
        p.owner = u;
        p.name = name;
        p.jpeg = jpeg;
        p.time = System.currentTimeMillis();
        model.pictures.add(p);
        return p;
    }

    /**
     * GET /img?id=<picture>&type=<size>, or ?<any name>=<user id>; /avatar?contactId&contactUserId&type: the
     * picture (a contact's own avatar, else its user's picture) as JPEG
     */
    private void image(HttpExchange ex, Request r) throws IOException {
        byte[] jpeg = null;
        String id = r.params.get("id");
        if (id != null) {
            Model.Picture p = model.picture(number(id, -1));
            if (p != null)
                jpeg = p.jpeg;
        }
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (jpeg != null)
                break;
            if (e.getKey().equals("type") || e.getKey().equals("group"))
                continue;
            long n = number(e.getValue(), -1);
            Model.Contact c = model.contactById(n, null);
            Model.User u = model.byId(n);
            if (c != null && c.avatar != null)
                jpeg = c.avatar;
            else if (c != null && c.userId != -1)
                u = model.byId(c.userId);
            Model.Picture p = u == null ? null : model.pictureOf(u);
            if (jpeg == null && p != null)
                jpeg = p.jpeg;
        }
        if (jpeg == null) {
            notFound(ex, r);
            return;
        }
        String type = r.params.get("type");
        int px = ThumbSizes.IMAGE_WIDTHS[2];
        for (int i = 0; i < ThumbSizes.IMAGE_SIZE_NAMES.length; i++)
            if (ThumbSizes.IMAGE_SIZE_NAMES[i].equals(type))
                px = ThumbSizes.IMAGE_WIDTHS[i];
        for (int i = 0; i < ThumbSizes.THUMB_SIZE_NAMES.length; i++)
            if (ThumbSizes.THUMB_SIZE_NAMES[i].equals(type))
                px = ThumbSizes.THUMB_SIZES[i];
        byte[] body = Model.scaled(jpeg, px);
        send(ex, "image/jpeg", body);
        PimpServer.log("http", "  -> image/jpeg " + body.length + " bytes");
    }

    /** POST /contactAu (contactId), /userAu (userId: own picture), /userGu (userId: gallery) with encodedFile = JPEG */
    private void upload(HttpExchange ex, Request r) throws IOException {
        String encoded = r.params.get("encodedFile");
        byte[] jpeg = encoded == null ? new byte[0] : Base64.getMimeDecoder().decode(encoded);
        if (jpeg.length == 0) {
            notice(ex, "No picture was sent.");
            return;
        }
        Hashtable<Object, Object> h = new Hashtable<>();
        if (r.path.equals("/contactAu")) {
            Model.User[] owner = new Model.User[1];
            Model.Contact c = model.contactById(number(r.params.get("contactId"), 0), owner);
            if (c == null) {
                notice(ex, "No such contact.");
                return;
            }
            c.avatar = jpeg;
            c.avatarTime = System.currentTimeMillis();
            owner[0].rosterVersion++;
            Vector<Object> one = new Vector<>();
            one.addElement(model.contactTable(owner[0], c));
            server.sendRoster(owner[0], one);
        } else {
            Model.User u = model.byIdOrStamp(number(r.params.get("userId"), -1));
            if (u == null)
                u = r.user;
            if (u == null) {
                notice(ex, "Unknown user.");
                return;
            }
            Model.Picture own = model.pictureOf(u);
            if (r.path.equals("/userAu") && own != null) {
                own.jpeg = jpeg;
                own.time = System.currentTimeMillis();
            } else
                own = addPicture(u, "", jpeg);
            PimpServer.log(u.name, "picture " + own.id + " uploaded (" + jpeg.length + " bytes)");
            for (Model.User o : model.users) {
                Model.Contact c = o.contactFor(u);
                if (c != null && o.session != null) {
                    o.rosterVersion++;
                    Vector<Object> one = new Vector<>();
                    one.addElement(model.contactTable(o, c));
                    server.sendRoster(o, one);
                }
            }
        }
        h.put(MessageTypes.CODE_17, Boolean.TRUE);
        reply(ex, 0, h);
    }

    /** POST /clientError (70): logged */
    private void clientError(HttpExchange ex, Request r) throws IOException {
        Hashtable<?, ?> v = values(r);
        PimpServer.log("client error", (r.user == null ? "?" : r.user.name) + ": " + PimpServer.strOf(v, MessageTypes.ERROR_SOURCE, "")
                + ": " + PimpServer.strOf(v, MessageTypes.ERROR_TEXT, PimpServer.brief(v)));
        Hashtable<Object, Object> h = new Hashtable<>();
        h.put(MessageTypes.CODE_17, Boolean.TRUE);
        reply(ex, 70, h);
    }
}
