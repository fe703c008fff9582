package debug_panel;

import unnamed.Extension;
import unnamed.DebugCommand;
import unnamed.StartupTask;

/**
 * Provides entry in main menu, which redirects screen to debug panel
 */
public class Ext implements Extension {

    public Ext() {
    }

    public void perform() {
        // Enqueues the shared debug command; nothing is shown here.
        StartupTask.enqueue(DebugCommand.instance);
    }
}
