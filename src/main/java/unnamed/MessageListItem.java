package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * Header row of the chat screen: the topic whose messages are shown.
 */
public final class MessageListItem extends GjElementView {

    private static MessageListItem instance = null;

    public static MessageListItem getInstance() {
        if (instance == null) {
            instance = new MessageListItem();
        }
        return instance;
    }

    private MessageListItem() {
    }

    protected Topic currentElement() {
        return Controller.getInstance().getStore().getOwner();
    }
}
