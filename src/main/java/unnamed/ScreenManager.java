package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;

/**
 * <p>
 * Maintains the stack of panels shown on the canvas.
 * </p>
 */
public final class ScreenManager {

	public final Display display;

	public final MainCanvas canvas;

	/**
	 * Panels from bottom to top. push keeps their levels strictly rising toward the top.
	 */
	public final Vector screens;

	public ScreenManager (Display display) {
		this.display = display;
		this.canvas = new MainCanvas (display);
		this.screens = new Vector ();
		Log.info ("GUI",  "initialized");
	}

	/**
	 * Sets the canvas only when something else is current, so a canvas already on display is not
	 * set again.
	 */
	public final void showCurrent () {
		if (this.display.getCurrent () != this.canvas) {
			this.display.setCurrent (this.canvas);
		}
	}

	public final void push (Panel panel) {
		this.showCurrent ();
		// Example: with levels 0, 1, 2 on the stack, pushing a level-1 panel leaves 0, 1, with the
		// new panel as the level-1 entry.
		int i = this.screens.size ();
		// drop the panels on the same or a higher level
		while (i > 0) {
			Panel top = (Panel) screens.elementAt (i - 1);
			if (top.level >= panel.level) {
				this.screens.removeElementAt (--i);
			} else {
				break;
			}
		}
		this.screens.addElement (panel);
		this.canvas.setPanel (panel, false);
	}

	public final void hide () {
		this.display.setCurrent (null);
	}

	/**
	 * The bottom panel is never removed. With one or no panels this returns false and leaves the
	 * canvas unchanged.
	 */
	public final boolean back () {
		int s = this.screens.size ();
		if (s > 1) {
			Panel top = (Panel) this.screens.elementAt (--s);
			this.screens.removeElementAt (s);
			top = (Panel) this.screens.elementAt (s - 1);
			this.canvas.setPanel (top, true);
			return true;
		}
		return false;
	}

	/**
	 * Does nothing when there is at most one panel or the top is already at or below level.
	 * Example: with levels 0, 2, 3, show(1) removes 3 and 2 and shows the level-0 panel. The
	 * bottom panel stays even if its own level is above level.
	 */
	public final void show (int level) {
		int s = this.screens.size ();
		if (s > 1) {
			Panel top = (Panel) this.screens.elementAt (s - 1);
			if (top.level <= level) {
				return;
			}
			// remove the panels above the level and show the first one left
			while (top.level > level && s > 1) {
				this.screens.removeElementAt (--s);
				top = (Panel) this.screens.elementAt (s - 1);
			}
			this.canvas.setPanel (top, true);
		}
	}

}
