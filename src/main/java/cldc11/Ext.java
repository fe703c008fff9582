/*
 * Registers itself as the shared ThreadGuard instance when performed as an extension;
 * interruptThread logs and interrupts a non-null thread and returns true, or returns false for
 * null.
 */
package cldc11;

import unnamed.Extension;
import unnamed.Log;
import unnamed.ThreadGuard;

public class Ext extends ThreadGuard implements Extension{

    public void perform() {
        ThreadGuard.instance=this;
    }

    /**
     * @see unnamed.ThreadGuard#interruptThread
     */
    protected boolean interruptThread(Thread t) {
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
