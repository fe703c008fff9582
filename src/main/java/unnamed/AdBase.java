package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Graphics;

public abstract class AdBase implements Callback {

	protected AdBase() {
		Controller.getInstance().addEventListener(this);
	}
	/**
	 * Threshold used when checking whether an ad is due
	 */
	protected long minGap = 0;;

	/**
	 * Interval between ads in milliseconds,
	 * Long.MAX_VALUE when ads are not shown at all
	 */
	protected long nextAllowed = Long.MAX_VALUE;

	/**
	 * Applies ad configuration from given attributes
	 */
	public void update(Attributes attrs) {
        boolean show = !attrs.isMissing(ConfigKeys.SHOW_ADS) &&
            attrs.getBoolean(ConfigKeys.SHOW_ADS);
        if (show) {
            long interval = attrs.getInt(ConfigKeys.AD_MINUTES);
            nextAllowed = interval * 60 * 1000L;
            boolean prod = !attrs.isMissing(ConfigKeys.PRODUCTION_ADS) &&
                attrs.getBoolean(ConfigKeys.PRODUCTION_ADS);
            Log.debug(this, "Configured, showing " +
                (prod ? "production" : "test") +
                " ads every " + interval + " minutes");
            applyMode(prod);
        } else {
            nextAllowed = Long.MAX_VALUE;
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
		return (currTime - nextAllowed) > minGap;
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
	 * @param x left border for ad
	 * @param y top border for ad
	 */
	public abstract void paintAd(final Graphics g, int x, int y);

	/**
	 * Tells ad that user clicked on it with pointer
	 */
	public abstract void onPointer(int x, int y);

	/**
	 * Whether or not ad is ready to be shown
	 */
	public abstract boolean isReady();

	/**
	 * Refreshes the ad
	 */
	public abstract void refresh();

	/**
	 * Disposes the ad
	 */
	public abstract void dispose();
}
