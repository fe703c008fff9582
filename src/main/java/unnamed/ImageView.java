/*
 * Panel that acts as a response listener for image bytes. onData decodes the bytes into an Image
 * and repaints, and onFailure navigates to an error overlay. While an image is held, paintContent
 * draws it centred with a one-pixel border.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen showing a loaded image centered, with a border around it.
 */
public class ImageView extends Panel implements ResponseListener {

    protected Image image = null;

    public ImageView( int layout ) {
        super( layout );
        setRightLabel( Messages.IMAGE_SOFTKEY );
        setLeftLabel( null );
    }

    public ImageView() {
        // Default layout value passed to the layout constructor.
        this( 29 );
    }

    public void onLeftKey() {
        NavigationAction.BACK.isActive();
        // Dropping the image makes the next paint draw nothing until new data arrives.
        image = null;
    }

    protected void paintContent( Graphics g ) {
        if ( image != null ) {
            // Half the free space on each axis, via a shift. For example, width 176 and an image
            // 100 wide give x = 38; an image wider than the panel gives a negative x.
            int x = ( width - image.getWidth() ) >> 1;
            int y = ( height - image.getHeight() ) >> 1;
            g.drawImage( image, x, y, Graphics.TOP | Graphics.LEFT );
            g.setColor( Theme.BORDER_COLOR );
            // The rectangle starts one pixel outside the image; drawRect with width w+1 covers x-1
            // through x+w, which frames the image on every side.
            g.drawRect( x - 1, y - 1, image.getWidth() + 1, image.getHeight() + 1 );
        }
    }

    public void onData( byte[] b ) {
        // Image.createImage throws IllegalArgumentException when the bytes cannot be decoded, and
        // the image is then left unchanged.
        image = Image.createImage( b, 0, b.length );
        repaintAll();
    }

    public void onFailure() {
        navigateTo( new OverlayItem( "Failed to load the image" ) );
    }

    public void onCancel() {
    }
}
