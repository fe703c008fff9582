/*
 * Action whose run, once more than 20000 ms have passed since Controller.lastTime, refreshes the
 * view and then calls connectOrLogin unless the config status is 1.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

public class ResumeCheck extends Action3 {

    protected void run() {
        if ((System.currentTimeMillis() - Controller.lastTime) > 20000) {
            refreshView();
            if (controller.getConfig().getStatus() != 1) {
                connectOrLogin();
            }
        }
    }

    public String toString() {
        return "OnMidletResume";
    }

}
