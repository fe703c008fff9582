/*
 * Keeps at most one LanviliaTracker registered with the controller's locator. perform installs a
 * default tracker with port 50 and capacity 1, then listens for controller events; each update
 * either applies the port and capacity from the event or removes the tracker when RANGE_ON is
 * false.
 */
package lanvilia;

import com.ixrimex.pimp.client.Controller;

import unnamed.Extension;
import unnamed.Attributes;
import unnamed.Callback;
import unnamed.LanviliaTracker;
import unnamed.ConfigKeys;

public class Ext implements Extension, Callback{

    private LanviliaTracker range = null;
    
    public void perform() {
        applyRange(50,1);
        Controller.getInstance().addEventListener(this);
    }

    /**
     * @see unnamed.Callback#update(unnamed.Attributes)
     */
    public void update(Attributes attr) {
        if(attr.getBoolean(ConfigKeys.RANGE_ON)){
            applyRange(attr.getInt(ConfigKeys.RANGE_PORT),attr.getInt(ConfigKeys.RANGE_CAPACITY));
        }else{
            clearRange();
        }
    }
    
    private final void applyRange(int port, int cap){
        if(range!=null){
            // The same port and capacity keep the current tracker, so repeated events do not
            // re-register it.
            if(range.port==port && range.capacity==cap){
                return;
            }
            // The old tracker is removed before the new one is added, so the locator never holds
            // two from this extension.
            Controller.getInstance().getLocator().removeTracker(range);
        }
        range = new LanviliaTracker(port,cap);
        Controller.getInstance().getLocator().addTracker(range);
    }
    
    private final void clearRange(){
        if(range!=null){
            Controller.getInstance().getLocator().removeTracker(range);
            range = null;
        }
    }

}
