package unnamed;

import java.util.Hashtable;

/**
 * Two instances: the form instance builds the entry form, and the save instance, passed to the
 * screen, reads the values back.
 */
public class NewElementCommand extends Command2 {
  private static final NewElementCommand formInstance = new NewElementCommand(false);
  private static final NewElementCommand saveInstance = new NewElementCommand(true);
  /**
   * Static map filled by the form's fields and read by the save run. The save instance must run
   * after the form instance.
   */
  private static Hashtable fieldValues;
  private boolean save;

  public static final Command2 getFormCommand() {
    formInstance.save = false;

    return formInstance;
  }

  private NewElementCommand(boolean save) {
    super(Messages.newContactTitle, Messages.newContactDescription);
    this.save = save;
  }

  protected void run() {
    if (!save) {
      ItemList form = new ItemList(4, false);

      fieldValues = new Hashtable();
      // Field ids id1 to id4 are the keys read back in the save branch.
      form.appendItem(FormField.createTextField("Name", "General", "id1", fieldValues, false, true,
          0));
      form.appendItem(FormField.createTextArea("Comment", null, "id2",
          2, fieldValues, false, false));
      form.appendItem(FormField.createTextField("Phone number", "Accounts", "id3", fieldValues, false,
          false, 3));
      form.appendItem(FormField.createTextField("Email", null, "id4", fieldValues, false,
          false, 0));

      ListItem[] items = new ListItem[] { EmptyLabel.getInstance() };
      SelectableListScreen screen = new SelectableListScreen(Messages.newContactTitle, items,
          form, saveInstance);

      Action3.pushScreen(screen);
    } else {
      String name = (String) fieldValues.get("id1");
      String comment = (String) fieldValues.get("id2");
      String email = (String) fieldValues.get("id4");
      String tel = (String) fieldValues.get("id3");

      Topic entry = new Topic();
      ContactData record = entry.getRecord();

      entry.setName(name);

      if (comment != null) record.setName(comment);

      if (tel != null) {
        // The phone number is reformatted with the configured prefix before it is stored.
        tel = ImUtils.formatNumber(tel, AppConfig.getPrefix());
        record.addChannel(new ContactEntry(-1L, 2, tel, 1));
      }

      if (email != null) {
        email = ImUtils.normalizeNumber(email);
        record.addChannel(new ContactEntry(-1L, 8, email, 1));
      }

      entry.setSyncState(0, null);

      Action3.controller.getSession().addElement(entry);
      // The entry is added to the session first, then persisted. goBack leaves the form before any
      // confirmation overlay.
      entry.persist();

      Action3.goBack();

      if (Action3.loadContacts(new ServerContacts(entry))) {
        Action3.pushScreen(new OverlayItem(Messages.contactSaved,
            NavigationAction.forIndex(0)));
      }

    }
  }
}
