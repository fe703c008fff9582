package unnamed;

public class CaptureImageTask extends Action {

	public static final CaptureImageTask normal = new CaptureImageTask (false);

	private static final CaptureImageTask capturing = new CaptureImageTask (true);

	private ResponseSource captureSource;

	protected CaptureImageTask (boolean capturing) {
		super (Messages.text404, Messages.text405);
		this.captureSource = Ui.controller.getMedia ().getCaptureSource ();
	}

	private void captureImage () {
		CapturePanel cp = Ui.controller.getCapturePanel ();
		cp.setCapturing (false);
		cp.initCapture ((byte) 2, -1L, true);
		Log.debug (this, "Setting captured image");
		cp.setSnapshot (this.captureSource.toBytes ());
		this.captureSource.clear ();
		Ui.show (cp);
	}

	protected void run () {
		// the capturing instance applies the captured image, the others open a chooser for JPEG files
		if (this == capturing) {
			captureImage ();
		} else {
			final String[] exts = { "jpg", "jpeg", "JPG", "JPEG" };
			Ui.show (this.captureSource.createChooser (capturing, exts));
		}
	}

}
