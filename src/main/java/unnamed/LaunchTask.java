package unnamed;

import java.util.Hashtable;

/**
 * Opens a search service in the phone's browser: its URL template filled with the language, the place,
 * the position and the search words (asked for in the text editor when the service needs them).
 */
public class LaunchTask extends Command2 {

    /** the service waiting for its search words */
    private static LaunchTask pending = null;

    private final SearchService service;

    private final String place;

    /** true when the search words are read from the text editor */
    private boolean fromEditor = false;

    public LaunchTask(SearchService service) {
        this(service, null);
    }

    public LaunchTask(SearchService service, String place) {
        super(service.name, service.title);
        this.service = service;
        this.place = place;
    }

    /**
     * @return the launch of the service waiting for its search words, with the words typed in the editor
     */
    public static Command2 current() {
        final LaunchTask task = pending == null ? new LaunchTask(SearchService.mobileSearchService)
                : new LaunchTask(pending.service, pending.place);
        task.fromEditor = true;
        return task;
    }

    protected void run() {
        final String template = service.getUrlTemplate();
        String words = "";
        if (template.indexOf("<q>") != -1) {
            if (!fromEditor) {
                pending = this;
                Action3.pushScreen(UiFactory.getSearchResults(null, 5));
                return;
            }
            words = TextEditor.getInstance().getText();
        }
        final String url = fill(template, words);
        Log.info(this, "search: " + url);
        Action3.openUrl(url, NavigationAction.BACK);
    }

    private String fill(String template, String words) {
        String lat = "", lng = "";
        final Hashtable location = Attributes.getTable(controller.getLocator().getParams().getValues(), ContentTypes.LOCATION);
        if (location != null) {
            lat = degrees(Attributes.getLong(location, ContentTypes.LATITUDE));
            lng = degrees(Attributes.getLong(location, ContentTypes.LONGITUDE));
        }
        final String city = place == null ? "" : place;
        String url = template;
        url = replace(url, "<glat>", lat);
        url = replace(url, "<glng>", lng);
        url = replace(url, "<l>", AppConfig.getLang());
        url = replace(url, "<cc>", AppConfig.getLang().toUpperCase());
        url = replace(url, "<city>", encode(city));
        url = replace(url, "<place>", encode(city));
        url = replace(url, "<q>", encode(words == null ? "" : words));
        return url;
    }

    /** micro-degrees as decimal degrees */
    private static String degrees(long value) {
        final StringBuffer sb = new StringBuffer();
        if (value < 0) {
            sb.append('-');
            value = -value;
        }
        final String fraction = String.valueOf(1000000 + value % 1000000);
        return sb.append(value / 1000000).append('.').append(fraction.substring(1)).toString();
    }

    private static String replace(String s, String key, String value) {
        int i;
        while ((i = s.indexOf(key)) != -1) {
            s = s.substring(0, i) + value + s.substring(i + key.length());
        }
        return s;
    }

    private static String encode(String s) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '.' || c == '_') {
                sb.append(c);
            } else if (c == ' ') {
                sb.append('+');
            } else if (c < 128) {
                sb.append('%').append(Integer.toHexString(0x100 + c).substring(1).toUpperCase());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
