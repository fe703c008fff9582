/*
 * Paints a single-line rounded pill, centred near the bottom of a given area, in the highlight
 * colour. The TextWrapper is static and shared, so each new PopupLabel replaces the text that
 * every instance paints.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PopupLabel {
	private static final TextWrapper textRenderer;
	public static final int height;
	public final String text;

	static {
		textRenderer = new TextWrapper(Theme.POPUP_FONT, 1);
		textRenderer.setMaxLines(1);

		height = Theme.POPUP_FONT.height + (Theme.PADDING << 1);
	}

	public PopupLabel(String content, String text, int width) {
		this.text = text;
		// Limits wrapping to 7/8 of the width; for example, width 240 gives 210.
		textRenderer.setText(content, width - (width >> 3));
	}

	public final void paint(Graphics g, int width, int height) {
		int w = textRenderer.getTextWidth() + (Theme.PADDING << 1);
		int x = width - w >> 1;
		// The parameter height shadows the static field, hence PopupLabel.height; the pill sits
		// BOTTOM_MARGIN + PADDING above the bottom.
		int y = height - Theme.BOTTOM_MARGIN - Theme.PADDING - PopupLabel.height;

		g.setColor(Theme.HIGHLIGHT_COLOR);
		g.fillRoundRect(x, y, w, PopupLabel.height, Theme.CORNER_ARC, Theme.CORNER_ARC);
		g.setColor(Theme.POPUP_TEXT_COLOR);

		textRenderer.paint(g, x + Theme.PADDING, y + Theme.PADDING);
	}
}
