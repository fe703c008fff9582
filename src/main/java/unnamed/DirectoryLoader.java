package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Loads one directory listing on its own thread. Busy flag 64 is held for the duration.
 */
class DirectoryLoader extends Thread {
    private final FileBrowserScreen directory;

    DirectoryLoader(FileBrowserScreen form) {
        directory = form;
    }

    public void run() {
        Controller.getInstance().addBusyFlag(64);
        try {
            // An empty path means the top level, so roots are listed instead of opening a file
            // URL.
            if (FileBrowserScreen.getPath(directory).equals("")) {
                directory.loadRoots();
            }
            else {
                final String url = "file:///".concat(FileBrowserScreen.getPath(directory));
                final FileConnection fc = (FileConnection) Connector.open(url);
                try {
                    final Enumeration e = fc.list();
                    while (e.hasMoreElements()) {
                        final String element = (String) e.nextElement();
                        if (FileBrowserScreen.accepts(directory, element))
                            FileBrowserScreen.getItemList(directory).appendItem(element);
                    }
                } finally {
                    // Closed in finally so the connection is released even if listing throws.
                    fc.close();
                }
            }
            FileBrowserScreen.getItemList(directory).setSelection(0);
        } catch (IOException e) {
            Log.error(this, "directory ".concat(FileBrowserScreen.getPath(directory)).concat(" not loaded"), e);
        }
        // Clearing the flag and repainting sit outside the try, so they also run after an
        // IOException.
        Controller.getInstance().removeBusyFlag(64);
        directory.repaintAll();
    }
}
