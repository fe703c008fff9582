package unnamed;

public class RemovePictureCommand extends Command2 {
  /**
   * The shared instance asks for confirmation. Its twin, built with askFirst false, does the
   * removal.
   */
  private static RemovePictureCommand instance = new RemovePictureCommand(true);
  private ContactRef element;
  private boolean askFirst;
  private RemovePictureCommand confirmed;

  public static Command2 forElement(ContactRef element) {
    // A null element yields no command.
    if (element == null) return null;

    instance.element = element;
    return instance;
  }

  private RemovePictureCommand(boolean askFirst) {
    super(Messages.removePictureTitle, Messages.removePictureDescription);
    this.askFirst = askFirst;
    // Only the asking instance builds a twin, which stops the recursion.
    confirmed = askFirst ? new RemovePictureCommand(false) : null;
  }

  protected void run() {
    if (askFirst) {
      // The element is handed over at run time, because forElement only sets it on the shared
      // instance.
      confirmed.element = element;
      Action3.pushScreen(new ButtonItem(Messages.removePictureConfirm, confirmed, NavigationAction
          .forPrevIndex(10)));
    } else {
      if (removeConfirmed()) {
        UiFactory.getMenu(0).setModified(true);
        Action3.pushScreen(new OverlayItem(Messages.pictureRemoved,
            NavigationAction.forIndex(10)));
      } else {
        Action3.pushScreen(new OverlayItem(Messages.pictureRemoveFailed));
      }
    }
  }

  protected boolean removeConfirmed() {
    // Outside phase 3 nothing is sent and the failure overlay is shown.
    if (Action3.controller.getPhase() != 3) {
      return false;
    }

    Log.debug(this, "Removing picture");

    final Attributes message = new Attributes(68);

    message.setLong(MessageTypes.CODE_20, element.getId());

    return Action3.sendRequest(message);
  }

}
