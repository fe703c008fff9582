package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SearchUsersRequest extends ServerRequest {
    private final int limit;
    private int offset;
    private boolean newestFirst;
    
    private Hashtable criteria;
    private int searchType;

    public  SearchUsersRequest(int mode, Hashtable args, int limit, int skip, boolean newestFirst) {
        super(true, false);

        this.searchType = mode;
        this.limit = limit;
        this.offset = skip;
        this.newestFirst = newestFirst;

        this.criteria = args;
    }

    protected String getBaseUrl() {
        String str = null;
        switch (searchType) {
        case 1:
            str = AppConfig.getWebServerUrl() + "/userSearchByName";
            break;
        case 2:
            str = AppConfig.getWebServerUrl() + "/userSearchByName";
            break;
        case 3:
            str = AppConfig.getWebServerUrl() + "/getRecent";
            break;
        case 4:
            str = AppConfig.getWebServerUrl() + "/getNetwork";
            break;
        }
        return str;
    }

    protected void handleReply(Attributes reply) {
        if (reply == null) {
            Action3.pushScreen(new OverlayItem(Messages.SEARCH_FAILED, NavigationAction.forIndex(10)));
            return;
        }

        Vector list = reply.getVector(MessageCodes.codeFive);
        ItemList menu = new ItemList(list.size(), false);
        menu.setCyclic(false);
        Enumeration e = list.elements();
        while (e.hasMoreElements()) {
            Hashtable obj = (Hashtable) e.nextElement();
            menu.appendItem(resolveTopic(obj));
        }
        if (newestFirst)
            menu.setSelected(0);
        else
            menu.setSelected(list.size() - 1);

        PageLoader.setTotal(reply.getInt(MessageCodes.codeFour));
        Action3.pushScreen(new UserResultsScreen(menu, searchType));
    }

    protected void fillParams(Hashtable store) {
    }

    protected Attributes buildOutgoingMessage() {
        criteria.put(MessageCodes.codeTwo, new Integer(limit));
        criteria.put(MessageCodes.codeOne, new Integer(offset));
        return new Attributes(55, criteria);
    }

    protected String getTitle() {
        return Messages.SEARCH_TITLE;
    }
    
    public String toString() {
        return "SearchUsersRequest[type=" + searchType + "]";
    }
}
