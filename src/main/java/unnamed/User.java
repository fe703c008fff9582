package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The local user: identity, settings and lists of recently used entries,
 * persisted through {@link UserStorage}.
 */
public final class User {

    /**
     *  User storage
     */
    protected UserStorage store = null;

    protected boolean enabled = true;

    protected int errorCode = -1;

    protected int status = 0;

    /**
     * User ID.
     */
    protected long userId = 0;

    /**
     * User name.
     */
    protected String name = "";

    /**
     * List of names saved by the user.
     */
    protected ItemList names = new ItemList(10, true);

    /**
     * List of nicknames.
     */
    protected ItemList nicknames = new ItemList(10, true);

    /**
     * List of tags.
     */
    protected ItemList tags = new ItemList(10, true);

    /**
     * List of bookmarks.
     */
    protected ItemList bookmarks = new ItemList(10, true);

    /**
     * List for recent searches.
     */
    protected ItemList recentSearches = new ItemList(10, true);

    /**
     * List for history.
     */
    protected ItemList history = new ItemList(10, true);

    /**
     * Settings for User; the application defaults are used when not set.
     */
    protected Hashtable properties = null;

    /**
     * Whether a name was saved with {@link #saveName(String)}.
     */
    protected boolean hasSavedName = false;

    /**
     * Level of the user.
     */
    protected int level = 1;

    /**
     * User email.
     */
    public String email = "";

    /**
     * Number of retries.
     */
    protected int retries = 4;

    /**
     * status of automatic user notifications.
     */
    protected boolean notifications = true;

    /**
     * Returns the properties of the user, or the application defaults
     * when none are set.
     * @return a Hashtable of user properties
     */
    public final Hashtable getProperties() {
        return properties != null ? properties : AppConfig.loadThemes();
    }

    public final synchronized void load() {
        Log.info(this, "load");


        if (store == null) {
            store = new UserStorage();
            store.open();
        }
        if (!store.loadUser(this)) {
            Log.info(this, "no saved user data, create new");


            store.deleteStore();
            store.open();

            store.saveUser(this);
        }
    }

    /**
     * Persists the user to storage.
     */
    public final synchronized void save() {
        if (store != null) {
            Log.info(this, "save");


            store.saveUser(this);
        }
    }

    public final synchronized void close() {
        if (store != null) {
            Log.info(this, "close");


            store.close();
            store = null;
        }
    }

    public final boolean isValid (){
        return (this.errorCode != -1 &&
                this.errorCode != 38);
    }

    public final void setStatus(int aStatus){
        status = aStatus;
    }

    public final int getStatus()  {
        return status;
    }

    public final long getUserId()  {
        return userId;
    }

    public final void setUserId(long lal)  {
        this.userId = lal;
    }

    public final void setErrorCode(int c)  {
        this.errorCode = c;
    }

    public final void setName(String nn)  {
    	this.name = nn;
    	addToList(nn,nicknames);
    }

    public final void addRecentSearch(String nn)  {
        addToList(nn,recentSearches);
    }

    public final String getName()  {
        return name;
    }

    public final void saveName(String name) {
        if (name != null) {
            addToList(name, names);
            hasSavedName = true;
        } else {
            hasSavedName = false;
        }
        this.save();
    }

    public final String toString() {
        return "User";
    }

    public final boolean isActive() {
        return this.enabled;
    }

    public final void deactivate() {
        this.enabled = false;
    }

    /**
     * Adds the given string to the front of the given list.<br>
     * Maximum number of entries, currently, is set to 10.<br>
     * @param s - string to be added.
     * @param list - target list.
     */
    private final static void addToList(String s, ItemList list) {
        if (s == null || "".equals(s.trim())) {
            return;
        }
        Vector oldEntries = list.getItems();
        if (oldEntries.contains(s)) {
            oldEntries.removeElement(s);
        }
        list.insertAt(s, 0);
        // remove extra ones in list
        while (oldEntries.size() > 10) {
            oldEntries.removeElementAt(oldEntries.size() - 1);
        }
    }

    public ItemList getNames() {
        return names;
    }

    public ItemList getRecentSearches() {
        return recentSearches;
    }

    public String getFirstName() {
        return names.isEmpty() ? "" : (String) names.getItem(0);
    }

    public void setNames(ItemList names) {
        this.names = names;
        if (!names.isEmpty()) {
            this.names.setSelected(0);
        }
    }

    public ItemList getNicknames() {
        return nicknames;
    }

    public ItemList getTags() {
        return tags;
    }

    public ItemList getHistory() {
        return history;
    }

    public ItemList getBookmarks() {
        return bookmarks;
    }

    public void setTags(ItemList tags) {
        this.tags = tags;
        if (!tags.isEmpty()) {
            this.tags.setSelected(0);
        }
    }

    public void setBookmarks(ItemList bookmarks) {
        this.bookmarks = bookmarks;
        if (!bookmarks.isEmpty()) {
            this.bookmarks.setSelected(0);
        }
    }

    public void setNicknames(ItemList nicknames) {
        this.nicknames = nicknames;
        if (!nicknames.isEmpty()) {
            this.nicknames.setSelected(0);
        }
    }

    public void setRecentSearches(ItemList recentSearches) {
        this.recentSearches = recentSearches;
        if (!recentSearches.isEmpty()) {
            this.recentSearches.setSelected(0);
        }
    }

    public final boolean hasSavedName() {
        return hasSavedName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        this.save();
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
        this.save();
    }

    public boolean isNotifications() {
        return notifications;
    }

    public void setNotifications(boolean notice) {
        this.notifications = notice;
        this.save();
    }
}
