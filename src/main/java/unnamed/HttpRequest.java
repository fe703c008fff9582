package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * State 1 is initial, 2 set by disconnect, 3 on failure, 4 on success. Every write past 1 is
 * guarded by state < 2, so the first of 2, 3 or 4 sticks.
 */
public abstract class HttpRequest extends Action3 implements Runnable {
    private HttpConnection connection = null;

    protected final boolean usePost;

    protected final boolean async;

    private int state = 1; // initial

    private byte[] response = null;

    protected HttpRequest(boolean post, boolean asynch) {
        usePost = post;
        async = asynch;
    }

    protected void addParams(Hashtable params) {
    }

    protected abstract String getUrl();

    protected abstract void onResponse();

    protected void onBeforeRun() {
    }

    protected abstract String getTitle();

    public final int getState() {
        return state;
    }

    public final byte[] getResponseBody() {
        return response;
    }

    /**
     * request() always leaves state above 1. A later engine-thread run therefore calls onResponse
     * instead of starting another thread.
     */
    public final void run() {
        if (async) {
            if (Thread.currentThread() == controller.engine) {
                if (state == 1) {
                    onBeforeRun();
                    new Thread(this).start();
                } else {
                    onResponse();
                    // The body is released after onResponse, so getResponseBody is only useful
                    // inside onResponse.
                    response = null;
                }
            } else {
                request();
                activate();
            }
        } else {
            onBeforeRun();
            showMessage(getTitle(), Messages.loadingText);
            request();
            hideStatus();
            onResponse();
            response = null;
        }
    }

    private final void request() {
        DataInputStream response = null;
        OutputStream out = null;
        
        final String url = getUrl();
        if (url == null) {
            if (state < 2)
                state = 3;
            Log.info(this, "invalid request");
            return;
        }
        try {
            // A disconnect before this point makes the request return without opening a
            // connection.
            if (state > 1)
                return;
            state = 1;
            connection = (HttpConnection) Connector.open(url);
            connection.setRequestProperty("User-Agent", AppConfig.getUserAgent());
            if (usePost) {
                final Hashtable params = new Hashtable(10);
                addParams(params);
                final StringBuffer sb = new StringBuffer();
                final Enumeration keys = params.keys();
                while (keys.hasMoreElements()) {
                    final String key = (String) keys.nextElement();
                    // Pairs are joined without URL encoding, in Hashtable order. Values must
                    // arrive already encoded.
                    sb.append(key).append('=').append((String) params.get(key));
                    if (keys.hasMoreElements())
                        sb.append('&');
                }
                // Content-Length must count encoded bytes, not characters.
                final byte[] bytes = sb.toString().getBytes();
                connection.setRequestMethod(HttpConnection.POST);
                connection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("Connection", "keep-alive");
                try {
                out = connection.openOutputStream();
                out.write(bytes);
                } finally {
                    if(out != null)out.close();
                }
                controller.addCounter(bytes.length);
            } else {
                Log.debug(this, "Seting get request to server: GET");
                connection.setRequestMethod(HttpConnection.GET);
            }
            controller.addCounter(50);
            // Any status other than 200 counts as failure.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                Log.warn(this, "Response code is not OK");
                if (state < 2)
                    state = 3;
                return;
            }
            // Zero length leaves the body null while still reaching state 4. A negative length
            // means no length header.
            int length = (int)connection.getLength();
            Log.debug(this, "Response length is: " + length);
            if (length > 0) {
                response = connection.openDataInputStream();
                this.response = new byte[length];
                // A shorter stream makes readFully throw, which ends in state 3.
                response.readFully(this.response);
                controller.addCounter(length);
            } else if (length < 0) {
                // no length given (chunked reply): read to the end of the stream
                response = connection.openDataInputStream();
                final ByteArrayOutputStream body = new ByteArrayOutputStream();
                final byte[] chunk = new byte[1024];
                int read;
                while ((read = response.read(chunk)) != -1)
                    body.write(chunk, 0, read);
                this.response = body.toByteArray();
                controller.addCounter(this.response.length);
            }
        } catch (Throwable t) {
            if (state < 2)
                state = 3;
            Log.error(this, "Request error", t);
            t.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (Throwable t) {
            }
            out = null;
            try {
                if (response != null)
                    response.close();
            } catch (Throwable t) {
            }
            response = null;
            try {
                if (connection != null)
                    connection.close();
            } catch (Throwable t) {
            }
            connection = null;
        }
        // Reached only when the try completes. Earlier returns keep state 1, 2 or 3.
        if (state < 2)
            state = 4;
    }

    /**
     * JobRunner.cancel calls this from a thread other than the one running request().
     */
    protected final void disconnect() {
        try {
            if (connection != null)
                connection.close();
        } catch (Throwable t) {
            Log.error(this, "Failed to close", t);
        }
        if (state < 2)
            state = 2;
    }
}
