/*
 * Builds the premium URL from AppConfig and logs it. It then opens the URL either through the
 * platform or through Action3.openUrl with NavigationAction.forIndex(0).
 */
package unnamed;

public class PremiumUrlTask extends Action3 {

    private boolean useExternal = false;

    public PremiumUrlTask(boolean useExternal) {
        this.useExternal = useExternal;
    }

    protected void run() {
        String url = AppConfig.buildPremiumUrl();
        Log.debug(this, "premium url:" + url);
        // The constructor flag alone picks the platform opener instead of openUrl.
        if (useExternal) {
            Action3.openPlatformUrl(url);
        } else {
            Action3.openUrl(url, NavigationAction.forIndex(0));
        }
    }
}
