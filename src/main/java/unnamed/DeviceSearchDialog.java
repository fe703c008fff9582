package unnamed;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

/**
 * Lists the Bluetooth devices as the device discovery finds them; choosing one connects the GPS tracker to it.
 */
public final class DeviceSearchDialog extends MenuPanel implements DiscoveryListener {
	private final ItemList devices = new ItemList(5, true);
	private final TextLabel status = new TextLabel();
	private DiscoveryAgent agent = null;
	private boolean searching = false;
	private boolean failed = false;

	public DeviceSearchDialog() {
		super(100);
		setLabel(Messages.gpsConnectLabel);
		setMenu(devices);
		status.setValue(new Object() {
			public String toString() {
				return statusText();
			}
		});
		setItem(status);
	}

	/**
	 * Starts the device discovery; found devices are added to the list
	 */
	public final void startSearch() {
		devices.clearAll();
		failed = false;
		try {
			agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
			searching = agent.startInquiry(DiscoveryAgent.GIAC, this);
		} catch (BluetoothStateException e) {
			Log.error(this, "can't search devices", e);
			failed = true;
		} catch (RuntimeException e) {
			Log.error(this, "no Bluetooth", e);
			failed = true;
		}
		repaintAll();
	}

	public final void deviceDiscovered(RemoteDevice device, DeviceClass deviceClass) {
		Log.debug(this, "found " + device.getBluetoothAddress());
		devices.appendItem(new DeviceItem(device));
		if (!devices.hasSelection()) {
			devices.setSelection(0);
		}
		repaintAll();
	}

	public final void inquiryCompleted(int discType) {
		Log.debug(this, "search ended: " + discType);
		searching = false;
		failed = discType == DiscoveryListener.INQUIRY_ERROR;
		repaintAll();
	}

	public final void servicesDiscovered(int transID, ServiceRecord[] serviceRecords) {
	}

	public final void serviceSearchCompleted(int transID, int respCode) {
	}

	protected final void onDetach() {
		if (searching && agent != null) {
			agent.cancelInquiry(this);
			searching = false;
		}
	}

	/** The search state shown above the list */
	private final String statusText() {
		if (failed) {
			return Messages.deviceSearchFailed;
		}
		return searching ? Messages.deviceSearchRunning + devices.count() : devices.count() + Messages.deviceSearchFound;
	}
}
