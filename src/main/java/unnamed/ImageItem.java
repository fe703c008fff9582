/*
 * Wraps an Image as an Ad sized by the image, painted over a white band.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends Ad {

    private final Image image;

    public ImageItem(Image img, ItemData additionalInfo) {
        super(img.getWidth(), img.getHeight(), additionalInfo);
        image = img;
    }

    public final void paint(int aLeft, int aTop, int aWidth, int anAvailableHeight, Graphics g) {
    	g.setColor(0xFFFFFF);
    	g.fillRect(aLeft, aTop, aWidth, image.getHeight());
        // With aLeft 10 and aWidth 200, the HCENTER anchor goes at x 110.
        g.drawImage(image, aLeft + (aWidth >> 1), aTop, Graphics.TOP | Graphics.HCENTER);
    }
}
