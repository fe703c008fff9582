/*
 * Supplies the home-screen banner ad through a ConnectionManager and registers itself as the
 * controller's handler. perform builds the manager. loadAd fetches one ad sized to the header,
 * keeps it in currentAd and makes this view current on the main form. paintAd draws that ad
 * centred, or a placeholder text when none is held. openAd and refresh stamp lastAdTime with the
 * current time, while a successful fetch sets it to Long.MAX_VALUE.
 */
package soma;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import unnamed.Extension;
import unnamed.Ad;
import unnamed.AdBase;
import unnamed.AppException;
import unnamed.AppView;
import unnamed.ConnectionManager;
import unnamed.ContactsItem;
import unnamed.HomeScreen;
import unnamed.Log;
import unnamed.Messages;
import unnamed.NavigationAction;
import unnamed.Theme;
import unnamed.UiFactory;

public final class Ext extends AdBase implements Extension, AppView {
	private ConnectionManager banner = null;
	private Ad currentAd = null;

	public final String getAdName() {
		return Messages.adName;
	}

	public final String getAdUrl() {
		return Messages.adUrl;
	}

	public final String getAdText() {
		return Messages.adText;
	}

	public void perform() {
		// perform must run before loadAd or applyMode, which use banner without a null check.
		banner = ConnectionManager.create(823493L, 180, new long[]{39284752L}, Display.getDisplay(Controller.getInstance()), this, true);
		Controller.getInstance().setHandler(this);
	}

	public final void loadAd(int width, int height) {
		Log.info(this, "fetching banner");
		// The width loses the theme margin on both sides, for example 240 with margin 4 gives 232;
		// the height is the home header height.
		banner.setSize(width - (Theme.margin << 1), HomeScreen.headerHeight);
		try {
			// Cleared first, so any failure below leaves null and paintAd shows the placeholder
			// rather than an older ad.
			currentAd = null;
			currentAd = banner.fetchAd(39284752L);
			lastAdTime = Long.MAX_VALUE;
			Log.debug(this, "fetched banner: " + currentAd.getLabel());
		} catch (SecurityException se) {
			Log.warn(this, "user disallowed banner fetch");
		} catch (AppException mz) {
			Log.warn(this, mz);
		} catch (RuntimeException rte) {
			Log.warn(this, rte);
		}
		// Runs whether or not the fetch succeeded.
		UiFactory.getMainForm().setCurrent(this, false);
	}

	protected void applyMode(boolean active) {
		banner.setActive(active);
	}
	
	public final void paintAd(Graphics g, int w, int h) {
		final int clipX = g.getClipX();
		final int clipY = g.getClipY();
		final int clipWidth = g.getClipWidth();
		final int clipHeight = g.getClipHeight();
		// The field is read once, so the null check and the paint use the same ad even if refresh
		// or loadAd replaces it meanwhile.
		final Ad curr = currentAd;
		if (curr == null) {
			g.setColor(Theme.textColor);
			Theme.smallFont.drawString(g, Messages.adPlaceholder, (w >> 1), (h >> 1), 3);		
		} else {
			g.clipRect(0, 0, w, h);
			// Drawing is limited to w by h and the ad is centred, for example w 240 and ad width
			// 216 give x 12; the saved clip is restored after either branch.
			curr.paint((w - curr.getWidth()) >> 1,  (h - curr.getHeight()) >> 1, curr.getWidth(), curr.getHeight(), g);		
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public void onDestroy(boolean isExit) {
		Log.info(this, "ignoring destroyApp");
	}

	public boolean openUrl(String url) {
		new ContactsItem(url, NavigationAction.BACK).activate();
		return false;
	}

	public final boolean openAd() {
		lastAdTime = System.currentTimeMillis();
		if (currentAd != null) {
			// Passes the ad's own command, so the identity check in Ad.onCommand matches and the
			// link opens through the listener.
			currentAd.onCommand(currentAd.getCommand());
		} else {
			new ContactsItem("http://portal.example", NavigationAction.BACK).activate();
		}
		return true;
	}

	public final void refresh() {
		lastAdTime = System.currentTimeMillis();
		currentAd = null;	
	}

	public final void dispose() {
		if (banner != null) {
			banner.close();
		}
	}

	public String toString() {
		return "Soma";
	}


}
