package unnamed;

import javax.microedition.lcdui.Image;

/**
 * First page of the tour, opened again from the menu: select walks through
 * the following tour pages, back closes it.
 */
public final class StartScreen extends ImageTextPanel {

    public StartScreen() {
        super(Messages.OVERLAY_TITLE, null);
        this.upTarget = new OnboardingStepTask(2);
        this.downTarget = NavigationAction.BACK;
    }

    protected final String getTitle() {
        return Messages.tourTitle1;
    }

    protected final String getBody() {
        return Messages.tourText1;
    }

    protected final Image getImage() {
        return Images.get("ob.png");
    }
}
