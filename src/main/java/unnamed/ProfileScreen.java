/*
 * A single reused contact-detail screen. create resets it to a title and empty placeholder, sets
 * mode 2 and records pending. onAttach reads the selected Topic from the session and starts a
 * ProfileRequest against this screen, and the setters hold the contact fields that buildItems
 * exposes as nine InfoRow rows, each given this screen. onDetach blanks those fields for the next
 * contact; date, mode and user survive it.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Calendar;
import java.util.Date;

public class ProfileScreen extends ListScreen {
  /**
   * Created lazily by create and reused, so every field carries over between uses unless it is
   * reset.
   */
  private static ProfileScreen instance;
  /**
   * Selects the left-label text and the left-key and options behaviour; create always sets 2.
   */
  private int mode;
  private Topic user;
  /**
   * Cleared by create and after every left-key press; while it is false, the left key goes back in
   * any mode other than 2.
   */
  private boolean loaded = false;
  private boolean pending = false;
  private long date;
  private String name = "";
  private String email = "";
  private String phone = "";
  private String address = "";
  private String city = "";
  /**
   * Tri-state: null means no value yet, and onDetach resets it to null.
   */
  private Boolean flagPrimary;
  private Boolean flagSecondary;
  private boolean optionH;
  private boolean optionI;
  private boolean optionJ;
  private boolean optionK;
  private boolean optionL;
  private boolean optionM;
  private boolean optionN;
  private boolean optionO;
  private String note;
  private String subject = "";

  private ProfileScreen() {
    super(25);
    setModel(new ItemList(10, false));
    setRenderer(HeaderItemRenderer.getInstance());
    setLabel(Messages.CONTACT_TITLE);
    setRightLabel(Messages.OPTIONS_LABEL);
  }

  public String getLeftLabel() {
    switch (mode) {
      case 2:
        return Messages.LEFT_LABEL_MODE_2;
      case 3:
        return Messages.LEFT_LABEL_MODE_3;
      default:
        return "";
    }
  }

  protected void onOptions() {
    // Options do something only in mode 2, and only for a screen created with pending set.
    switch (mode) {
      case 2:
        if (pending) {
          navigateTo(UiFactory.createContactAction(user));
        }
        break;
    }
  }

  protected void onLeftKey() {
    // Mode 2 runs navigation action 20; mode 3, or any mode while not loaded, goes back.
    if (mode == 2) {
      NavigationAction.forIndex(20).isActive();
    } else if ((mode == 3) || (!loaded)) {
      NavigationAction.BACK.isActive();
    }
    loaded = false;
  }

  public static ProfileScreen create(boolean pending) {
    if (instance == null) {
      instance = new ProfileScreen();
    }
    // Replaces any rows from a previous contact with a title bar and an empty placeholder.
    instance.setItems(new ListItem[]{TitleBar.getInstance(), EmptyLabel.getInstance()});
    instance.mode = 2;
    instance.loaded = false;
    instance.pending = pending;
    return instance;
  }

  public final void onAttach() {
    super.onAttach();
    switch (mode) {
      case 2:
        user = (Topic) Controller.getInstance().getSession().getSelected();
        break;
    }
    // A fresh request is started on every attach, after user has been read.
    new ProfileRequest(this).activate();
  }

  public final void buildItems() {
    ItemList list = (ItemList) model;
    // Rebuilds from scratch, rows 1 to 9, then selects and refreshes, so repeated calls do not
    // duplicate rows.
    list.clearAll();
    list.appendItem(new InfoRow(1, this));
    list.appendItem(new InfoRow(2, this));
    list.appendItem(new InfoRow(3, this));
    list.appendItem(new InfoRow(4, this));
    list.appendItem(new InfoRow(5, this));
    list.appendItem(new InfoRow(6, this));
    list.appendItem(new InfoRow(7, this));
    list.appendItem(new InfoRow(8, this));
    list.appendItem(new InfoRow(9, this));
    list.setSelectedIndex(0);
    model.refresh();
  }

  protected void onDetach() {
    // note ends up "" rather than its initial null.
    subject = "";
    name = "";
    note = "";
    city = "";
    address = "";
    phone = "";
    email = "";
    flagPrimary = null;
    flagSecondary = null;
    optionO = false;
    optionN = false;
    optionM = false;
    optionL = false;
    optionK = false;
    optionJ = false;
    optionI = false;
    optionH = false;
  }

  protected final void onSelect() {
    ListRow selected = (ListRow) model.getSelectedItem();
    // A row with no next screen just moves the selection to the first row.
    Action3 next = ListRow.nextScreenOf(selected);
    if (next == null) {
      model.select(0);
    } else {
      next.isActive();
    }
  }

  /**
   * Joins the non-empty email, address and city with ", " and removes the trailing separator; for
   * example email "e" and city "c" give "e, c". If all three are empty it returns NO_ADDRESS.
   */
  public String getAddressLine() {
    StringBuffer buffer = new StringBuffer();
    if ((email != null) && (!"".equals(email))) {
      buffer.append(email);
      buffer.append(", ");
    }
    if ((address != null) && (!"".equals(address))) {
      buffer.append(address);
      buffer.append(", ");
    }
    if ((city != null) && (!"".equals(city))) {
      buffer.append(city);
      buffer.append(", ");
    }
    if (buffer.length() > 0) {
      buffer.delete(buffer.length() - 2, buffer.length());
    } else {
      return Messages.NO_ADDRESS;
    }
    return buffer.toString();
  }

  public String getDateText(boolean numeric) {
    // Zero or negative means no date: numeric form gives "", text form NO_DATE.
    if (date <= 0L) {
      return numeric ? "" : Messages.NO_DATE;
    }
    if (numeric) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date(date));
      StringBuffer buffer = new StringBuffer();
      // Fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR; MONTH is zero-based, hence +1, and
      // there is no zero padding, so day 5 of the third month gives "5-3-" followed by the year.
      buffer.append(calendar.get(5)).append("-");
      buffer.append(calendar.get(2) + 1).append("-");
      buffer.append(calendar.get(1));
      return buffer.toString();
    }
    return Formatter.formatClockDate(date, true);
  }

  public void setDate(long value) {
    date = value;
  }

  public void setEmail(String value) {
    email = value;
  }

  public void setPhone(String value) {
    phone = value;
  }

  public void setAddress(String value) {
    address = value;
  }

  public void setCity(String value) {
    city = value;
  }

  public void setSubject(String value) {
    subject = value;
  }

  public Boolean getPrimaryFlag() {
    return flagPrimary;
  }

  public void setPrimaryFlag(Boolean value) {
    flagPrimary = value;
  }

  public String getSubject() {
    return subject;
  }

  public Topic getUser() {
    return user;
  }

  public String getName() {
    return name;
  }

  public void setName(String value) {
    name = value;
  }

  public Boolean getSecondaryFlag() {
    return flagSecondary;
  }

  public void setSecondaryFlag(Boolean value) {
    flagSecondary = value;
  }

  public boolean isOptionH() {
    return optionH;
  }

  public void setOptionH(boolean value) {
    optionH = value;
  }

  public boolean isOptionI() {
    return optionI;
  }

  public void setOptionI(boolean value) {
    optionI = value;
  }

  public boolean isOptionJ() {
    return optionJ;
  }

  public void setOptionJ(boolean value) {
    optionJ = value;
  }

  public boolean isOptionK() {
    return optionK;
  }

  public void setOptionK(boolean value) {
    optionK = value;
  }

  public boolean isOptionL() {
    return optionL;
  }

  public void setOptionL(boolean value) {
    optionL = value;
  }

  public boolean isOptionM() {
    return optionM;
  }

  public void setOptionM(boolean value) {
    optionM = value;
  }

  public boolean isOptionN() {
    return optionN;
  }

  public void setOptionN(boolean value) {
    optionN = value;
  }

  public boolean isOptionO() {
    return optionO;
  }

  public void setOptionO(boolean value) {
    optionO = value;
  }

  public String getNote() {
    return note;
  }

  public void setNote(String value) {
    note = value;
  }

}
