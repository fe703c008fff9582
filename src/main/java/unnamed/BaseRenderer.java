/*
 * Base for list item renderers: subclasses report an item's height through measure and paint its
 * content through drawItem, while the shared helpers paint the selection and separator behind it,
 * either full width or inset by the theme margin.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

abstract public class BaseRenderer {
	protected int[] sizes = new int[0];

	public abstract int measure(Object element, int width, boolean selelcted);

	public abstract void drawItem(Graphics g, Object element, int heightWithoutPadding, int width, int height, boolean selected);

	/**
	 * A selected row gets a filled background, a one-pixel border along the top and a separator
	 * band at the bottom; an unselected row gets only the bottom separator.
	 */
	public void drawBackground(Graphics g, Object element, int width, int height, boolean selected) {
		if (selected) {
			g.setColor(Theme.selectedBackground);
			g.fillRect(0, 0, width, height);
			g.setColor(Theme.selectedBorder);
			g.drawLine(0, 0, width - 1, 0);
			g.fillRect(0, height - Theme.separatorHeight, width, Theme.separatorHeight);
		} else {
			g.setColor(Theme.separatorColor);
			g.fillRect(0, height - Theme.separatorHeight, width, Theme.separatorHeight);
		}
	}

	/**
	 * Works in a coordinate space shifted right by the margin and narrowed by twice the margin:
	 * with width 100 and margin 4, the shape is 92 wide and starts at x=4.
	 */
	protected final void drawRounded(Graphics g, Object object, int w, int h, boolean selected) {
		g.translate(Theme.margin, 0);
		w -= (Theme.margin << 1);
		if (selected) {
			g.setColor(Theme.selectedBackground);
			g.fillRoundRect(0, 0, w, h, Theme.cornerArc, Theme.cornerArc);
			g.setColor(Theme.selectedBorder);
			g.drawRoundRect(0, 0, w - 1, h - 1, Theme.cornerArc, Theme.cornerArc);
		} else {
			g.setColor(Theme.separatorColor);
			g.fillRect(0, h - (Theme.separatorHeight), w, (Theme.separatorHeight));
		}
		// Undoes the shift so the caller's origin is unchanged afterwards.
		g.translate(-Theme.margin, 0);
	}
}
