/*
 * Builds the location report for the server from a fixed location name or, without one, from
 * attached trackers. Trackers are added and removed under the object lock; run, in controller mode
 * 16, calls refreshTrackers to fill params and sends them if anything changed or a refresh was
 * requested. destroy detaches every tracker and stops new ones from joining.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Vector;

/**
 * Collects location data from its trackers and sends it to the server.
 */
public final class Locator extends Action3 {

	private ChildScreenHolder listener = null;

	private final Vector trackers = new Vector(5);

	private final Attributes params = new Attributes(6);

	/** Whether at least one tracker is attached */
	private boolean active = false;

	private boolean destroyed = false;

	private boolean needsRefresh = true;

	private String lastLocation = null;

	private String locationId = null;

	protected long lastUpdate;

	public Locator(final String locationId) {
		this.locationId = locationId;
	}

	/**
	 * lastUpdate is set only after a successful send, so a report older than the given time counts
	 * as expired.
	 */
	public final boolean isExpired(final long time) {
		return lastUpdate < time;
	}

	public final void updateTimestamp() {
		lastUpdate = Controller.lastTime;
	}

	public final boolean hasTrackers() {
		return active;
	}

	public final boolean hasLocation() {
		return this.lastLocation != null;
	}

	public void setLocation(final String location) {
		// A whitespace-only name becomes null, which switches reporting back to the trackers; null
		// stays null.
		final String locationId = location == null
				|| location.trim().length() != 0 ? location : null;
		this.locationId = locationId;
		if (controller.getMode() != 16) {
			MenuAction.RESET.activate();
		} else {
			requestUpdate();
		}
		controller.getConfig().saveName(locationId);
	}

	public void requestUpdate() {
		this.needsRefresh = true;
		activate();
	}

	public final synchronized boolean addTracker(LocationTracker handler) {
		if (!destroyed) {
			// For a tracker that refuses to attach, the view of the first such tracker is kept;
			// dispatchTo hands it the next screen once and then forgets it.
			if (!handler.attach(this)) {
				if (listener == null) {
					listener = handler.createView();
				}
				return false;
			} else {
				trackers.addElement(handler);
				active = trackers.size() > 0;
				return true;
			}
		}
		return false;
	}

	public final synchronized boolean attachTracker(LocationTracker tr) {
		return this.addTracker(tr);
	}

	public final boolean dispatchTo(final Action3 screen) {
		if (listener != null) {
			listener.setChild(screen);
			listener.activate();
			listener = null;
			return true;
		}
		return false;
	}

	public synchronized void removeTracker(final LocationTracker locationHandler) {
		locationHandler.detach();
		trackers.removeElement(locationHandler);
		active = trackers.size() > 0;
	}

	public final void run() {
		if (controller.getMode() == 16) {
			// refreshTrackers runs first so params are always rebuilt; needsRefresh is cleared
			// only when the send succeeds, so a failed send is retried on the next run.
			if ((refreshTrackers() || needsRefresh)
					&& sendRequest(params)) {
				needsRefresh = false;
				updateTimestamp();
			}
		} else {
			needsRefresh = true;
		}
	}

	public final boolean refreshTrackers() {
		boolean dataChanged = false;
		// Captured before lastLocation is updated, so trackers learn whether a name was in use
		// before this call.
		final boolean previous = lastLocation != null;
		if (this.lastLocation == null ? this.locationId != null
				: !lastLocation.equals(locationId)) {
			dataChanged = true;
			this.lastLocation = this.locationId;
		}
		// A name replaces any coordinate, cell and accuracy entries so the report carries only the
		// name.
		if (lastLocation != null) {
			params.put(ContentTypes.LOCATION_NAME, lastLocation);
			params.remove(ContentTypes.LOCATION);
			params.remove(ContentTypes.CELL);
			params.remove(ContentTypes.ACCURACY);
		} else {
			params.remove(ContentTypes.LOCATION_NAME);
			synchronized (this) {
				// Uses |= rather than || so every tracker processes params even after one has
				// reported a change.
				for (int i = trackers.size() - 1; i >= 0; i--)
					dataChanged |= ((LocationTracker) trackers.elementAt(i))
							.process(params, previous);
			}
		}
		params.put(ContentTypes.STATUS, controller.getConfig()
				.getStatus());
		return dataChanged;
	}

	public final synchronized void destroy() {
		destroyed = true;
		if (!active) {
			return;
		}
		// A failure in one tracker's detach is swallowed so the rest are still detached.
		for (int i = trackers.size() - 1; i >= 0; i--) {
			try {
				((LocationTracker) trackers.elementAt(i)).detach();
			} catch (final Throwable ex) {
				// ignored
			}
		}
		trackers.removeAllElements();
		active = false;
		Log.info(this, "destroyed all trackers");
	}

	/**
	 * Prepares a fresh location report for the push channel opened at login.
	 */
	public final void prepare() {
		this.needsRefresh = true;
	}

	/**
	 * @return the channel the server pushes location requests to: the server connection
	 */
	public final TcpConnection getChannel() {
		return controller.connection;
	}

	/**
	 * Starts reporting the location over the logged-in connection.
	 */
	public final void start() {
		requestUpdate();
	}

	public Attributes getParams() {
		return this.params;
	}

	public String toString() {
		return "Locator";
	}

}
