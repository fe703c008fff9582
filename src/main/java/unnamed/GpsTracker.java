package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class GpsTracker extends LocationTracker implements Runnable {
	private static GpsTracker instance;

	private LocationData lastFix;

	private String address;
	private StreamConnection connection;
	private boolean connected;

	private GpsTracker() {
	}

	public static GpsTracker getInstance() {
		if (instance == null)
			instance = new GpsTracker();

		return instance;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean hasFix() {
		return lastFix != null ? lastFix.valid : false;
	}

	public final String toString() {
		if (connected) {
			return hasFix() ? Messages.gpsFixedStatus : Messages.gpsConnectedStatus;
		} else {
			return Messages.gpsOffStatus;
		}
	}

	public void connect(String address) {
		disconnect();

		this.address = address;

		new Thread(this).start();
	}

	public void disconnect() {
		if (connected) {
			try {
				connected = false;
				connection.close();
			} catch (IOException e) {
				Log.error(this, e.getMessage(), e);
			}
		}
	}

	private LocationData parseSentence(String sentence) {
		Tokenizer tok = new Tokenizer(sentence, ",", true);

		if ("$GPRMC".equals(nextField(tok))) {
			LocationData nmea = new LocationData();
			String temp;

			if ((temp = nextField(tok)) != null) {
				nmea.timeStamp = temp.substring(0, 2) + ":" + temp.substring(2, 4) + ":" + temp.substring(4, 6);
			}

			nmea.valid = "A".equals(nextField(tok));
			if (nmea.valid) {
				temp = nextField(tok);
				nmea.latitude = Long.parseLong(temp.substring(0, 2)) * 1000000;
				nmea.latitude += (Long.parseLong(temp.substring(2, 4) + temp.substring(5)) * 10) / 6;
				nmea.latitudeDir = nextField(tok);

				temp = nextField(tok);
				nmea.longitude = Long.parseLong(temp.substring(0, 3)) * 1000000;
				nmea.longitude += (Long.parseLong(temp.substring(3, 5) + temp.substring(6)) * 10) / 6;
				nmea.longitudeDir = nextField(tok);
			}

			return nmea;
		}

		return null;
	}

	/** Reads the next field of a sentence, keeping empty fields (null) in their place */
	private static String nextField(Tokenizer tok) {
		String field = tok.nextToken();
		if (field == null || ",".equals(field)) {
			return null;
		}
		tok.nextToken(); // the comma after the field
		return field;
	}

	public void run() {
		Reader reader = null;
		try {
			Log.debug(this, "starting GPS readouts");

			Log.debug(this, "connecting bluetooth device");
			String url = "btspp://" + address + ":1";
			connection = (StreamConnection) Connector.open(url, Connector.READ_WRITE);
			connected = true;

			Log.debug(this, "bluetooth device connected");

			Log.debug(this, "registering as location tracker");
			Controller.getInstance().getLocator().addTracker(this);

			Log.debug(this, "configuring GPS");
			final Writer writer = new OutputStreamWriter(connection.openDataOutputStream());
			// SiRF commands selecting which NMEA sentences the device sends
			writer.write("$PSRF103,00,00,00,01*24\r\n");
			writer.write("$PSRF103,01,00,00,01*25\r\n");
			writer.write("$PSRF103,02,00,00,01*26\r\n");
			writer.write("$PSRF103,03,00,00,01*27\r\n");
			writer.write("$PSRF103,05,00,00,01*21\r\n");
			writer.write("$PSRF103,06,00,00,01*22\r\n");
			writer.write("$PSRF103,08,00,00,01*2c\r\n");
			writer.write("$PSRF103,04,00,05,01*25\r\n");
			writer.close();

			Log.debug(this, "GPS configured");

			Log.debug(this, "starting readouts");

			reader = new InputStreamReader(connection.openInputStream());
			final StringBuffer sentence = new StringBuffer();
			int ch;

			while (connected) {
				sentence.setLength(0);

				// skip to the start of the next sentence; the end of the stream ends the readouts
				while ((ch = reader.read()) != '$' && ch != -1) {
				}
				if (ch == -1) {
					break;
				}

				sentence.append((char) ch);

				while ((ch = reader.read()) != '\r' && ch != '\n' && ch != -1) {
					sentence.append((char) ch);
				}

				try {
					final LocationData lastFix = parseSentence(sentence.toString());

					if (lastFix != null && !lastFix.equals(this.lastFix)) {
						this.lastFix = lastFix;
						markDone();

						Log.debug(this, "GPS readout: " + lastFix);
					}
				} catch (Exception e) {
					Log.error(this, e.getMessage(), e);
				}
			}
		} catch (Exception e) {
			Log.error(this, e.getMessage(), e);
		} finally {
			connected = false;

			Log.debug(this, "unregistering as location tracker");
			Controller.getInstance().getLocator().removeTracker(this);
			try {
				if (reader != null) {
					reader.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (IOException e) {
				Log.error(this, e.getMessage(), e);
			}
		}
	}

	protected boolean prepare() {
		Log.debug(this, "initializing GPS tracker");

		return true;
	}

	protected void onDetach() {
	}

	protected void onProcess(Attributes request) {
		if (lastFix != null && lastFix.valid) {
			final Hashtable location = new Hashtable();

			request.putTable(ContentTypes.LOCATION, location);
			Attributes.putLong(location, ContentTypes.LATITUDE, "N".equals(lastFix.latitudeDir) ? lastFix.latitude : -lastFix.latitude);
			Attributes.putLong(location, ContentTypes.LONGITUDE, "E".equals(lastFix.longitudeDir) ? lastFix.longitude : -lastFix.longitude);
		} else {
			request.removeValue(ContentTypes.LOCATION);
		}
	}
}
