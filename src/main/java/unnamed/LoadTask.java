/*
 * Runs a search for a menu's current string value and pushes the screen of results.
 */
package unnamed;

public class LoadTask extends Action3
{
    private Menu source;
    int index;
    private static LoadTask INSTANCE = new LoadTask();

    public static final Action3 create( final Menu source, int byAge )
    {
        // Overwrites the single shared instance, so any action returned earlier now uses these new
        // values too.
        INSTANCE.source = source;
        INSTANCE.index = byAge;
        return INSTANCE;
    }

    protected void run()
    {
        pushScreen(UiFactory.getSearchResults((String)source.getValue(), index));
    }
}
