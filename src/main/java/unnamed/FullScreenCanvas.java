package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full screen canvas the camera viewfinder is shown on; fire takes the picture, other keys cancel.
 */
public final class FullScreenCanvas extends Canvas {

    private static FullScreenCanvas instance = null;

    private FullScreenCanvas() {
        setFullScreenMode(true);
    }

    public static FullScreenCanvas getInstance() {
        if (instance == null) {
            instance = new FullScreenCanvas();
        }
        return instance;
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    protected void keyPressed(int keyCode) {
        final Controller controller = Controller.getInstance();
        if (getGameAction(keyCode) == FIRE) {
            controller.getCapturePanel().captureImage("encoding=jpeg");
            controller.showCanvas(controller.getUiState());
        } else {
            controller.getMediaSource().activate();
        }
    }

    protected void pointerPressed(int x, int y) {
        keyPressed(getKeyCode(FIRE));
    }
}
