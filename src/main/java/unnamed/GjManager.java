package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Owns five non-cyclic item lists (slots) and the ThumbsView store that keeps each slot's ids
 * across sessions.
 */
public class GjManager {
  private static GjManager instance;
  private Menu[] slots = new ItemList[5];
  private ThumbsView store;

  private GjManager() {
    for (int i = 0; i < slots.length; i++) {
      slots[i] = new ItemList(10, false);
      slots[i].setCyclic(false);
    }
  }

  public static GjManager getInstance() {
    if (instance == null) {
      instance = new GjManager();
    }
    return instance;
  }

  /**
   * Valid keys are 0 to 4. Other values throw ArrayIndexOutOfBoundsException.
   */
  public Menu getSlot(int key) {
    return slots[key];
  }

  /**
   * Synchronized so that at most one ThumbRequest is started per element while it loads. Until
   * then a placeholder image is returned.
   */
  public synchronized Image getThumbnail(ContactRef gjElement) {
    ContactRefData store = gjElement.getRefData();

    if (!store.isLoaded() && !store.isLoading()) {
      store.setImage(Images.get("photo.png"));
      // Marked loading before the request starts, so calls made while it is pending do not send
      // duplicates.
      store.setLoading(true);
      new ThumbRequest(gjElement).activate();
    }

    return store.getImage();
  }

  public Topic findElement(long id) {
    return Controller.getInstance().getSession().findContact(id);
  }

  /**
   * Needs load() to have run first; store is null before that. Every item must be a ContactRef.
   */
  public void setGroupItems(int slot, Vector items) {
    TypedRecord record = store.findById(slot);

    int count = items.size();
    long[] ids = new long[count];

    for (int i = 0; i < count; i++) {
      ids[i] = ((ContactRef) items.elementAt(i)).getId();
    }

    // A slot without a stored record gets a new one typed by the slot number.
    if (record == null) {
      record = new TypedRecord();
      record.setType(slot);
      record.getRecord();

      store.insert(record);
      record.persist();
    }

    record.getRecord().setValues(ids);
  }

  /**
   * Appends stored ids to the slots without clearing them first. Always returns false. A
   * StorageException is logged, and items appended before it are kept.
   */
  public boolean load() {
    store = new ThumbsView();

    Controller controller = Controller.getInstance();

    try {
      store.open();

      int size = store.size();

      for (int i = 0; i < size; i++) {
        TypedRecord record = (TypedRecord) store.getElement(i);

        long[] ids = record.getRecord().getValues();

        if (ids != null) {
          for (int j = 0; j < ids.length; j++) {
            ContactRef element = controller.getCache().findById(ids[j]);

            ((ItemList) getSlot(record.getType())).appendItem(element);
          }
        }
      }
    } catch (StorageException e) {
      Log.error(this, "Error loading view ", e);
      e.printStackTrace();
    }
    return false;
  }

  public void flushStore(boolean flush) {
    if (store != null) {
      store.setActive(flush);
    }
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return "GJManager";
  }

  /**
   * If decoding throws, the partly filled element is still returned. Fields after the failing one
   * stay unset.
   */
  public static ContactRef decodeElement(Hashtable table, Topic contact) {
    ContactRef element = new ContactRef();

    try {
      ContactRefData store = element.getRefData();

      store.setId(Attributes.getLong(table, FieldKeys.ID));
      store.setName(Attributes.getString(table, FieldKeys.NAME));
      element.setTimestamp(Attributes.getLong(table, FieldKeys.TIMESTAMP));

      store.setProfile(ProfileDetails.fromTable((Hashtable) table.get(FieldKeys.PROFILE)));

      element.setContact(contact);
    } catch (RuntimeException e) {
      Log.error(null, "Error while decoding gjelement from hastable", e);
    }

    return element;
  }
}
