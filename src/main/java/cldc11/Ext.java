package cldc11;

import unnamed.Action2;
import unnamed.Log;
import unnamed.ThreadGuard;

public class Ext extends ThreadGuard implements Action2{

    public void perform() {
        ThreadGuard.instance=this;
    }

    /**
     * @see unnamed.ThreadGuard#isExemptThread
     */
    protected boolean isExemptThread(Thread t) {
        if(t!=null){
            Log.info(this,"interrupting "+t);
            t.interrupt();
            return true;
        }
        return false;
    }

    public String toString(){
        return "Clcd11";
    }
}
