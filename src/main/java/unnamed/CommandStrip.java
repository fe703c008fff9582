package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The centre command strip of the canvas, between the panel and the soft-key
 * labels. It has no height unless a command is set.
 */
public class CommandStrip {

	/** The centre label, or null */
	private String title = null;

	/** The command of the strip, or null */
	private Action3 action = null;

	public final void set(String title, Action3 action) {
		this.title = title;
		this.action = action;
	}

	public int getHeight() {
		return 0;
	}

	public void paint(Graphics g, int width, int height) {
	}

	/** Whether a centre command is shown */
	public boolean isFocusable() {
		return title != null;
	}

	/** The centre label */
	public String getTitle() {
		return title != null ? title : "";
	}

	/** A press on the strip */
	public void onKey(int x, int y, int width) {
	}

	/** A drag on the strip */
	public void onTouch(int x, int y, int width) {
	}

	/** A release on the strip runs its command */
	public void onPointer(int x, int y, int width) {
		if (action != null) {
			action.activate();
		}
	}

	/** Drops the centre command */
	public void clear() {
		title = null;
		action = null;
	}
}
