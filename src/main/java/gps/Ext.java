/*
 * Adds a GPS menu command by queueing itself as a startup task when performed. Running it builds a
 * list that always has a mode-switch item for true, adds a second one for false only while the
 * tracker is connected, selects the first item, and pushes an overlay form with that list and a
 * label built from the tracker.
 */
package gps;

import unnamed.Extension;
import unnamed.Action3;
import unnamed.Command2;
import unnamed.GpsTracker;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.Messages;
import unnamed.ModeSwitchTask;
import unnamed.OverlayItem;
import unnamed.StartupTask;
import unnamed.TextLabel;
import unnamed.UiFactory;

/**
 * Provides a menu entry which displays GPS information to the user
 */
public class Ext extends Command2 implements Extension {


    public Ext() {
        super(Messages.GPS_TITLE, Messages.GPS_DESCRIPTION);
    }


    /**
     * Shows the GPS screen with mode switch items
     */
    public void run() {
        GpsTracker tr = GpsTracker.getInstance();

        ItemList ils = new ItemList(10, true);
        ils.appendItem(new ModeSwitchTask(true));
        if (tr.isConnected()) {
            ils.appendItem(new ModeSwitchTask(false));
        }
        ils.selectIndex(0);

        Action3.pushScreen(new OverlayItem(Messages.GPS_OVERLAY_TITLE,
                UiFactory.createListForm("", ils, new ListItem[] { TextLabel.of(tr)})));
    }

    public void perform() {
        StartupTask.enqueue(this);
    }
    
}
