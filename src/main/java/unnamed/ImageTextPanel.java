/*
 * Lays out and paints a rounded panel holding an image, an optional label, a wrapped title and an
 * optional body, all scrolling together vertically. onAttach measures this content once from the
 * subclass's image, label, title and body, and stores contentWidth, viewHeight, maxScroll and the
 * starting scrollOffset. paintContent draws the same items in the same order using those values,
 * so the two methods must change together. Key presses and pointer drags move scrollOffset between
 * 0 and maxScroll and repaint. When the content fits, the offset stays negative and scrolling is
 * ignored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ImageTextPanel extends Panel {

	/**
	 * A getBody that returns this null makes onAttach clear hasBody, so no separator or body is
	 * measured or painted.
	 */
	protected static final String NO_TEXT = null;

	protected Action3 upTarget = null;

	protected Action3 downTarget = null;

	// strings pre-formatted
	protected final TextWrapper titleView = new TextWrapper(Theme.titleFont, 1);
	protected final TextWrapper bodyView = new TextWrapper(Theme.bodyFont, 1);

	private boolean hasBody = false;
	private int viewHeight, contentWidth;
	/**
	 * scrollOffset is negative when the content fits and is centered; otherwise it stays between 0
	 * and maxScroll.
	 */
	private int scrollOffset = 0, maxScroll = 0;

	/**
	 * Construct a panel showing an image, a title and an optional body text that scroll together.
	 *
	 * @param label
	 *            left label
	 * @param title
	 *            right label
	 */
	protected ImageTextPanel(final String label, final String title) {
		super(95);
		setLeftLabel(label);
		setRightLabel(title);
		setLabel(this.label);
	}

	@Override
	public final SliderLayout onEnter(final Panel from) {
		return SliderLayout.fullScreen();
	}

	@Override
	public final SliderLayout onLeave(final Panel to) {
		return null;
	}

	@Override
	protected void onAttach() {
		// paintContent shifts content right by twice marginX, so this leaves the same gap on the
		// right.
		contentWidth = width - (Theme.marginX << 2);
		// Matches the translation by marginY + 1 in paintContent, keeping the visible area inside
		// the drawn border.
		viewHeight = height - (Theme.marginY << 1) - 2; // subtract border
		// Heights are added in the order and with the spacing paintContent uses, so scroll limits
		// match what is drawn.
		int contentHeight = Theme.marginY + getImage().getHeight() + Theme.marginY; // top padding, image
		contentHeight += Theme.marginY;
		if (getLabel().length() > 0)
			contentHeight += Theme.labelFont.height + Theme.marginY; // label, spacing
		titleView.wrap(getTitle(), contentWidth);
		contentHeight += titleView.getHeight() + Theme.marginY; // title text, spacing
		// optional detail text
		String tmp = getBody();
		hasBody = (tmp != null);
		if (hasBody) {
			bodyView.wrap(tmp, contentWidth);
			contentHeight += 1 + Theme.marginY + bodyView.getHeight() + Theme.marginY;
		}
		maxScroll = Math.max(0, contentHeight - viewHeight);
		// Shift binds looser than minus, so this halves the difference. With viewHeight 200 and
		// content 150 it gives -25, drawing content 25 px lower to center it. With content 300,
		// maxScroll is 100 and the offset starts at 0.
		scrollOffset = Math.min(0, contentHeight - viewHeight >> 1); // center, if possible
	}

	protected final void paintContent(final Graphics g) {
		// paint background
		g.setColor(Theme.panelColor);
		g.fillRoundRect(Theme.marginX, Theme.marginY,
				width - (Theme.marginX << 1), height - (Theme.marginY << 1),
				Theme.cornerArc, Theme.cornerArc);
		g.setColor(Theme.borderColor);
		g.drawRoundRect(Theme.marginX, Theme.marginY,
				width - (Theme.marginX << 1) - 1, height - (Theme.marginY << 1) - 1,
				Theme.cornerArc, Theme.cornerArc);
		// prepare scroll bar
		g.translate(0, Theme.marginY + 1);
		if (maxScroll > 0) {
			g.setColor(Theme.scrollTrackColor);
			g.fillRect(width - Theme.scrollBarWidth, 0, Theme.scrollBarWidth, viewHeight);
			int size = viewHeight >> 3;
			g.setColor(Theme.highlightColor);
			// The thumb is one eighth of the view and moves in proportion: with viewHeight 200,
			// size is 25, and scrollOffset 50 of maxScroll 100 places it at 175 * 50 / 100 = 87.
			g.fillRect(width - Theme.scrollBarWidth, (viewHeight - size) * scrollOffset / maxScroll, Theme.scrollBarWidth, size);
		}
		// clip content & restart painting from top
		g.translate(Theme.marginX << 1, 0);
		g.clipRect(0, 0, contentWidth, viewHeight);
		// A negative scrollOffset pushes the content down, which is how a layout that fits gets
		// centered.
		g.translate(0, -scrollOffset + Theme.marginY); // top padding
		// paint image centered on top of content
		Image image = getImage();
		g.drawImage(image, contentWidth >> 1, 0, Graphics.TOP | Graphics.HCENTER);
		g.translate(0, image.getHeight() + Theme.marginY);
		// optional secondary title
		g.setColor(Theme.textColor);
		String title = getLabel();
		if (title.length() > 0) {
			Theme.labelFont.drawString(g, title, contentWidth >> 1, 0, Graphics.HCENTER | Graphics.TOP);
			g.translate(0, Theme.labelFont.height + Theme.marginY);
		}
		// title & body text
		titleView.paint(g);
		if (hasBody) {
			g.translate(0, Theme.marginY + titleView.getHeight());
			g.setColor(Theme.separatorColor);
			g.drawLine(0, 0, contentWidth, 0);
			g.translate(0, 1 + Theme.marginY); // padding
			bodyView.paint(g);
		}
		// restore graphics state
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		// clipRect only narrows the clip, so the full-panel clip is set again for later painting.
		g.setClip(0, 0, width, height);
	}

	protected abstract String getTitle();

	protected abstract String getBody();

	protected abstract Image getImage();

	protected final void onKeyUp(final boolean sound) {
		scrollUpBy(titleView.getLineHeight(), sound);
	}

	protected final void onKeyDown(final boolean sound) {
		scrollDownBy(titleView.getLineHeight(), sound);
	}

	/**
	 * Left and right move by the view height minus one line, so one line stays visible across a
	 * page turn.
	 */
	protected final void onKeyLeft(final boolean sound) {
		scrollUpBy(viewHeight - titleView.getLineHeight(), sound);
	}

	protected final void onKeyRight(final boolean sound) {
		scrollDownBy(viewHeight - titleView.getLineHeight(), sound);
	}

	private final void scrollUpBy(final int pixels, final boolean sound) {
		if (scrollOffset < 0)
			return; // content fits and is centered
		else if (scrollOffset > 0) {
			// Clamped at 0; when already at 0, a call with sound false reaches onScrollLimit
			// instead.
			scrollOffset = Math.max(0, scrollOffset - pixels);
			repaintAll();
		} else if (!sound)
			onScrollLimit();
	}

	protected final void scrollDownBy(final int pixels, final boolean sound) {
		if (scrollOffset < 0)
			return; // content fits and is centered
		else if (scrollOffset < maxScroll) {
			// Clamped at maxScroll; when already there, a call with sound false reaches
			// onScrollLimit.
			scrollOffset = Math.min(maxScroll, scrollOffset + pixels);
			repaintAll();
		} else if (!sound)
			onScrollLimit();
	}

	// key handling

	@Override
	protected final void onOptions() {
		if (upTarget != null)
			upTarget.isActive();
	}

	@Override
	protected final void onLeftKey() {
		if (downTarget != null)
			downTarget.isActive();
	}

	@Override
	protected final void onSelect() {
		if (upTarget != null)
			upTarget.isActive();
	}

	@Override
	protected void pointerDragged(final int relx, final int rely) {
		// ignore drags shorter than one line
		int diff = titleView.getLineHeight();
		// scrollX holds the y of the last applied step and changes only when a step is taken, so
		// small moves add up. With a 16 px line, drags of 10 then 8 px give 18 and scroll down by
		// 18.
		final int pixels = rely - scrollX;
		// scroll after drag distance becomes greater
		if (pixels >= diff || pixels <= -diff) {
			if (pixels > 0)
				scrollDownBy(pixels, false);
			else
				scrollUpBy(-pixels, false);
			scrollX = rely;
		}
	}
}
