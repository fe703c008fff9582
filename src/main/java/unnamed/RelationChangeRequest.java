package unnamed;

import java.util.Hashtable;

/**
 * Asks the web server to change the relation to a contact: 0 add, 1 invite (with a text), 2 accept.
 */
public class RelationChangeRequest extends ServerRequest {

    private final int kind;

    private final Topic contact;

    private final String text;

    public RelationChangeRequest(int kind, Topic contact, String text) {
        super(true, false);
        this.kind = kind;
        this.contact = contact;
        this.text = text;
    }

    protected String getBaseUrl() {
        return AppConfig.getWebServerUrl() + "/relationChange";
    }

    protected void fillParams(Hashtable params) {
    }

    protected Attributes buildOutgoingMessage() {
        final Attributes message = new Attributes(57);
        message.setInt(MessageTypes.RELATION_KIND, kind);
        message.setLong(MessageTypes.RELATION_CONTACT, contact.getId());
        message.setLong(MessageTypes.RELATION_USER, contact.getRecord().getSortKeyValue());
        if (text != null)
            message.setString(MessageTypes.RELATION_TEXT, text);
        return message;
    }

    protected void handleReply(Attributes reply) {
        if (reply != null && reply.getBoolean(MessageTypes.CODE_17)) {
            Action3.pushScreen(new OverlayItem(Messages.relationSentText, NavigationAction.forIndex(10)));
        } else {
            if (reply != null)
                Log.error(this, reply.getString(MessageTypes.CODE_2), null);
            Action3.pushScreen(new OverlayItem(Messages.relationFailedText, NavigationAction.forIndex(10)));
        }
    }

    protected String getTitle() {
        return Messages.inviteTitle;
    }

    public String toString() {
        return "RelationChangeRequest[kind=" + kind + "]";
    }
}
