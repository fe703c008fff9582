package unnamed;

/**
 * Shows an image loaded from the web server by its id.
 */
public class RemoteImageItem extends ImageView {

    private final boolean group;

    private String url = null;

    public RemoteImageItem(boolean group) {
        this.group = group;
    }

    /**
     * @param id the image's id
     * @param paramName the name of the id parameter
     */
    public final void setSource(long id, String paramName) {
        url = new StringBuffer().append(AppConfig.getWebServerUrl()).append("/img?").append(paramName).append('=')
                .append(id).append("&type=").append(ThumbSizes.IMAGE_SIZE_NAMES[AppConfig.getScreenSize()])
                .append(group ? "&group=true" : "").toString();
    }

    public final void loadImage() {
        new FullImageRequest(this, url, Messages.imageDownload).activate();
    }
}
