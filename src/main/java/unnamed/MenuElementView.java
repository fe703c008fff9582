package unnamed;

/**
 * Header row of the contact menu: the contact the menu is for.
 */
public final class MenuElementView extends GjElementView {

    private static MenuElementView instance = null;

    public static MenuElementView getInstance() {
        if (instance == null) {
            instance = new MenuElementView();
        }
        return instance;
    }

    private MenuElementView() {
    }

    protected Topic currentElement() {
        return UiFactory.getContactMenu().contact;
    }
}
