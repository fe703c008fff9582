package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * The phone camera: one capture source per mode (0 contact avatar, 1 own avatar, 2 gallery/status picture).
 * Running it cancels a capture in progress.
 */
public class CamManager extends Action3 {

    private static CamManager instance = null;

    /** capture sources by mode; their names are the player locators */
    public final MessageListTask[] sources;

    private CamManager(String[] locators) {
        sources = new MessageListTask[] {
                new MessageListTask(Messages.CAMERA_COMMAND_NAME, Messages.CAMERA_COMMAND_HINT, (byte) 0, locators),
                new MessageListTask(Messages.CAMERA_COMMAND_NAME, Messages.CAMERA_COMMAND_HINT, (byte) 1, locators),
                new MessageListTask(Messages.CAMERA_COMMAND_NAME, Messages.CAMERA_COMMAND_HINT, (byte) 2, locators) };
    }

    /**
     * @return the camera, or null if the phone has none
     */
    public static CamManager getInstance() {
        if (instance == null && "true".equals(System.getProperty("supports.video.capture"))) {
            instance = new CamManager(new String[] { "capture://image", "capture://video" });
        }
        return instance;
    }

    /**
     * @return the command capturing a picture for the given mode, or null if it does not apply
     */
    public Command2 capture(byte mode, Topic context) {
        return sources[mode].configure(context);
    }

    /**
     * @return the capture screen for a status picture with the given text
     */
    public static Panel createCameraScreen(String text) {
        final CapturePanel panel = Controller.getInstance().getCapturePanel();
        panel.initCapture((byte) 2, -1L, false);
        panel.setLabel(text);
        return panel;
    }

    /** cancels the capture: stops the viewfinder and shows the capture panel again */
    protected void run() {
        final CapturePanel panel = controller.getCapturePanel();
        panel.stopPlayer();
        controller.showCanvas(controller.getUiState());
        panel.repaintAll();
    }

    public String toString() {
        return "CamManager";
    }
}
