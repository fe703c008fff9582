package unnamed;

/**
 * Location tracker of the lanvilia plug-in, switched on and off by the server's configuration
 * (message 20) with its port and capacity. It adds no data of its own to the location report.
 */
public final class LanviliaTracker extends LocationTracker {
	public final int port;
	public final int capacity;

	public LanviliaTracker(int port, int capacity) {
		this.port = port;
		this.capacity = capacity;
	}

	protected final boolean prepare() {
		Log.info(this, "started");
		return true;
	}

	protected final void onDetach() {
		Log.info(this, "stopped");
	}

	protected final void onProcess(Attributes request) {
	}

	public final String toString() {
		return "LanviLia(" + port + "," + capacity + ")";
	}
}
