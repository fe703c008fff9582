package unnamed;

import java.util.Hashtable;

/**
 * Fetches the thumbnail data and profile for one ContactRef. GjManager.getThumbnail starts it
 * after marking the element loading.
 */
public class ThumbRequest extends ServerRequest {
  private ContactRef element;

  public ThumbRequest(ContactRef element) {
    super(true, true);
    this.element = element;
  }

  /**
   * @see unnamed.ServerRequest#getTitle()
   */
  protected String getTitle() {
    return Messages.loadingThumbnail;
  }

  /**
   * @see unnamed.ServerRequest#buildOutgoingMessage()
   */
  protected Attributes buildOutgoingMessage() {
    Log.debug(null, "Sending thumb element request " + element + " " + element.hashCode());

    final Attributes message = new Attributes(65);
    message.setLong(MessageTypes.CODE_20, element.getId());
    // The screen size is used as an index into THUMB_SIZE_NAMES and must be within its range.
    message.setString(MessageTypes.CODE_21, ThumbSizes.THUMB_SIZE_NAMES[AppConfig
        .getScreenSize()]);

    return message;
  }

  /**
   * @see unnamed.ServerRequest#handleReply(unnamed.Attributes)
   */
  protected void handleReply(final Attributes message) {
    // All fields are filled before markLoaded, so getThumbnail never sees a loaded but empty
    // element. The element is then persisted, and the repaint shows the new image.
    ContactRefData store = element.getRefData();

    store.setName(message.getString(MessageTypes.CODE_2));
    store.setProfile(ProfileDetails.fromTable(message.getTable(MessageTypes.CODE_35)));
    store.setBytes(message.getBytes(MessageTypes.CODE_3));
    element.setTimestamp(message.getLong(MessageTypes.CODE_6));

    store.setDescription(Formatter.orEmpty(message
        .getString(MessageTypes.CODE_22)));

    element.getRefData().markLoaded();

    element.persist();

    Action3.currentScreen().repaintAll();
  }

  /**
   * @see unnamed.ServerRequest#getBaseUrl()
   */
  protected String getBaseUrl() {
    return AppConfig.getWebServerUrl() + "/gjElement";
  }

  /**
   * @see unnamed.ServerRequest#fillParams(java.util.Hashtable)
   */
  protected void fillParams(Hashtable params) {
  }
}
