package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Reads the file chosen in the file browser, then runs the browser's listener.
 */
class FileLoadTask extends Action3 {

    private final FileBrowserScreen browser;

    FileLoadTask(FileBrowserScreen browser) {
        this.browser = browser;
    }

    protected void run() {
        final String path = FileBrowserScreen.getPath(browser);
        FileConnection fc = null;
        DataInputStream in = null;
        try {
            fc = (FileConnection) Connector.open("file:///" + path, Connector.READ);
            final byte[] data = new byte[(int) fc.fileSize()];
            in = fc.openDataInputStream();
            in.readFully(data);
            FileBrowserScreen.fileData = data;
            FileBrowserScreen.selectedFile = path;
        } catch (IOException e) {
            Log.error(this, "file " + path + " not loaded", e);
            Action3.pushScreen(new OverlayItem(Messages.LOAD_FAILED_TEXT));
            return;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (fc != null)
                    fc.close();
            } catch (IOException e) {
            }
        }
        FileBrowserScreen.getListener(browser).activate();
    }

    public String toString() {
        return "FileLoadTask";
    }
}
