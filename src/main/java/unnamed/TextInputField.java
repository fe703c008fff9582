/*
 * A fixed-capacity text entry with an icon. Insert writes a pending character at the cursor and
 * moveRight commits it. getText and paint both show the committed text plus any pending character,
 * and paint draws it inside a rounded box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextInputField {

	/* --- components --- */

	protected Image icon;

	/* --- contents --- */

	protected char[] chars = new char[0];
	/**
	 * cursor counts committed characters; composing is 1 while chars[cursor] holds a pending
	 * character, else 0.
	 */
	protected int cursor = 0, composing = 0;

	public TextInputField(Image icon, int maxChars) {
		this.icon = icon;
		this.chars = new char[maxChars];
		this.cursor = 0;
		this.composing = 0;
	}

	public final int getHeight(int cellWidth) {
		// Zero when empty, so the field takes no space.
		return (this.hasText() ? Theme.inputFont.height + Theme.inputSpacing + 2 : 0);
	}

	public final String getText() {
		return new String(this.chars, 0, cursor + composing);
	}

	public final boolean hasText() {
		return (this.cursor + this.composing > 0);
	}

	public final boolean clear() {
		if (this.cursor == 0 && this.composing == 0)
			return false;
		this.cursor = 0;
		this.composing = 0;
		return true;
	}

	public final boolean insert(char character) {
		if (this.cursor >= this.chars.length)
			return false;
		// Overwrites without advancing, so repeated inserts replace the same pending character
		// until moveRight.
		this.chars[this.cursor] = character;
		this.composing = 1;
		return true;
	}

	public final boolean moveRight() {
		this.composing = 0;
		if (this.cursor < this.chars.length) {
			this.cursor++;
			return true;
		} else
			return false;
	}

	public final boolean moveLeft() {
		if (this.cursor > 0) {
			this.cursor--;
			return true;
		} else
			return false;
	}

	public final void paint(Graphics g, int cellWidth, int cellHeight) {
		cellHeight -= Theme.inputSpacing;
		final int width = cellWidth - (Theme.marginX << 1),
				height = cellHeight;
		g.setColor(Theme.highlightColor);

		g.translate(Theme.marginX, 0);
		g.fillRoundRect(0, 0, width, height, Theme.cornerArc, Theme.cornerArc);
		g.setColor(Theme.fieldBorderColor);
		// The border is drawn one pixel smaller so it stays inside the filled area.
		g.drawRoundRect(0, 0, width - 1, height - 1, Theme.cornerArc, Theme.cornerArc);

		g.drawImage(this.icon, Theme.iconMargin, height >> 1, Graphics.LEFT | Graphics.VCENTER);

		g.setColor(Theme.textColor);
		// With iconMargin 4 and a 16-pixel icon, text starts at x=24.
		int textLeft = (Theme.iconMargin << 1) + icon.getWidth();
		Theme.inputFont.drawChars(g,
				this.chars, 0, this.cursor + this.composing,
				textLeft, (height >> 1),
				Graphics.LEFT | Graphics.VCENTER);
		// Restores the caller's origin.
		g.translate(-Theme.marginX, 0);
	}
}
