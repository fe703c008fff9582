/*
 * List item that paints the toString of its value centred in the label font, always one font line
 * high.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextLabel extends ListItem {

	private static TextLabel shared = null;
	protected Object value = "";

	/**
	 * Returns one shared instance and overwrites its value on each call, so an earlier caller's
	 * label changes too.
	 */
	public static TextLabel of(Object value) {
		if (shared == null) {
			shared = new TextLabel();
		}
		shared.setValue(value);
		return shared;
	}

	public final void setValue(Object value) {
		this.value = value;
	}

	protected void paintContent(Graphics g, int w, int h) {
		g.setColor(Theme.textColor);
		// value must be non-null here; a null passed to setValue fails at paint time.
		Theme.labelFont.drawString(g, value.toString(), w >> 1, h >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}

	protected int measureContent(int content) {
		return Theme.labelFont.height;
	}
}
