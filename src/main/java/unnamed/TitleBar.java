package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * Header row of the message viewer and the profile: the topic they are about.
 */
public final class TitleBar extends GjElementView {

    private static TitleBar instance = null;

    public static TitleBar getInstance() {
        if (instance == null) {
            instance = new TitleBar();
        }
        return instance;
    }

    private TitleBar() {
    }

    protected Topic currentElement() {
        return owner instanceof ScrollableList ? Controller.getInstance().getStore().getOwner()
                : (Topic) Controller.getInstance().getSession().getSelected();
    }
}
