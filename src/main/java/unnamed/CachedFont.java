package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A font wrapper that caches the measured vertical metrics of a font.
 */
public final class CachedFont {

	/** Cache for the fonts. */
	private static final Hashtable cache = new Hashtable();

	/**
	 * Obtain a cached font.
	 * 
	 * @param style
	 *            the style of text which is to be used for this font
	 * @param size
	 *            the size of text which is to be used for this font
	 * @return the font for given style, size 
	 * @see Font
	 */
	public final static CachedFont getFont(int style, int size) {
		return getCached(Font.getFont(Font.FACE_PROPORTIONAL, style, size));
	}

	/**
	 * Returns the cached wrapper for the given font, creating it if needed.
	 */
	private final static CachedFont getCached(Font font) {
		CachedFont f = (CachedFont) cache.get(font);
		if (f == null) {
			cache.put(font, f = new CachedFont(font));
		}
		return f;
	}

	/** The font that's cached. */
	private final Font font;

	/** The capital letter height for the font */
	public final int capHeight;

	/** The height for a line of text for the font: starts at the top of highest letter
	 * and ends at bottom of the lowest letter */
	public final int lineHeight;
	
	/** The half height for a line of text for the font */
	public final int halfLineHeight;

	/** Synonyms of the line height and of its half */
	public final int height, bottomY, halfHeight, middle, centerY;

	/**
	 * The base line for the font: generally considered to be where the bottom
	 * of a letter such as 'A' would be.
	 */
	public final int baseline;

	/** Offset from given yTarget to the yTop: ie. yTop = yTarget + yOffset. */
	private final int yOffset;

	private CachedFont(Font font) {
		this.font = font;

		// compute my stuff
		int fontWidth = Math.max(font.charWidth('I'), font.charWidth('j'));

		this.lineHeight = font.getHeight();
		this.halfLineHeight = lineHeight >> 1;
		this.height = this.bottomY = lineHeight;
		this.halfHeight = this.middle = this.centerY = halfLineHeight;

		Image image = Image.createImage(fontWidth, lineHeight);
		Graphics g = image.getGraphics();
		int colour = 0;
		g.setColor(colour);
		int fontHeight = this.lineHeight;
		g.fillRect(0, 0, fontWidth, fontHeight);
		colour = 0xffffff;
		g.setColor(colour);
		g.setFont(font);
		g.drawChar('I', 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawChar('j', 0, 0, Graphics.TOP | Graphics.LEFT);

		int[] pixelsRead = new int[fontWidth];
		boolean firstOneFound = true;

		int yTop = 0;
		int yBottom = fontHeight;
		int value;
		for (int i = 0; i < fontHeight; i++) {
			image.getRGB(pixelsRead, 0, fontWidth, 0, i, fontWidth, 1);
			value = 0;
			for (int j = 0; j < fontWidth; j++) {
				value |= pixelsRead[j] & 0x00FFFFFF;
			}

			if (firstOneFound) {
				if (value != 0) {
					yTop = i;
					firstOneFound = false;
				}
			} else {
				if (value == 0) {
					yBottom = i;
					break;
				}
			}
		}

		this.capHeight = yBottom - yTop;
		this.yOffset = ((fontHeight - capHeight) >> 1) - yTop
						+ ((fontHeight - capHeight) & 0x1);
		this.baseline = font.getBaselinePosition() + yOffset;
	}

	/**
	 * Draws text with this font.
	 * 
	 * @param g
	 *            the graphics context.
	 * @param text
	 *            the string to be drawn
	 * @param x
	 *            x-coordinate of anchor point.
	 * @param yTarget
	 *            y-coordinate of anchor point
	 * @param anchor
	 *            the anchor point for positioning the text
	 *            <p>
	 *            Note! VCENTER centers the text vertically; without VCENTER or
	 *            BASELINE the text is positioned by the top of its letters.
	 *            </p>
	 * @throws IllegalArgumentException
	 *             if anchor is not a legal value (see the anchor parameter in
	 *             Graphics)
	 */
	public final void drawText(Graphics g, String text, int x, int yTarget, int anchor) {
		if (text != null) {
			int yTop = yTarget;
			// add the offset if top or center requested
			if ((anchor & Graphics.VCENTER) != 0) {
				anchor &= ~Graphics.VCENTER;
				anchor |= Graphics.TOP;
				yTop += yOffset - halfLineHeight;
			} else if ((anchor & Graphics.BASELINE) == 0) {
				// top with defaulted anchor
				yTop += yOffset;
			}
			
			g.setFont(font);
			g.drawString(text, x, yTop, anchor);
		}
	}


	/**
	 * Draws a range of characters from the character array with this font.
	 * 
	 * @param g
	 *            the graphics context.
	 * @param chars
	 *            the array of characters to be drawn
	 * @param offset
	 *            the start offset in the data
	 * @param length
	 *            the number of characters that are to be drawn
	 * @param x
	 *            x-coordinate of anchor point.
	 * @param yTarget
	 *            y-coordinate of anchor point
	 * @param anchor
	 *            the anchor point for positioning the text
	 *            <p>
	 *            Note! VCENTER centers the text vertically; without VCENTER or
	 *            BASELINE the text is positioned by the top of its letters.
	 *            </p>
	 * @throws ArrayIndexOutOfBoundsException
	 *             if both offset and length are specified and result in out of
	 *             bounds access of the characters array
	 * @throws IllegalArgumentException
	 *             if anchor is not a legal value (see the anchor parameter in
	 *             Graphics)
	 */
	public final void drawChars(Graphics g, char[] chars, int offset, int length, int x, int yTarget, int anchor) {
		if (chars != null) {
			int yTop = yTarget;
			if ((anchor & Graphics.VCENTER) != 0) {
				anchor &= ~Graphics.VCENTER;
				anchor |= Graphics.TOP;

				// set to top
				yTop += yOffset - halfLineHeight;
			} else if ((anchor & Graphics.BASELINE) == 0) {
				// top with defaulted anchor
				yTop += yOffset;
			}

			g.setFont(font);
			g.drawChars(chars, offset, length, x, yTop, anchor);
		}
	}


	/**
	 * Returns the total advance width for showing the specified String in this
	 * Font.
	 * 
	 * @param str
	 *            the String to be measured
	 * @return the total advance width of the specified String in this Font
	 * @throws NullPointerException
	 *             if str is null
	 * @see Font
	 */
	public final int stringWidth(String str) {
		return font.stringWidth(str);
	}

	/**
	 * Returns the total advance width for showing the specified array of
	 * characters in this Font.
	 * 
	 * @param ch
	 *            the array of characters to be measured
	 * @param offset
	 *            the start offset of the characters to be measured
	 * @param length
	 *            the number of characters to be measured
	 * @return the total advance width of the specified array of characters in
	 *         this Font
	 * @exception NullPointerException
	 *                if ch is null.
	 * @exception ArrayIndexOutOfBoundsException
	 *                if offset and length specify any characters outside the
	 *                bounds of the ch array.
	 * @see Font
	 */
	public final int charsWidth(char[] ch, int offset, int length) {
		return font.charsWidth(ch, offset, length);
	}
	
	/** Same as {@link #drawText} */
	public final void drawString(Graphics g, String text, int x, int yTarget, int anchor) {
		drawText(g, text, x, yTarget, anchor);
	}

	/** Same as {@link #stringWidth} */
	public final int measure(String str) {
		return stringWidth(str);
	}

	public final int charWidth(char ch) {
		return font.charWidth(ch);
	}
	
	
	public String toString() {
		return "Ifont";
	}
}
