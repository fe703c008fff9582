package unnamed;

public class GjModel extends PersistentModel {

  private final ContactRef template;

  public GjModel() {
    super(SortOrder.BY_ID, new PersistentStore("GJThumbs", 3000), 50,
        0);
    // Registers this model as the static ContactRef store. A later GjModel replaces it.
    ContactRef.store = this;
    template = new ContactRef();
  }

  /**
   * @see unnamed.PersistentModel#createModel()
   */
  public PersistentElement createModel() {
    return new ContactRef();
  }

  /**
   * @see unnamed.PersistentModel#createView(int)
   */
  protected ElementView createView(int flags) {
    return null;
  }

  public final void addElement(final ContactRef element) {
    this.elements.insertSorted(element);
    openViews();
  }

  public final ContactRef findById(long id) {
    // One shared template serves as the search key, so each lookup overwrites its id.
    this.template.id = id;

    return (ContactRef) this.elements.findByKey(this.template);
  }

  /**
   * @see unnamed.PersistentModel#open()
   */
  public final boolean open() {
    super.open();
    // The result is trimTo's, not super.open()'s.
    return trimTo(50, SortOrder.REF_BY_TIMESTAMP);
  }

  /**
   * @see unnamed.PersistentModel#toString()
   */
  public final String toString() {
    return "GJModel";
  }
}
