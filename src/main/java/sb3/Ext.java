/*
 * Polls a socket bridge for the current cell and feeds it into location attributes. prepare opens
 * the socket and puts run on the controller timer. Each run sends a one-byte command and reads one
 * reply line. handleMessage parses that line into the shared CellInfo under the inherited lock and
 * calls markDone when a field changed. onProcess later copies the cell into the CELL table of the
 * attributes, and onDetach cancels polling and closes the streams.
 */
package sb3;

import com.ixrimex.pimp.client.Controller;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import unnamed.LocationTracker;
import unnamed.Extension;
import unnamed.Attributes;
import unnamed.CellInfo;
import unnamed.ChildScreenHolder;
import unnamed.ContentTypes;
import unnamed.Log;
import unnamed.SafeTimerTask;
import unnamed.Sb3DownloadFlow;
import unnamed.Tokenizer;

public final class Ext extends LocationTracker implements Extension, Runnable {
        /**
         * Request sent at the start of every poll; the reply must begin with this same letter as
         * its first field, or handleMessage drops it.
         */
        private static final byte[] command = "i".getBytes();
        private SocketConnection socket;
        private InputStream input;
        private OutputStream output;
        private SafeTimerTask pollTask;
        /**
         * Holds the reply line being read; it is reused across polls, so run clears it first in
         * case an earlier poll stopped mid-line at EOF or on an error.
         */
        private final StringBuffer lineBuffer = new StringBuffer(50);
        private final CellInfo cell = new CellInfo();
        /**
         * Set only in prepare's failure path: true when the connect failed for a reason other than
         * a SecurityException. It stays false after a successful connect, and createView reads it.
         */
        private boolean connected = false;

        
        public final void perform() {
                // Opens no connection itself; the socket is opened by prepare.
                Controller.getInstance().getLocator().addTracker(this);
        }

        
        protected final boolean prepare() {
                try {
                        socket = (SocketConnection) Connector.open("socket://127.0.0.1:8100");
                        // DELAY 0 turns off write coalescing so the one-byte command leaves at
                        // once; KEEPALIVE 1 keeps the idle link probed between polls.
                        socket.setSocketOption(SocketConnection.DELAY, 0);
                        socket.setSocketOption(SocketConnection.KEEPALIVE, 1);
                        input = socket.openInputStream();
                        output = socket.openOutputStream();
                } catch (Exception e) {
                        // Partly opened resources are closed and all three fields nulled, so
                        // onDetach never sees a half-open connection.
                        try {
                                if (input != null) input.close();
                                if (socket != null) socket.close();
                        } catch (IOException ioex) {}
                        socket = null;
                        input = null;
                        output = null;
                        Log.error(this, "can't connect to bridge", e);
                        connected = !(e instanceof  SecurityException);
                        // No poll task is scheduled on failure, so run never executes with null
                        // streams.
                        return  false;
                }
                Log.info(this, "connected to the bridge");
                // Timer.schedule takes milliseconds: the first poll is 10 s after connecting, then
                // one every 120 s. SafeTimerTask logs anything run throws so the shared timer
                // keeps running.
                Controller.getInstance().getTimer().schedule(pollTask = new SafeTimerTask(this), 10000, 120000);
                Log.info(this, "scheduled");
                return  true;
        }

        public final ChildScreenHolder createView() {
                // Null means this extension offers no view.
                return connected ? new Sb3DownloadFlow() : null;
        }

        
        /**
         * Runs on the timer thread and reads at most one line per call. It returns at the first
         * newline, or ends at EOF or on any error, which is only logged, and the next scheduled
         * poll tries again.
         */
        public final void run() {
                boolean isSpace = false; 
                if (lineBuffer.length() > 0) lineBuffer.delete(0, lineBuffer.length());
                try {
                        output.write(command);
                        output.flush();
                } catch (Exception ex) {
                        Log.error(this, "can't send the command", ex);
                        return;
                }
                try {
                        int ch;
                        while ((ch = input.read()) != -1) {
                                switch (ch) {
                                        case '\n': {
                                                // A bare newline is logged and dropped without
                                                // parsing.
                                                if (lineBuffer.length() > 0) {
                                                        String str = lineBuffer.toString();
                                                        Log.debug(this, str);
                                                        handleMessage(str);
                                                        lineBuffer.delete(0, lineBuffer.length());
                                                } else Log.debug(this, "empty string");
                                                // Bytes after the newline stay unread in the stream
                                                // until the next poll.
                                                return;
                                        }
                                        // Example: the reply i;262;;1234;5 is buffered as i;262;
                                        // ;1234;5, so the network field reaches parseIntOrZero as
                                        // a blank and becomes 0.
                                        case ';': {
                                                // a space between two separators keeps the empty field
                                                if (isSpace) lineBuffer.append(' ');
                                                lineBuffer.append((char) ch);
                                                isSpace = true;
                                                break;
                                        }
                                        default: {
                                                // Each byte read becomes one char.
                                                lineBuffer.append((char) ch);
                                                isSpace = false;
                                                break;
                                        }
                                }
                        }
                        Log.debug(this, "EOF");
                }
                catch (Throwable ioex) {
                        Log.error(this, "server error: ", ioex);
                }
        }

        /**
         * Expects the fields in the order command letter, country code, network code, area code,
         * cell id; the four nextToken arguments are evaluated left to right in that order.
         */
        private final void handleMessage(String data) {
                Tokenizer tok = new Tokenizer(data, ";", false);
                if (!"i".equals(tok.nextToken())) {
                        Log.warn(this, "invalid message: " + lineBuffer );
                        return;
                }
                // The update and markDone run under the inherited lock, so code that also locks on
                // it sees the four fields change together.
                synchronized (lock) {
                        if (updateCell(cell,
                                tok.nextToken(),
                                tok.nextToken(),
                                tok.nextToken(),
                                tok.nextToken())) {
                                Log.info(this, "cell changed to " + cell.toString());
                                markDone();
                        }
                }
        }

        /**
         * Null or blank maps to 0; any other non-numeric text throws NumberFormatException up to
         * run.
         */
        private final static int parseIntOrZero(String s) {
                if (s == null) return  0;
                s = s.trim();
                if (s.length() == 0) return 0;
                return  Integer.parseInt(s);
        }

        /**
         * Same rules as parseIntOrZero but in long range, so a cell value beyond int range still
         * parses before updateCell masks it.
         */
        private final static long parseLongOrZero(String s) {
                if (s == null) return  0;
                s = s.trim();
                if (s.length() == 0) return 0;
                return  Long.parseLong(s);
        }


        /**
         * Copies the parsed fields into cell and returns true if country, network, area or the
         * 16-bit cell id differed. extendedId is rewritten on every call but never counts as a
         * change. A parse failure leaves the fields before it already updated.
         */
        private final boolean updateCell(CellInfo cell, String s2, String s3, String s4, String s5) {
                boolean result = false;
                int n;

                if (cell.countryCode != (n = parseIntOrZero(s2))) {
                        result = true;
                        cell.countryCode = n;
                }
                if (cell.networkCode != (n = parseIntOrZero(s3))) {
                        result = true;
                        cell.networkCode = n;
                }
                if (cell.areaCode != (n = parseIntOrZero(s4))) {
                        result = true;
                        cell.areaCode = n;
                }

                // low 16 bits hold the cell id, any higher bit marks an extended id
                long l = parseLongOrZero(s5);
                // Example: 70000 is 0x11170, giving cell id 0x1170 = 4464 with extendedId TRUE,
                // while 4464 alone gives the same id with FALSE. The int mask 0xffff0000 widens to
                // a long with every bit from 16 upward set.
                n = (int)(l & 0xffff);
                if (cell.cellId != n) {
                        result = true;
                        cell.cellId = n;
                }
                cell.extendedId = (l & 0xffff0000) != 0 ? Boolean.TRUE : Boolean.FALSE;
                return  result;
        }

        
        /**
         * Cancels polling before closing, so no further run is scheduled on closed streams. If one
         * close throws, the later closes are skipped, but finally still nulls all three fields.
         */
        protected final void onDetach() {
                if (pollTask != null) {
                        pollTask.cancel();
                        pollTask = null;
                }
                try {
                        if (input != null) input.close();
                        if (output != null) output.close();
                        if (socket != null) socket.close();
                }
                catch (IOException ioex) {
                        // ignore
                } finally {
                        input = null;
                        output = null;
                        socket = null;
                }
                Log.info(this, "destroyed");
        }

        
        /**
         * Writes the last known cell into attrs. A cell id of 0 or below, including the 0 produced
         * for a blank field, removes the CELL entry instead.
         */
        protected final void onProcess(Attributes attrs) {
                if (cell.cellId <= 0) {
                        attrs.removeValue(ContentTypes.CELL);
                } else {
                        Hashtable table;
                        // An existing CELL table is reused, so any other entries in it are kept
                        // and only the five cell keys are overwritten.
                        if (attrs.isMissing(ContentTypes.CELL)) {
                                attrs.putTable(ContentTypes.CELL, table = new Hashtable());
                        } else {
                                table = attrs.getTable(ContentTypes.CELL);
                        }
                        // A null extendedId removes the key rather than writing false.
                        if (cell.extendedId == null) {
                                Attributes.removeEntry(table, ContentTypes.CELL_EXTENDED_ID);
                        } else {
                                Attributes.putBoolean(table, ContentTypes.CELL_EXTENDED_ID, cell.extendedId.booleanValue());
                        }
                        Attributes.putInt(table, ContentTypes.CELL_ID, cell.cellId);
                        Attributes.putInt(table, ContentTypes.CELL_AREA_CODE, cell.areaCode);
                        Attributes.putInt(table, ContentTypes.CELL_COUNTRY_CODE, cell.countryCode);
                        Attributes.putInt(table, ContentTypes.CELL_NETWORK_CODE, cell.networkCode);
                }
        }

        public final String toString() {
                return "SB3";
        }


}
