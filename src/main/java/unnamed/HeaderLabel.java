package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * Header row of the recipients list: the topic selected in the contact lists.
 */
public final class HeaderLabel extends GjElementView {

    private static HeaderLabel instance = null;

    public static HeaderLabel getInstance() {
        if (instance == null) {
            instance = new HeaderLabel();
        }
        return instance;
    }

    private HeaderLabel() {
    }

    protected Topic currentElement() {
        return (Topic) Controller.getInstance().getSession().getSelected();
    }
}
