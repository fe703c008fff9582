package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Hashtable;

public class UserSearchRequest extends ServerRequest {


    private String searchTerm;


    public UserSearchRequest(String term) {
        super(true, true);
        searchTerm = term;
    }


    protected Attributes buildOutgoingMessage() {

        Attributes reply = new Attributes(71);

        reply.setString(FieldIds.SEARCH_TERM, searchTerm);

        return reply;
    }


    protected String getBaseUrl() {

        // The request URL is the web server base followed by the search path.
        return new StringBuffer()
          .append(AppConfig.getWebServerUrl())
          .append("/searchSingleUser")
          .toString();
    }


    protected void handleReply(Attributes reply) {

        Hashtable user = Attributes.getTable(reply.getValues(), FieldIds.USER);

        Topic topic = resolveTopic(user);

        // The resolved topic is added to the session before its contact screen is pushed.
        Controller.getInstance().getSession().addWithId(topic.getId(), topic);
        Action3.pushScreen(UiFactory.createContactAction(topic));
    }


    protected void fillParams(Hashtable params) {
        // nop
    }


    protected String getTitle() {

        return "blaaaa";
    }
}
