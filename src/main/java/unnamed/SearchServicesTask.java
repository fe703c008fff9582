/*
 * Opens a screen of search services through the shared instance, which is built with valid false,
 * no target and no group. With valid false, run fills the notification form with every registered
 * service and pushes it. The other branches read the target's profile and push a retry prompt, a
 * notice or the filtered list.
 */
package unnamed;

/**
 * Task that opens a list of search services
 */
public final class SearchServicesTask extends Command2 {

	public static SearchServicesTask instance =
			new SearchServicesTask(Messages.MSG_BS, Messages.MSG_BT);

  // flags
	private final boolean valid;
  private final boolean hasGroup;

  // target to open
  private final Topic target;

  /** 
   * Task constructor accepting title and description
   */
  private SearchServicesTask(String title, String descr) {
		super(title, descr);
		this.valid = false;
    this.target = null;
		this.hasGroup = false;
	}

	protected void run() {
		if (!valid) {
      final ContactListScreen cl = 
			 	UiFactory.getNotificationForm();
			cl.setModel(SearchService.all());
      cl.setItem(EmptyLabel.getInstance());
			cl.setLabel(Messages.MSG_DX);
		  Action3.pushScreen(cl);
		}
    else if (!target.getRecord().profile.hasType()) {
      if (hasGroup) {
        Action3.pushScreen(
            new ButtonItem(Messages.MSG_DC,
                MenuAction.RETRY,
                NavigationAction.BACK));
      }
      else {
        Action3.pushScreen(
            new OverlayItem(Messages.MSG_DD));
      }
    }
		else {
		  final ContactListScreen cl = 
			 	UiFactory.getNotificationForm();
		  if (valid) {
		  	cl.setModel(SearchService.listFor(
              target.getRecord().profile));

      // An empty row heads the list, followed by a title for the target.
      cl.setItems(new ListItem[] { EmptyLabel.getInstance(),
          TitleProvider.forItem(target)});

		  	cl.setLabel(Messages.MSG_DY);
		  }

		  Action3.pushScreen(cl);
		}
	}
}
