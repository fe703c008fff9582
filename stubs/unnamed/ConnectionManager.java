/*
 * Stand-in for the mobile ad SDK's connection manager that AdLoader extends (the SDK is not available):
 * it keeps the settings AdLoader reads and answers every ad request itself with "no ads", so no ad is
 * served and no ad server is contacted.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Display;

public abstract class ConnectionManager {
    /** the banner size asked for */
    protected int width;
    protected int height;

    /** the publisher id */
    public long id;

    /** the application showing the ads */
    protected AppView listener;

    /** where ad replies and banners are read from instead of the network; null for the network */
    protected ResourceSource session;

    /** the ad spaces and the refresh cycle in seconds */
    protected long[] adSpaces;
    protected long cycle;

    protected ConnectionManager() {
    }

    /**
     * Creates the ad loader for a publisher.
     * @param pubId the publisher id
     * @param cycle seconds between ads
     */
    public static ConnectionManager create(long pubId, int cycle, long[] adSpaces, Display display, AppView view,
            boolean isOneShot) {
        ConnectionManager manager = new AdLoader();
        manager.init(cycle, pubId, adSpaces, display, view, isOneShot);
        return manager;
    }

    protected void init(long cycle, long pubId, long[] adSpaces, Display display, AppView view, boolean isOneShot) {
        this.cycle = cycle;
        this.id = pubId;
        this.adSpaces = adSpaces;
        this.listener = view;
        this.session = new NoAds();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Requests an ad for the ad space and loads its banner */
    public abstract Ad fetchAd(long adSpace);

    /** Opens the link of the ad the user selected; false if it has none */
    public abstract boolean openLink(Ad ad);

    public abstract void setActive(boolean active);

    public abstract void cancel();

    public abstract ItemData[] requestAds(long adSpace, int count, int width, int height);

    public void close() {
        cancel();
        listener = null;
    }

    /** Answers every ad request with an error status */
    private static final class NoAds implements ResourceSource {
        private static final String REPLY = "<?xml version=\"1.0\"?><response><status>error</status>"
                + "<error><code>42</code><desc>no ads</desc></error></response>";

        public InputStream open(String name) {
            return new ByteArrayInputStream(REPLY.getBytes());
        }

        public void close(String name) {
        }
    }
}
