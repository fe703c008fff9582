package unnamed;

public abstract class Command2 extends Action3 {
    protected String title;

    protected String description = "";

    protected boolean selected = false;

    protected Command2(String title) {
        this(title, null);
    }

    protected Command2(String title, String description) {
        this.title = title == null ? "" : title;
        this.description = description == null ? "" : description;
    }

    public String getTitle() {
        return title;
    }

    public String toString() {
        return this.getTitle();
    }

    public String getDescription() {
        return description;
    }

    /**
     * Hands the picked item to this command before it runs; commands that act on an item override it.
     */
    public void perform(Topic item) {
    }

}
