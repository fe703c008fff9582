/*
 * Stand-in for the mobile ad SDK's application callback (the SDK that AdLoader extends is not available):
 * what the SDK asks of the application showing its ads.
 */
package unnamed;

public interface AppView {

    /** Opens an ad's link; true if the application must exit for it to be shown */
    boolean openUrl(String url);

    /** Called when the SDK wants the application to end (isExit) */
    void onDestroy(boolean isExit);
}
