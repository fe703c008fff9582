/*
 * Stand-in for the phone's cell-id bridge: a helper program that on a real phone answers on the loopback
 * port 8100. For every line "i" it is sent it answers "i;MCC;MNC;LAC;CID\n" with the serving cell from the
 * system property cell.info "MCC;MNC;LAC;CID" (default 262;1;4711;12345).
 * Run: java -cp <classpath> devices.CellBridge
 */
package devices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class CellBridge implements Runnable {
    public static final int PORT = 8100;

    private final Socket socket;
    private final String answer;

    CellBridge(Socket socket, String answer) {
        this.socket = socket;
        this.answer = answer;
    }

    public static void main(String[] args) throws Exception {
        start().join();
    }

    /** Starts listening on 127.0.0.1:8100 in a background thread */
    public static Thread start() throws IOException {
        final String answer = "i;" + System.getProperty("cell.info", "262;1;4711;12345") + "\n";
        final ServerSocket server = new ServerSocket(PORT, 5, InetAddress.getByName("127.0.0.1"));
        System.out.println("cell bridge on 127.0.0.1:" + PORT + " answering " + answer.trim());
        Thread acceptor = new Thread("cell bridge") {
            public void run() {
                while (true) {
                    try {
                        Thread t = new Thread(new CellBridge(server.accept(), answer), "cell bridge client");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        System.out.println("cell bridge stopped: " + e);
                        return;
                    }
                }
            }
        };
        acceptor.start();
        return acceptor;
    }

    public void run() {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            int ch;
            while ((ch = in.read()) != -1) {
                if (ch == 'i') {
                    out.write(answer.getBytes("US-ASCII"));
                    out.flush();
                }
            }
        } catch (IOException e) {
            // client gone
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
