/*
 * A log appender that keeps the latest log entries in a bounded SortedList and exposes them
 * through an ObjectIndex menu. perform makes it the active appender. getTask returns a switch
 * command that opens a ReportForm over this appender.
 */
package mlogger;

import unnamed.Extension;
import unnamed.Command2;
import unnamed.Log;
import unnamed.Menu;
import unnamed.Messages;
import unnamed.ObjectIndex;
import unnamed.ReportForm;
import unnamed.LogAppender;
import unnamed.SortKey;
import unnamed.SortedList;
import unnamed.SwitchCommand;

public final class Ext extends LogAppender implements Extension{

    /**Variable that keeps last logging statements */
    protected final SortedList buffer = new SortedList(SortKey.EMPTY,50);
    
    public final Menu logger;
    
    public Ext(){
        this.logger = new ObjectIndex(this.buffer,false);
    }

    /**
     * Registers this instance as log appender
     */
    public void perform() {
        Log.setAppender(this);
    }

    /**
     * Return task which allows displaying list of log
     */
    public Command2 getTask() {
        return SwitchCommand.create(Messages.LOG_TITLE, Messages.LOG_DESCRIPTION, new ReportForm(this));
    }

    protected void append(long stamp, int level, String message) {
        synchronized(this.buffer){
            // len is the size after the coming add, so the loop drops entries at index 0 until the
            // list holds at most 50; with 50 entries, len is 51 and exactly one is removed.
            int len = this.buffer.size()+1;
            //keep list in proper size..
            for(int i = 50; i<len; i++){
                this.buffer.removeAt(0);
            }
            this.buffer.add(new SortKey(stamp,level,message));
        }
        // Refresh runs after the lock is released, so the menu redraws without blocking appends.
        this.logger.refresh();
    }

    public final void onDone() {
    }

}
