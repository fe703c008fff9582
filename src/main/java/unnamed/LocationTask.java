/*
 * Five shared command instances told apart by an action code, which run switches on. The help and
 * manual-entry commands each open an access dialog that goes on to CLEAR or SEND respectively.
 * forManual loads the text into the shared SEND instance before returning the manual prompt, so a
 * later call overwrites the pending text.
 */
package unnamed;

public class LocationTask extends Command2 {
  private static final Command2 ACTION_HELP_SHOW = new LocationTask(0, Messages.LOCATION_HELP_TITLE, Messages.LOCATION_HELP_TEXT);
  public static final Command2 ACTION_GPS_OFF = new LocationTask(1, Messages.GPS_OFF_TITLE, Messages.GPS_OFF_TEXT);
  private static final Command2 ACTION_MANUAL = new LocationTask(2, Messages.MANUAL_LOCATION_TITLE, Messages.MANUAL_LOCATION_TEXT);
  private static final Command2 ACTION_SEND = new LocationTask(3, null, null);
  private static final Command2 ACTION_CLEAR = new LocationTask(4, null, null);
  private int action;
  private String locationText;
  private boolean flagSupported;

  public static final Command2 getDefault() {
    // Offers nothing without trackers; in mode 16 the help command is offered only once a location
    // is known, and in other modes it is always offered.
    if (!Action3.controller.getLocator().hasTrackers()) {
      return null;
    }
    return Action3.controller.getMode() == 16 ? !Action3.controller.getLocator().hasLocation() ? null : ACTION_HELP_SHOW : ACTION_HELP_SHOW;
  }

  public static final Command2 forManual(String location) {
    // Null or blank input yields no command; otherwise the untrimmed text is stored, and the mode
    // is sampled now, not when SEND runs.
    if ((location == null) || (location.trim().length() == 0)) {
      return null;
    }
    ((LocationTask) ACTION_SEND).locationText = location;
    ((LocationTask) ACTION_SEND).flagSupported = (Action3.controller.getMode() >= 8);
    return ACTION_MANUAL;
  }

  private LocationTask(int action, String title, String text) {
    super(title, text);
    this.action = action;
  }

  protected void run() {
    User user = Action3.controller.getConfig();
    switch (action) {
      case 0:
        MenuAction.showAccessDialog(user, ACTION_CLEAR, false);
        break;
      case 1:
        Action3.pushScreen(UiFactory.getSearchResults(null, 3));
        break;
      case 2:
        MenuAction.showAccessDialog(user, ACTION_SEND, false);
        break;
      case 3:
        Log.info(this, new StringBuffer().append("Set manual location to: ").append(locationText).toString());
        // The locator is prepared and access checked before the confirmation or status change, and
        // the new location is applied last.
        Action3.controller.getLocator().prepare();
        MenuAction.checkAccess(user);
        if (flagSupported) {
          Action3.pushScreen(new OverlayItem(Messages.LOCATION_SET, NavigationAction.forIndex(0)));
        } else {
          Action3.setStatus(0);
        }
        Action3.controller.getLocator().setLocation(locationText);
        break;
      case 4:
        MenuAction.checkAccess(user);
        Action3.setStatus(0);
        // Clearing passes null as the location after resetting the status.
        Action3.controller.getLocator().setLocation((String) null);
    }
  }
}
