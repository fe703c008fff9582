package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * Header row with the avatar, name and status of the topic selected in the contact lists.
 */
public final class HeaderItem extends GjElementView {

    private static HeaderItem instance = null;

    public static HeaderItem getInstance() {
        if (instance == null) {
            instance = new HeaderItem();
        }
        return instance;
    }

    private HeaderItem() {
    }

    protected Topic currentElement() {
        return (Topic) Controller.getInstance().getSession().getSelected();
    }
}
