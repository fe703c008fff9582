package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Loads the comments of a picture element from the web server.
 */
public class CommentsRequest extends ServerRequest {

    private final ContactRef element;

    public CommentsRequest(ContactRef element) {
        super(true, true);
        this.element = element;
    }

    protected String getBaseUrl() {
        return AppConfig.getWebServerUrl() + "/gjComments";
    }

    protected void fillParams(Hashtable params) {
    }

    protected Attributes buildOutgoingMessage() {
        final Attributes message = new Attributes(67);
        message.setLong(MessageTypes.CODE_20, element.getId());
        return message;
    }

    protected void handleReply(Attributes reply) {
        if (reply == null) {
            Log.info(this, "no comments");
            return;
        }
        final Vector list = reply.getVector(MessageTypes.CODE_5);
        final Vector comments = new Vector(list == null ? 0 : list.size());
        for (int i = 0; list != null && i < list.size(); i++) {
            final Hashtable obj = (Hashtable) list.elementAt(i);
            comments.addElement(new TrackedItem(Attributes.getString(obj, MessageTypes.COMMENT_OWNER),
                    Attributes.getLong(obj, MessageTypes.COMMENT_TIME), Attributes.getString(obj, MessageTypes.COMMENT_TEXT)));
        }
        element.getRefData().setComments(comments);
        Action3.currentScreen().repaintAll();
    }

    protected String getTitle() {
        return Messages.comments;
    }

    public String toString() {
        return "CommentsRequest";
    }
}
