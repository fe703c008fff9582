package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

/**
 * A photo/video capture panel.
 */
public class CapturePanel extends Panel implements PlayerListener {

	protected Player player = null;

	protected VideoControl videoControl = null;

	/** shows the panel is on the capture mode ie. capturing a photo */
	protected boolean capturing = false;

	/** image taken with the captureImage() method */
	private byte[] snapshot = null;

	private Image image;

	/** label for the panel */
	private String statusText = Messages.captureStatus;

	/** indicator for the current rotation angle for screen display */
	private int rotation = 6;

	/** should the panel start the capture automatically after creation */
	private boolean pendingStart = false;

	/** the thread scaling the snapshot, started once per capture */
	private Thread layout = null;

	private long contentId;

	private byte mode;

	public CapturePanel() {
		super(28);
		setLabel(Messages.captureTitle);
		setItem(EmptyLabel.getInstance());
	}

	/**
	 * Rotation steps through 3, 6, 9 and 12. Both 6 and any unlisted value draw unrotated.
	 */
	private int mapRotation(int rotationDegrees) {
		switch (rotationDegrees) {
		case 3:
			return Sprite.TRANS_ROT270;
		case 9:
			return Sprite.TRANS_ROT90;
		case 12:
			return Sprite.TRANS_ROT180;
		}
		return Sprite.TRANS_NONE;
	}

	/** @see BaseScreen */
	protected void paintContent(Graphics g) {
		int h = paintItems(g);

		if (capturing) {
			Log.debug(this, "Capturing");
			// paint nothing while the camera view is shown
			rotation = 6;
			// An empty clip turns every later draw through g in this call into a no-op, so nothing
			// covers the video overlay.
			g.setClip(0, 0, 0, 0);
		} else if (image != null) {
			// we have a captured image, draw it
			Log.debug(this, "Painting captured");
			
			int x1 = (width >> 1);
			int y1 = (height + h - Theme.margin) >> 1;
			// Only mode 2 allows rotation; other modes always draw unrotated.
			if (mode != 2) {
				rotation = 6;
			}
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), mapRotation(rotation), x1, y1, Graphics.HCENTER
							| Graphics.VCENTER);
		
			if (mode == 2) {
				// draw arrows because we can rotate it
				int size = Theme.arrowSize;
				int y = (height >> 1) - size;
				int x = size >> 1;
	
				x += size;
	
				// draw left arrow (TODO use some nicer graphics)
				g.fillTriangle(x, y, x, y + (size << 1), x - size, y + size);
				// This mirrors x for the right arrow. For example, size 8 puts the left tip at 4
				// and the right tip at width - 4.
				x = width - x;
				g.fillTriangle(x, y, x, y + (size << 1), x + size, y + size);
			}
		} else {
			// draw the normal status label
			g.setColor(Theme.textColor);
			Theme.textFont.drawText(g, statusText, (width >> 1), (height + h - Theme.margin) >> 1, Graphics.HCENTER
							| Graphics.VCENTER);
			// The layout check starts at most one LayoutThread per capture. initCapture clears it
			// for the next one.
			if (pendingStart &&
					image == null && layout == null) {
				// start capturing automatically
				layout = new LayoutThread(this);
				layout.start();
			}
		}
	}

	/** Initializes the capture state */
	protected final void initCapture(byte mode, long id, boolean immediateCapture) {
		Log.debug(this, "Initialize capture panel");
		this.mode = mode;
		this.contentId = id;
		capturing = false;
		this.pendingStart = immediateCapture;
		layout = null;
	}

	/** @see BaseScreen */
	protected final void onSelect() {
		// respect the default mappings
		onOptions();
	}

	protected final void onCancel() {
		// respect the default mappings
		onOptions();
	}
	
	/** Returns the left label name based on the current state. */
	protected final String getLeftLabel() {
		if (capturing) {
			return Messages.cancelLabel;
		}

		return Messages.captureOptionsLabel;
	}

	/** @see BaseScreen */
	protected final void onOptions() {
		if (capturing) {
			// cancel has been selected
			Controller.getInstance().getMediaSource().activate();
		} else {
			// upload the picture
			createUpload().activate();
		}
	}

	private final Action3 createUpload() {
		return UploadTask.create(mode, contentId);
	}

	/** @see BaseScreen */
	protected final void onLeftKey() {
		// While capturing or while pendingStart is set, the left key resets the panel instead of
		// starting another capture.
		if (capturing || pendingStart) {
			// reset capture panel
			TextEditor.getInstance().clear();
			ShowScreenTask.RESET.activate();
		} else {
			// start capturing
			startPlayer();
		}
	}

	/** @see BaseScreen */
	protected final void onRightKey() {
		// respect the default mappings
		onLeftKey();
	}

	/** Starts the player. */
	protected final boolean startPlayer() {
		Log.info(this, "Captured mode");
		// avoid painting stale content
		reset();
		statusText = Messages.captureStatus;
		repaintAll();

		// A second start while the camera runs only logs a warning and still reports success.
		if (!capturing) {
			Player newPlayer = createRealizedPlayer();
			if (newPlayer == null) {
				return false;
			}

			VideoControl newControl = initVideoControl(newPlayer);
			if (newControl == null) {
				newPlayer.close();
				return false;
			}

			try {
				newPlayer.start();
				newControl.setVisible(true);
			} catch (MediaException e) {
				Log.error(this, "failed to start the player", e);
				newPlayer.close();
				return false;
			}
			// The fields are set only after start succeeds, so a failed attempt never leaves a
			// half-built player in them. Capturing turns true later through playerUpdate.
			player = newPlayer;
			videoControl = newControl;

			repaintAll();
			Controller.getInstance().showCanvas(FullScreenCanvas.getInstance());
		} else {
			Log.warn(this, "Player was in capture mode");
		}
		return true;
	}

	protected Player createRealizedPlayer() {
		Player newPlayer = createPlayer();
		if (newPlayer == null) {
			return null;
		}

		try {
			// The listener is added before realize so that capturing tracks every later state
			// change.
			newPlayer.addPlayerListener(this);
			// get resources
			newPlayer.realize();
		} catch (MediaException e) {
			Log.error(this, "failed to realize the player", e);
			newPlayer.close();
			return null;
		}
		return newPlayer;
	}

	protected final Player createPlayer() {
		Player newPlayer = null;
		// Sources are indexed by mode, so mode must be a valid index. URLs are tried in order and
		// the first player created wins. The method returns null when all fail or the list is
		// empty.
		String[] urls = Controller.getInstance().getMediaSource().sources[mode].getNames();
		for (int c = 0; c < urls.length; c++) {
			String url = urls[c];
			try {
				newPlayer = Manager.createPlayer(url);
				Log.info(this, "image player: '" + url + "' created ok");
				break;
			} catch (Exception ex) {
				Log.warn(this, "failed to create " + url + ": " + ex.getMessage());
			}
		}

		return newPlayer;
	}

	private final VideoControl initVideoControl(Player player) {
		VideoControl controller = null;
		try {
			controller = (VideoControl) player.getControl("VideoControl");
			controller.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, Controller.getInstance().getUiState());

			// set the display location to match with the content
			// screen. hide the top content
			int contHeight = getContentHeight();
			int availableHeight = height - contHeight - Theme.margin;
			int availableWidth = width - (Theme.margin << 1);

			int sw = controller.getSourceWidth();
			int sh = controller.getSourceHeight();

			Log.debug(this, "original: source=" + sw + "x" + sh + " avail=" + availableWidth + "x" + availableHeight);

			int w, h;
			// The source's wider side is fitted to the available area, and square sources take the
			// height branch. For example, 640x480 into 200x150 gives w 200 and h 200*480/640 =
			// 150.
			if (sw > sh) {
				// keep the width, change height
				w = availableWidth;
				h = (w * sh) / sw;
			} else {
				// change width, keep the height
				h = availableHeight;
				w = (h * sw) / sh;
			}

			// center
			int x = (width - w) >> 1;
			// The view sits below the content header, centred in the leftover height.
			int y = Theme.topMargin + contHeight + (((availableHeight - h) >> 1));

			controller.setDisplayLocation(x, y);
			controller.setDisplaySize(w, h);

			Log.info(this, "created embedded control (" + w + "x" + h + ") at (" + x + "," + y + ")");
		} catch (SecurityException ex) {
			Log.error(this, "failed to create control", ex);
			// hide and abort
			return null;
		} catch (MediaException e) {
			// A failure to show the embedded display retries in full screen. A SecurityException
			// aborts without retrying.
			Log.warn(this, "failed to create embedded controll, will try fullscreen: " + e);
			try {
				controller.setDisplayFullScreen(true);
				Log.info(this, "created fullscreen control");
			} catch (Exception ex) {
				Log.error(this, "failed to create control", ex);
				// hide and abort
				return null;
			}
		}

		return controller;
	}

	/** Stops the player. */
	protected final void stopPlayer() {
		if (capturing) {
			try {
				Log.info(this, "hiding camera");
				videoControl.setVisible(false);
				player.stop();
			} catch (Exception ex) {
				Log.error(this, "failed to stop the player", ex);
			}
			// The player is closed even when hiding or stopping it fails. The capturing flag is
			// cleared later by playerUpdate when the CLOSED state arrives, not here.
			player.close();
			player = null;
			videoControl = null;
		}
	}

	/**
	 * Takes the image
	 * 
	 * @return always null
	 */
	public String captureImage(String encoding) {
		// A size is added only when the encoding has no width and a capture width is configured.
		// For example, "encoding=jpeg" becomes "encoding=jpeg&width=W&height=H". Otherwise the
		// sized attempt is skipped.
		String snapEncoding =
			// request smaller than normal images if given
			(encoding.indexOf("&width=") == -1 && AppConfig.getCaptureWidth() != null) ? encoding
							+ "&width=" + AppConfig.getCaptureWidth() + "&height=" + AppConfig.getCaptureHeight()
							: null;

		onSnapshotTaken();

		Log.info(this, "Capturing image with encoding: " + encoding);

		if (snapEncoding != null) {
			try {

				snapshot = videoControl.getSnapshot(snapEncoding);

			} catch (MediaException e) {
				// ignore this
				Log.warnWithCause(this, "Failed to get snapshot with: " + snapEncoding, e);
			} catch (SecurityException ex) {
				Log.error(this, "capture the image disallowed", ex);
				ErrorReport.create(Messages.captureDisallowedTitle, this, "capture the image disallowed: " + ex.getMessage(), ex).show();
				statusText = Messages.captureFailedStatus;
				reset();
				stopPlayer();
				return null;
			}
		}
		// This is also reached when the sized attempt failed with a MediaException. A
		// SecurityException on either attempt stops the player and returns early.
		if (snapshot == null) {
			try {
				snapshot = videoControl.getSnapshot(encoding);
			} catch (SecurityException ex) {
				Log.error(this, "capture the image disallowed", ex);
				ErrorReport.create(Messages.captureDisallowedTitle, this, "capture the image disallowed: " + ex.getMessage(), ex).show();
				// go back to content screen
				statusText = Messages.captureFailedStatus;
				reset();
				stopPlayer();
				return null;
			} catch (MediaException e) {
				Log.error(this, "failed to capture the image", e);
				ErrorReport.create(Messages.captureErrorTitle, this, "failed to capture the image: " + e.getMessage(), e).show();
				// go back to content screen
				statusText = Messages.captureFailedStatus;
				reset();
				stopPlayer();
				return null;
			}
		}

		statusText = Messages.capturedStatus;
		stopPlayer();
		// Both bounds use the same value, so the thumbnail fits a square. For example, width 240,
		// margin 4 and content height 32 give a 200x200 box.
		image = createThumbnail(snapshot, width - Theme.margin - Theme.margin - getContentHeight(), width
						- Theme.margin - Theme.margin - getContentHeight());
		repaintAll();
		return null;
	}

	/** Hook called before the snapshot is taken. */
	public void onSnapshotTaken() {
	}

	public final String getSnapshotString() {
		return snapshot == null ? null : (new String(Base64.encode(snapshot)));
	}

	protected int getRotation() {
		return rotation;
	}

	protected final byte[] getSnapshot() {
		return snapshot;
	}

	protected final int getSnapshotSize() {
		// The byte count is scaled by 1.4 and divided by 1024. For example, 10240 bytes give
		// 14336, reported as 14.
		return snapshot == null ? 0 : (snapshot.length * 140 / 100) >> 10; // kB;
	}

	/** Reset the panel state. */
	public final void reset() {
		image = null;
		snapshot = null;
		rotation = 6;
	}

	/**
	 * Creates a thumbnail image from the given image data.
	 * 
	 * @param data
	 *            the image data to scale
	 * @param maxWidth
	 *            maximum width
	 * @param maxHeight
	 *            maximum heigth
	 * @return the scaled image
	 */
	public final Image createThumbnail(byte[] data, int maxWidth, int maxHeight) {
		if (data == null) {
			return null;
		}

		Image full = null;
		Log.info(this, "Creating image object for scaling for thumbnail");
		try {
			full = Image.createImage(data, 0, data.length);
		} catch (Throwable t) {
			Log.error(this, "Cannot create image", t);
			// Any decoding failure, including malformed data, reaches the caller as an
			// OutOfMemoryError.
			throw new OutOfMemoryError();
		}

		int w = full.getWidth();
		int h = full.getHeight();

		// This only shrinks. It fits the width first and falls back to the height: 640x480 into
		// 200x200 gives 200x150, and 480x640 gives 150x200.
		if (w > maxWidth || h > maxHeight) {
			// resize
			int tmpW = maxWidth;
			int tmpH = (tmpW * h) / w;

			if (tmpH > maxHeight) {
				tmpH = maxHeight;
				tmpW = (tmpH * w) / h;
			}

			// log
			Log.info(this, "scaling thumb:" + tmpW + "x" + tmpH + " max:(" + maxWidth + "x" + maxHeight + ")");

			// create the scaled image TODO speed up this
			Image scaled = scaleImage(full, tmpW, tmpH);
			return scaled;
		} else {
			// use as is
			return full;
		}
	}

	public Image scaleImage(Image src, int w, int h) {
		Image scaled = Image.createImage(w, h);
		Graphics g = scaled.getGraphics();

		int sw, sh;
		sw = src.getWidth();
		sh = src.getHeight();
		// Nearest-neighbour sampling with one drawRegion call per destination pixel, so the cost
		// grows with w*h.
		for (int dx = 0; dx < w; dx++) {
			int x = (sw * dx) / w;
			for (int dy = 0; dy < h; dy++) {
				int y = (sh * dy) / h;
				g.drawRegion(src, x, y, 1, 1, 0, dx, dy, Graphics.TOP | Graphics.LEFT);
			}
		}

		return scaled;
	}

	// *************************** LISTENERS
	// **********************************
	/** @see PlayerListener */
	public void playerUpdate(Player p, String event, Object eventData) {
		// The capturing flag follows the player state, not the event name. States other than
		// STARTED and CLOSED leave it unchanged.
		if (p.getState() == Player.STARTED) {
			capturing = true;
		} else if (p.getState() == Player.CLOSED) {
			capturing = false;
		}

		repaintAll();
		refresh();
	}

	/** Rotates the captured image back */
	protected void onPointerLeft() {
		previousRotation();
		repaintAll();
	}

	/** Rotates the captured image forward */
	protected void onPointerRight() {
		nextRotation();
		repaintAll();
	}

	/** Steps the rotation forward */
	private void nextRotation() {
		if (mode != 2) {
			return;
		}
		// Cycles 3, 6, 9, 12 and wraps to 3.
		rotation += 3;
		if (rotation > 12) {
			rotation = 3;
		}
	}

	/** Steps the rotation back */
	private void previousRotation() {
		if (mode != 2) {
			return;
		}
		rotation -= 3;
		// Cycles 12, 9, 6, 3 and wraps to 12.
		if (rotation <= 0) {
			rotation = 12;
		}
	}

	/**
	 * Call this when the screen is touch pressed.
	 */
	protected void pointerPressed(int x, int y) {
		if (image != null) {
			int w = image.getWidth();
			int startX = (width - w) >> 1;
			// Taps beside the thumbnail rotate it; taps on it do nothing.
			if (x < startX) {
				onPointerLeft();
			} else if (x > width - startX) {
				onPointerRight();
			}
		}
	}

	public void setCapturing(boolean capturing) {
		this.capturing = capturing;
	}

	public void setSnapshot(byte[] snapshot) {
		this.snapshot = snapshot;
	}

	static Image peekSnapshot(CapturePanel p) {
		// Requires a non-null snapshot.
		return Image.createImage(p.snapshot, 0, p.snapshot.length);
	}

	static int getPanelWidth(CapturePanel p) {
		return p.width;
	}

	static int getPanelWidthCopy(CapturePanel p) {
		return p.width;
	}

	static void assignImage(CapturePanel p, Image img) {
		p.image = img;
	}

}
