/*
 * Describes one rectangular region of a screen transition between two images, im and im1, and
 * draws it for a given progress value. The factory methods read the static screen size when they
 * build a layout, so it must be set first. draw clips to the region and places each image at an
 * offset scaled by progress against scale (2 to the power of shift): im moves from no offset
 * toward its full offset, while im1 moves from its full offset toward none. A layout may chain to
 * another, which draws next with the same progress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SliderLayout
{
  /**
   * shift is the right-shift used in draw, and scale = 1 << shift is the progress at which im
   * reaches its full offset and im1 reaches zero; shift 7 gives 128.
   */
  private SliderLayout(int type, int x, int y, int w, int h, int imx, int imy, int im1x, int im1y, byte scale)
  {
    this.type   = type;
    this.x      = x;
    this.y      = y;
    this.width  = w;
    this.height = h;
    this.imageX = imx;
    this.imageY = imy;
    this.image1X= im1x;
    this.image1Y= im1y;
    this.shift  = scale;
    this.scale  = 1 << scale;
  }
  
  public static final SliderLayout leftPanel(boolean up, int height)
  {
    return SliderLayout.leftPanelStyled(up, height, (byte)7); 
  }

  public static final SliderLayout leftPanelStyled(boolean up, int height, byte scale)
  { 
    // Covers the screen below height. Only im1 is drawn, starting a full screen height below (up)
    // or above, and sliding to rest.
    return new SliderLayout(TYPE_LEFT, 0, height, screenWidth, screenHeight - height,
                            0, 0, 0, up ? screenHeight : -screenHeight, scale );
  }

  public static final SliderLayout fullScreen()
  { 
    // Only im1 is drawn, through a centred window inset by a quarter of each side that grows to
    // the full screen; shift 6 gives scale 64.
    return new SliderLayout(TYPE_FULL, 0, 0, screenWidth, screenHeight,
                            0, 0, screenWidth >> 2, screenHeight >> 2, (byte)6);
  }

  public static final SliderLayout horizontalSlot(boolean left, int top, int height, int translate)
  { 
    return new SliderLayout(TYPE_CENTER, 0, top, screenWidth, height,
                            left ? -translate : translate, 0, left ? translate : -translate, 0,
                            (byte)7);
  }
  
  public static final SliderLayout verticalSlot(boolean up, int top, int bottom)
  { 
    // im and im1 move in opposite vertical directions, by the distance from top to the screen
    // bottom.
    return new SliderLayout(TYPE_CENTER, 0, top, screenWidth, screenHeight - top - bottom,
                            0, up ? top - screenHeight : screenHeight - top, 0, up ? screenHeight - top : top - screenHeight,
                            (byte)7);
  }

  public static final SliderLayout chainedSlot(boolean up, int left, int top, int width, int bottom, int translate)
  { 
    // The first slot is inset by left on both sides, takes its height from the width argument and
    // slides by that amount. The chained slot at the origin, with height bottom, slides by
    // translate in the same direction.
    return ( new SliderLayout(TYPE_CENTER, left, top, screenWidth - (left << 1), width,
                              0, up ? -width : width, 0, up ? width : -width, (byte)7) )
        .chainTo( new SliderLayout(TYPE_CENTER, 0, 0, screenWidth, bottom,
                                   0, up ? -translate : translate, 0, up ? translate : -translate, (byte)7) );
  }

  public static final SliderLayout topBar (int height,int screenHeight)
  { 
    // The screenHeight parameter shadows the static field, which is therefore read as
    // SliderLayout.screenHeight; im1 starts offset by the static height minus height minus the
    // argument.
    return new SliderLayout(TYPE_LEFT, 0, height, screenWidth, SliderLayout.screenHeight - height,
                            0, 0, 0, SliderLayout.screenHeight - height - screenHeight, (byte)7);
  }
  
  public static final SliderLayout fillPanel(boolean up, int height)
  { 
    return new SliderLayout(TYPE_CENTER, 0, 0, screenWidth, screenHeight,
                            0, up ? height - screenHeight : screenHeight - height, 0, up ? screenHeight - height : height - screenHeight,
                            (byte)7);
  }

  /*
   RIGHT/DOWN
  */
  public static final SliderLayout rightPanel(boolean down, int top)
  { 
    return new SliderLayout(TYPE_RIGHT, 0, top, screenWidth, screenHeight - top,
                            0, down ? screenHeight : -screenHeight, 0, 0,
                            (byte)7);
  }

  public static final SliderLayout bottomBar(int height, int screenHeight)
  { 
    return new SliderLayout(TYPE_RIGHT, 0, height, screenWidth, SliderLayout.screenHeight - height,
                            0, SliderLayout.screenHeight - height - screenHeight, 0, 0,
                            (byte)7);
  }

  /*
   CENTER
  */
  public static final SliderLayout centerPanel(boolean outIn, int top)
  { 
    return new SliderLayout(TYPE_CENTER, 0, top, screenWidth, screenHeight - top,
                            outIn ? -screenWidth : screenWidth, 0,
                            outIn ? screenWidth : -screenWidth, 0,
                            (byte)7);
  }

  /*
   LINK
  */
  private final SliderLayout chainTo(SliderLayout next) 
  { this.next = next; return this; }
  


  /**
   * Translates to the region's origin after clipping, so destination offsets are relative to the
   * region, while the source rectangle is read at the same x and y in each image. The translation
   * is undone before a chained layout draws.
   */
  protected void draw(Graphics g, Image im, Image im1, int progress)
  {
    g.setClip(x, y, width, height);
    g.translate(x, y);
    
    // regularity runs opposite to progress: it equals scale at progress 0 and is 0 at progress
    // scale.
    int regularity = scale - progress;
    
    switch(type)
    {
      case TYPE_CENTER:
        // Example: imageY 320, shift 7 (scale 128) and progress 64 give (320*64)>>7 = 160, half
        // the full offset.
        g.drawRegion(im,
                     x, y, width, height,
                     Sprite.TRANS_NONE,
                     (imageX  * progress  ) >> shift,
                     (imageY  * progress  ) >> shift,
                     Graphics.TOP | Graphics.LEFT);
                
        g.drawRegion(im1,
                     x, y, width, height,
                     Sprite.TRANS_NONE,
                     (image1X * regularity) >> shift,
                     (image1Y * regularity) >> shift,
                     Graphics.TOP | Graphics.LEFT);
        break;
      case TYPE_LEFT:
        g.drawRegion(im1,
                     x, y, width, height,
                     Sprite.TRANS_NONE,
                     (image1X * regularity) >> shift,
                     (image1Y * regularity) >> shift,
                     Graphics.TOP | Graphics.LEFT);
        break;
      // im1 stays still at the origin while im slides over it.
      case TYPE_RIGHT:
        g.drawRegion(im1,
                     x, y, width, height,
                     Sprite.TRANS_NONE,
                     0, 0, Graphics.TOP | Graphics.LEFT);
                
        g.drawRegion(im,
                     x, y, width, height,
                     Sprite.TRANS_NONE,
                     (imageX * progress) >> shift,
                     (imageY * progress) >> shift,
                     Graphics.TOP | Graphics.LEFT);
        break;
      case TYPE_FULL:
        // Example: width 240, image1X 60, shift 6 and progress 32 give regularity 32 and eX =
        // (60*32)>>6 = 30, so a 180-pixel-wide window is drawn at x 30.
        int eX = (image1X * regularity) >> shift,
          eY = (image1Y * regularity) >> shift;
        g.drawRegion(im1,
                     eX, eY, width - (eX << 1), height - (eY << 1),
                     Sprite.TRANS_NONE,
                     eX, eY, Graphics.TOP | Graphics.LEFT);
        break;
    }
    
    g.translate(-x, -y);
    if(next != null)
      next.draw(g, im, im1, progress);
  }

  public final String toString()
  {
    // Example: a centred layout with shift 7 gives SLI-128.
    return names[type] + scale;
  }
  
  private final int type;
  private final int x, y;
  private final int width, height;
  private final int imageX, imageY, image1X, image1Y;
  private final byte shift;
  public final int scale;
  
  /**
   * Screen size shared by every factory method; it is read when a layout is built, so later
   * changes do not affect existing layouts.
   */
  protected static int screenWidth,
    screenHeight;

  private SliderLayout next = null;

  private static final String names[] = { "SLI-", "APP-", "DIS-", "EXP-" };
  private static final int TYPE_CENTER= 0x00, TYPE_LEFT  = 0x01, TYPE_RIGHT = 0x02, TYPE_FULL  = 0x03;
}
