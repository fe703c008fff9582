/*
 * Sends one text message to a number through the wireless messaging API and then shows an overlay
 * saying whether it was sent.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Task for sending SMS messages.
 */
public class SmsSender extends Action3 {

	/** Destination number */
	private String number;

	/** Contents of an SMS */
	private String text;

	public SmsSender(String number, String text) {
		this.number = number;
		this.text = text;
	}

	protected void run() {
		if (sendSms()) {
			pushScreen(new OverlayItem(Messages.SMS_SENT,
					NavigationAction.forIndex(0)));
		} else {
			pushScreen(new OverlayItem(Messages.SMS_NOT_SENT,
					NavigationAction.forIndex(0)));
		}
	}

	private final boolean sendSms() {
		showMessage(Messages.SENDING_SMS, Messages.CANCEL);
		MessageConnection conn = null;
		try {
			// A denied permission arrives as SecurityException and is only logged as such; any
			// other failure is logged with the number, and both return false.
			conn = (MessageConnection) Connector.open("sms://" + number);
			TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
			msg.setPayloadText(text);
			conn.send(msg);
			return true;
		} catch (SecurityException sec) {
			Log.info("Action", "user disallowed sms access");
		} catch (Exception e) {
			Log.error("Action", "sending sms to " + number, e);
		} finally {
			// The status shown at the start is hidden on every path, and close errors are ignored.
			hideStatus();
			try {
				conn.close();
			} catch (Exception e) {
			}
			conn = null;
		}
		return false;
	}
}
