package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Graphics;

public abstract class AdBase implements Callback {

	protected AdBase() {
		// Registering here, in the superclass constructor, means every subclass instance is a
		// listener from construction on, even before the subclass constructor body runs.
		Controller.getInstance().addEventListener(this);
	}
	/**
	 * When the last ad was closed or opened; Long.MAX_VALUE while an ad is shown
	 */
	protected long lastAdTime = 0;

	/**
	 * Interval between ads in milliseconds,
	 * Long.MAX_VALUE when ads are not shown at all
	 */
	protected long adInterval = Long.MAX_VALUE;

	/**
	 * Applies ad configuration from given attributes
	 */
	public void update(Attributes attrs) {
        // A missing SHOW_ADS key counts as false, so ads stay off unless the server asks for them.
        boolean show = !attrs.isMissing(ConfigKeys.SHOW_ADS) &&
            attrs.getBoolean(ConfigKeys.SHOW_ADS);
        if (show) {
            long interval = attrs.getInt(ConfigKeys.AD_MINUTES);
            // Minutes to milliseconds in long arithmetic, e.g. 5 minutes gives 300000.
            adInterval = interval * 60 * 1000L;
            boolean prod = !attrs.isMissing(ConfigKeys.PRODUCTION_ADS) &&
                attrs.getBoolean(ConfigKeys.PRODUCTION_ADS);
            Log.debug(this, "Configured, showing " +
                (prod ? "production" : "test") +
                " ads every " + interval + " minutes");
            applyMode(prod);
        } else {
            // With Long.MAX_VALUE, isDue stays false for any non-negative time and lastAdTime.
            adInterval = Long.MAX_VALUE;
            Log.debug(this, "Configured for not showing ads at all");
        }
	}

	protected abstract void applyMode(final boolean prod);

	/**
	 * Determines whether it is appropriate time
	 * to show ad to the user
	 * @param currTime - current time (application time)
	 * @return true if ad should be shown
	 */
	public boolean isDue(final long currTime) {
		// Strictly more than adInterval must have passed, e.g. last 1000, interval 300000: due
		// from 301001 on. While lastAdTime is Long.MAX_VALUE this is never true.
		return (currTime - adInterval) > lastAdTime;
	}

	/**
	 * Retrieves ad name
	 */
	public abstract String getAdName();

	/**
	 * Retrieves ad URL
	 */
	public abstract String getAdUrl();
	
	/**
	 * Retrieves ad text
	 */
	public abstract String getAdText();

  /**
	 * Paints ad
	 *
	 * @param g graphics to paint with
	 * @param width width of the ad's area
	 * @param height height of the ad's area
	 */
	public abstract void paintAd(final Graphics g, int width, int height);

	/**
	 * Fetches an ad of the given size and shows it on the home screen
	 */
	public abstract void loadAd(int width, int height);

	/**
	 * Opens the ad the user selected
	 * @return true if a screen was opened for it
	 */
	public abstract boolean openAd();

	/**
	 * Refreshes the ad
	 */
	public abstract void refresh();

	/**
	 * Disposes the ad
	 */
	public abstract void dispose();
}
