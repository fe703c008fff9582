package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.ixrimex.pimp.client.Controller;

/**
 * Shared test harness: the replacement server (stubs/server) in this JVM on free localhost ports, the MIDlet
 * started once in MicroEmulator's headless mode with the system class loader, and a plain socket client.
 */
public final class Harness {

    static int port = -1;
    static int webPort = -1;
    /** the server and its user model, reached by reflection to act as the server side would */
    static Object server, model;
    /** whether the start-up offered sb3's cell-id helper, and whether a status notice still covered that offer */
    static boolean helperOffered, helperCovered;
    private static Controller app;

    /** Starts the replacement PIMP and web servers (once) and returns the PIMP port */
    static synchronized int server() throws Exception {
        if (port > 0)
            return port;
        System.setProperty("java.awt.headless", "true");
        Class<?> type = Class.forName("server.PimpServer");
        Object server = type.getDeclaredConstructor().newInstance();
        Field model = type.getDeclaredField("model");
        model.setAccessible(true);
        Object m = model.get(server);
        Harness.server = server;
        Harness.model = m;
        Method load = m.getClass().getDeclaredMethod("load", String.class);
        load.setAccessible(true);
        load.invoke(m, "stubs/server/users.properties");
        final Method listen = type.getDeclaredMethod("listen", ServerSocket.class);
        listen.setAccessible(true);
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
        final Object s = server;
        Thread t = new Thread("test-server") {
            public void run() {
                try {
                    listen.invoke(s, socket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.setDaemon(true);
        t.start();
        port = socket.getLocalPort();
        ServerSocket free = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
        webPort = free.getLocalPort();
        free.close();
        Method web = Class.forName("server.WebServer").getDeclaredMethod("start", type, String.class, int.class);
        web.setAccessible(true);
        web.invoke(null, server, "localhost", new Integer(webPort));
        return port;
    }


    /** Starts the MIDlet (once) headless against the test server; returns when its data is loaded */
    static synchronized Controller app() throws Exception {
        if (app != null)
            return app;
        final int p = server();
        System.setProperty("java.awt.headless", "true");
        org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", Controller.class.getName() });
        for (int i = 0; i < 200 && (Action3.controller == null || Action3.controller.engine == null); i++)
            Thread.sleep(50);
        final Controller c = Action3.controller;
        boolean answered = false;
        for (int i = 0; i < 400 && !home(c); i++) {
            Thread.sleep(50);
            // without a cell-id bridge sb3 first offers its download: answer "no" as the user would
            Object top = c.ui == null || c.ui.screens.isEmpty() ? null : c.ui.screens.lastElement();
            if (!answered && top instanceof ButtonItem && ((ButtonItem) top).downTarget instanceof DataLoadTask) {
                helperOffered = true;
                helperCovered = field(c.ui.canvas, "overlay") != null;
                ((ButtonItem) top).downTarget.activate();
                answered = true;
            }
        }
        idle(c);
        // the start-up has read the settings: point the connection at this test's server
        c.connection = new TcpConnection("socket://localhost:" + p);
        Field web = AppConfig.class.getDeclaredField("webServerUrl");
        web.setAccessible(true);
        web.set(null, "http://localhost:" + webPort);
        app = c;
        return c;
    }

    private static boolean home(Controller c) {
        if (c.ui != null)
            for (int i = 0; i < c.ui.screens.size(); i++)
                if (c.ui.screens.elementAt(i) instanceof HomeScreen)
                    return true;
        return false;
    }

    /** Waits until the app's job runner has done everything queued so far */
    static void idle(Controller c) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        new Action3() {
            protected void run() {
                done.countDown();
            }
        }.activate();
        if (!done.await(20, TimeUnit.SECONDS))
            throw new IllegalStateException("job runner stuck");
        for (int i = 0; i < 200 && field(c.engine, "current") != null; i++)
            Thread.sleep(5);
    }

    /** Calls a method of the server or its model by name, holding the model's lock as the server does */
    static Object call(Object target, String name, Object[] args) throws Exception {
        Method[] methods = target.getClass().getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == args.length) {
                methods[i].setAccessible(true);
                synchronized (model) {
                    return methods[i].invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** The server's account of the given user */
    static Object user(String name) throws Exception {
        return call(model, "byName", new Object[] { name });
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static boolean waitFor(Check check) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (check.ok())
                return true;
            Thread.sleep(50);
        }
        return check.ok();
    }

    static Hashtable table(Object[] kv) {
        Hashtable h = new Hashtable();
        for (int i = 0; i < kv.length; i += 2)
            h.put(kv[i], kv[i + 1]);
        return h;
    }

    /** A phone of the test's own: a socket speaking PacketCodec frames */
    static final class Phone {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;
        final PacketCodec codec = new PacketCodec();
        final Vector got = new Vector();
        long key = -1;

        Phone() throws Exception {
            socket = new Socket("localhost", server());
            socket.setSoTimeout(10000);
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        void send(int type, Object[] kv) throws IOException {
            codec.writeMessage(new Attributes(key, type, table(kv)), out);
        }

        /** Reads frames until one of the given type arrives (others are kept) */
        Attributes read(int type) throws IOException {
            for (int i = 0; i < got.size(); i++) {
                Attributes a = (Attributes) got.elementAt(i);
                if (a.getType() == type) {
                    got.removeElementAt(i);
                    return a;
                }
            }
            while (true) {
                Attributes a = new Attributes();
                PacketCodec.readMessage(in, a);
                if (a.getType() == type)
                    return a;
                got.addElement(a);
            }
        }

        Attributes login(String user, String password) throws IOException {
            send(1, new Object[] { ResponseCodes.PRODUCT, user, ResponseCodes.PASSWORD, password,
                    ResponseCodes.TRANSPORT, new Integer(8) });
            Attributes reply = read(2);
            if (reply.getBoolean(ModeConstants.SUCCESS))
                key = reply.getLong(ModeConstants.USER_ID);
            return reply;
        }

        void close() throws IOException {
            socket.close();
        }
    }
}
