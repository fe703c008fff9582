package lanvilia;

import com.ixrimex.pimp.client.Controller;

import unnamed.Action2;
import unnamed.Attributes;
import unnamed.Callback;
import unnamed.LanviliaTracker;
import unnamed.FlagCodes;

public class Ext implements Action2, Callback{

    private LanviliaTracker range = null;
    
    public void perform() {
        applyRange(50,1);
        Controller.getInstance().addEventListener(this);
    }

    /**
     * @see unnamed.Callback#update(unnamed.Attributes)
     */
    public void update(Attributes attr) {
        if(attr.getBoolean(FlagCodes.FLAG_2)){
            applyRange(attr.getInt(FlagCodes.FLAG_1),attr.getInt(FlagCodes.FLAG_3));
        }else{
            clearRange();
        }
    }
    
    private final void applyRange(int port, int cap){
        if(range!=null){
            if(range.port==port && range.capacity==cap){
                return;
            }
            Controller.getInstance().getScheduler().removeTracker(range);
        }
        range = new LanviliaTracker(port,cap);
        Controller.getInstance().getScheduler().addTracker(range);
    }
    
    private final void clearRange(){
        if(range!=null){
            Controller.getInstance().getScheduler().removeTracker(range);
            range = null;
        }
    }

}
