/*
 * Two shared instances put a picked image into the capture panel. The `normal` instance opens a
 * request screen that accepts four JPEG extensions and hands it `capturing` as the follow-up task.
 * When that instance runs, the source's bytes become the panel's snapshot. Both instances share
 * the session listener as their image source.
 */
package unnamed;

public class CaptureImageTask extends Command2 {

	public static final CaptureImageTask normal = new CaptureImageTask (false);

	/**
	 * This is private, so other code reaches it only through the request screen built in `run`,
	 * which keeps the two steps in order.
	 */
	private static final CaptureImageTask capturing = new CaptureImageTask (true);

	private ResponseSource captureSource;

	/**
	 * The flag is not stored; `run` tells the instances apart by identity. Both instances are
	 * built during static initialisation and read `Action3.controller` then, so the controller
	 * must already exist when this class is first used.
	 */
	protected CaptureImageTask (boolean capturing) {
		super (Messages.pictureFromFileTitle, Messages.pictureFromFileDescription);
		this.captureSource = Action3.controller.getSession ().getListener ();
	}

	private void captureImage () {
		CapturePanel cp = Action3.controller.getCapturePanel();
		cp.setCapturing (false);
		cp.initCapture ((byte) 2, -1L, true);
		Log.debug (this, "Setting captured image");
		// The bytes are taken from the source before `clear` runs, so the snapshot is set from the
		// picked image. The panel is pushed only after that.
		cp.setSnapshot (this.captureSource.toBytes ());
		this.captureSource.clear ();
		Action3.pushScreen (cp);
	}

	protected void run () {
		// the capturing instance applies the captured image, the others open a chooser for JPEG files
		if (this == capturing) {
			captureImage ();
		} else {
			final String[] exts = { "jpg", "jpeg", "JPG", "JPEG" };
			// The extension list repeats each name in lower and upper case, so both spellings of
			// jpg and jpeg are offered.
			Action3.pushScreen (this.captureSource.buildSendRequest (capturing, exts));
		}
	}

}
