/*
 * A list item that shows a given title and subtitle with a fixed image. Every constructor leads to
 * the four-argument one, which binds a single action. With no action that action is
 * NavigationAction.BACK, and a Panel argument is wrapped in a SwitchCommand.
 */
package unnamed;

public final class OverlayItem extends ImageTextPanel {

    private final String title, subtitle;

    public OverlayItem(String title) {
        this(title, NO_TEXT, NavigationAction.BACK);
    }

    public OverlayItem(String title, Panel v) {
        this(title, NO_TEXT, new SwitchCommand(v));
    }

    public OverlayItem(String title, Action3 action) {
        this(title, NO_TEXT, action);
    }

    public OverlayItem(String title, String subtitle, Action3 action) {
        super(Messages.OVERLAY_TITLE, null);
        this.title = title;
        this.subtitle = subtitle;
        // The same action goes into both downTarget and upTarget, so either direction runs it.
        this.downTarget = action;
        this.upTarget = action;
    }

    protected final String getTitle() {
        return title;
    }

    protected final String getBody() {
        return subtitle;
    }

    protected final javax.microedition.lcdui.Image getImage() {
        return Images.get("ob.png");
    }

}
