package unnamed;

/**
 * Opens the given contact.
 */
public final class OpenElementCommand extends Command2 {
  protected final Topic element;

  public OpenElementCommand(final Topic element) {
    super(Messages.openContactTitle, Messages.openContactDescription);
    this.element = element;

    // Non-contact topics, such as PlainElement, use the entry title and description instead.
    if (!element.isContact()) {
      title = Messages.openEntryTitle;
      description = Messages.openEntryDescription;
    }
  }

  /**
   * @see unnamed.Command2#run()
   */
  protected void run() {
    Action3.pushScreen(UiFactory.createContactAction(element));
  }
}
