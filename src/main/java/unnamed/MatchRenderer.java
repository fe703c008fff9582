/*
 * Draws a list row with the pair's key as a title and, below it, a fixed message plus the pair's
 * value wrapped to at most four lines. measure wraps the text and keeps the item, so drawItem can
 * reuse that wrap.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Renders an ambiguous contact match row.
 */
final class MatchRenderer extends BaseRenderer {
	protected final static int textOffset = Theme.margin + Theme.sideGap + 1;

	private final TextWrapper msgWrapper = new TextWrapper(Theme.textFont);

	private StringPair lastItem;

	protected MatchRenderer() {
		msgWrapper.setMaxLines(4);
	}

	public final int measure(Object item, int w, boolean focus) {
		lastItem = (StringPair) item;
		msgWrapper.setText(Messages.ambiguousMatch
						+ lastItem.value, w - Theme.matchGap);
		// Row height is padding plus the wrapped text height plus one pixel.
		return Theme.rowPadding + msgWrapper.getHeight() + 1;
	}

	public final void drawItem(Graphics g, Object item, int w, int top, int bottom, boolean focus) {
		// render the item
		g.setColor(Theme.textColor);
		// get the item to draw
		StringPair spair = (StringPair) item;
		Theme.titleFont.drawText(g, spair.key, textOffset, 0, 
                                 Graphics.TOP | Graphics.LEFT);

		// update the wrapper content
		if (spair != lastItem) {
			// The identity check reuses the wrap from measure; any other item is rewrapped and
			// cached.
			msgWrapper.setText(
                         Messages.ambiguousMatch +
                         (lastItem = spair).value,
                         w - Theme.matchGap);
		}
		msgWrapper.paint(g, textOffset, Theme.titleFont.lineHeight);
	}
}
