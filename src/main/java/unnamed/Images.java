package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * The one cache of the images loaded from the application's resources.
 */
public final class Images {

	private static final Hashtable cache = new Hashtable();

	private Images() {
	}

	/**
	 * Returns the image of the given resource file, loading it on first use.
	 * A file that cannot be loaded gives a blank 1x1 image.
	 */
	public static final Image get(String name) {
		synchronized (cache) {
			Image image = (Image) cache.get(name);
			if (image == null) {
				try {
					image = Image.createImage("/" + name);
				} catch (Exception e) {
					Log.error("Images", "cannot load " + name, e);
					image = Image.createImage(1, 1);
				}
				cache.put(name, image);
			}
			return image;
		}
	}
}
