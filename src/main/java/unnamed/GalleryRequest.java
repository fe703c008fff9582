/*
 * Uploads image bytes to a gallery by posting to the web server's gallery servlet.
 * buildOutgoingMessage packs the constructor's gallery id, name, image bytes and size into an
 * Attributes message, and handleReply turns the server's answer into a success or failure overlay
 * that navigates back.
 */
package unnamed;

import java.util.Hashtable;

public class GalleryRequest extends ServerRequest {

  private String galleryName;
  private int galleryId = 1;
  private byte[] imageData;
  private int imageSize;

  public GalleryRequest(String galleryName, int galleryId, byte[] imageData, int imageSize) {
    super(true, false);
    this.galleryName = galleryName;
    this.galleryId = galleryId;
    this.imageData = imageData;
    this.imageSize = imageSize;
  }

  protected void handleReply(Attributes reply) {
    // Success is read from the CODE_17 flag alone; on failure the reply's CODE_2 text is logged
    // before the overlay is pushed.
    if (reply.getBoolean(MessageTypes.CODE_17)) {
      Action3.pushScreen(new OverlayItem(Messages.UPLOAD_SUCCESS, NavigationAction.BACK));
    } else {
      Log.error(this, reply.getString(MessageTypes.CODE_2), null);
      Action3.pushScreen(new OverlayItem(Messages.UPLOAD_FAILED, NavigationAction.BACK));
    }
  }

  protected String getBaseUrl() {
    return AppConfig.getWebServerUrl() + "/galleryServlet";
  }

  protected void fillParams(Hashtable params) {
  }

  protected Attributes buildOutgoingMessage() {
    Attributes message = new Attributes(56);
    message.setInt(MessageTypes.CODE_1, galleryId);
    message.setString(MessageTypes.CODE_2, galleryName);
    message.setBytes(MessageTypes.CODE_3, imageData);
    message.setInt(MessageTypes.CODE_4, imageSize);
    return message;
  }

  protected String getTitle() {
    return Messages.UPLOAD_TITLE;
  }
}
