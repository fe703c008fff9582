package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * The picture gallery: the picture lists and the picture upload (from a file, or from the camera where there is one).
 */
public final class GalleryItem {

    private GalleryItem() {
    }

    /**
     * @return the gallery screen: the picture lists and the upload
     */
    public static Panel getScreen() {
        return UiFactory.createListForm(Messages.GALLERY_LABEL, MenuBuilder.menuForTab(0),
                new ListItem[] { EmptyLabel.getInstance() });
    }

    /**
     * @return the gallery screen
     */
    public static Panel create() {
        return getScreen();
    }

    /**
     * @return the gallery screen, to browse the picture lists
     */
    public static Panel createBrowser() {
        return getScreen();
    }

    /**
     * @return the upload screen: a picture from a file, or from the camera
     */
    public static Panel createUploader() {
        final ItemList menu = new ItemList(2, true);
        final CamManager camera = Controller.getInstance().getMediaSource();
        if (camera != null) {
            menu.appendItem(camera.capture((byte) 2, null));
        }
        menu.appendItem(CaptureImageTask.normal);
        menu.setSelected(0);
        return UiFactory.createListForm(Messages.uploadLabel, menu, new ListItem[] { EmptyLabel.getInstance() });
    }

    /**
     * @return the command opening the gallery
     */
    public static Action3 getInstance() {
        return new SwitchCommand(getScreen());
    }
}
