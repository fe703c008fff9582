package unnamed;

/**
 * Opens a web address in the phone's browser; with no address it runs the fallback.
 */
public class ContactsItem extends Command2 {

    /** opens the web server's portal page */
    public static final ContactsItem INSTANCE = new ContactsItem(AppConfig.getWebServerUrl(), NavigationAction.BACK);

    private final String url;

    private final Action3 fallback;

    public ContactsItem(String url, Action3 fallback) {
        super(url, url);
        this.url = url == null ? "" : url;
        this.fallback = fallback;
    }

    /**
     * Adds an item for each web address found in the text.
     */
    public static void appendItems(String text, ItemList menu) {
        if (text == null) {
            return;
        }
        int start = 0;
        while (start < text.length()) {
            int http = text.indexOf("http://", start);
            int https = text.indexOf("https://", start);
            int www = text.indexOf("www.", start);
            int begin = -1;
            if (http != -1) begin = http;
            if (https != -1 && (begin == -1 || https < begin)) begin = https;
            if (www != -1 && (begin == -1 || www < begin)) begin = www;
            if (begin == -1) {
                return;
            }
            int end = begin;
            while (end < text.length() && text.charAt(end) > ' ') {
                end++;
            }
            final String found = text.substring(begin, end);
            menu.appendItem(new ContactsItem(found.startsWith("www.") ? "http://" + found : found, NavigationAction.BACK));
            start = end;
        }
    }

    protected void run() {
        if (url.length() == 0) {
            if (fallback != null) {
                fallback.run();
            }
        } else {
            Action3.openUrl(url, fallback);
        }
    }
}
