package debug_panel;

import unnamed.Action2;
import unnamed.DebugCommand;
import unnamed.StartupTask;

/**
 * Provides entry in main menu, which redirects screen to debug panel
 */
public class Ext implements Action2 {

    public Ext() {
    }

    public void perform() {
        StartupTask.enqueue(DebugCommand.instance);
    }
}
