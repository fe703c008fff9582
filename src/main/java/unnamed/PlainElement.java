package unnamed;

/**
 * A Topic that never counts as a contact, so OpenElementCommand shows the entry wording for it.
 */
public class PlainElement extends Topic {

  public PlainElement() {
    super(false);
  }

  public boolean isContact() {
    return false;
  }
}
