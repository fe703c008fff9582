/*
 * A shared template command, handed out only while the controller is connected, remembers the
 * chosen contact. Running it pushes a confirmation screen whose button runs a second, non-template
 * instance, and that instance pushes the contact's action screen.
 */
package unnamed;

public class ContactOpenTask extends Command2 {
  private static ContactOpenTask sharedInstance = new ContactOpenTask(true);
  private Topic contact;
  private boolean isTemplate;
  private ContactOpenTask payload;

  private ContactOpenTask(boolean isTemplate_) {
    super(Messages.openContactLabel, Messages.openContactHint);
    this.isTemplate = isTemplate_;
    // Only the template builds a payload, and the payload is built with false, so construction
    // stops after one nested instance.
    this.payload = (isTemplate_ ? new ContactOpenTask(false) : null);
  }

  public static Command2 forContact(Topic contact_) {
    if (!controller.isConnected()) return null;
    sharedInstance.contact = contact_;
    return sharedInstance;
  }

  protected void run() {
    if (this.contact == null) {
      Action3.goBack();
    } else if (this.isTemplate) {
      // The payload reads its own contact field when it runs, so the contact is copied into it
      // before the screen is pushed.
      payload.contact= contact;
      Action3.pushScreen(new ButtonItem(Messages.openContactPrompt(this.contact.getName()), payload, NavigationAction.forPrevIndex(95)));
    } else {
      Action3.pushScreen(UiFactory.createContactAction(contact));
    }
  }
}
