package unnamed;

/**
 * Loads a contact's avatar image from the web server.
 */
public class AvatarRequest extends HttpRequest {

    private final Topic contact;

    public AvatarRequest(Topic contact) {
        super(false, true);
        this.contact = contact;
    }

    protected String getUrl() {
        return new StringBuffer().append(AppConfig.getWebServerUrl()).append("/avatar?contactId=")
                .append(contact.getId()).append("&contactUserId=").append(contact.getRecord().getSortKeyValue())
                .append("&type=").append(ThumbSizes.THUMB_SIZE_NAMES[AppConfig.getScreenSize()]).toString();
    }

    protected void onResponse() {
        // no image (or an error): the default picture is shown
        contact.getRecord().setAvatar(getState() == 4 ? getResponseBody() : null);
        contact.persist();
        Action3.refreshIfVisible();
    }

    protected String getTitle() {
        return Messages.loadingThumbnail;
    }

    public String toString() {
        return "AvatarRequest";
    }
}
