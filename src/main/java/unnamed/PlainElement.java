package unnamed;

public class PlainElement extends Topic {

  public PlainElement() {
    super(false);
  }

  public boolean evictOldest() {
    return false;
  }
}
