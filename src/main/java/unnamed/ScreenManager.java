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

	public final GameCanvas canvas;

	public final Vector stack;

	public ScreenManager (Display display) {
		this.display = display;
		this.canvas = new GameCanvas (display);
		this.stack = new Vector ();
		Log.info ("GUI",  "initialized");
	}

	public final void showCurrent () {
		if (this.display.getCurrent () != this.canvas) {
			this.display.setCurrent (this.canvas);
		}
	}

	public final void push (Panel panel) {
		this.showCurrent ();
		int i = this.stack.size ();
		// drop the panels on the same or a higher level
		while (i > 0) {
			Panel top = (Panel) stack.elementAt (i - 1);
			if (top.level >= panel.level) {
				this.stack.removeElementAt (--i);
			} else {
				break;
			}
		}
		this.stack.addElement (panel);
		this.canvas.setPanel (panel, false);
	}

	protected final void clear () {
		this.display.setCurrent (null);
	}

	protected final boolean pop () {
		int s = this.stack.size ();
		if (s > 1) {
			Panel top = (Panel) this.stack.elementAt (--s);
			this.stack.removeElementAt (s);
			top = (Panel) this.stack.elementAt (s - 1);
			this.canvas.setPanel (top, true);
			return true;
		}
		return false;
	}

	protected final void popTo (int level) {
		int s = this.stack.size ();
		if (s > 1) {
			Panel top = (Panel) this.stack.elementAt (s - 1);
			if (top.level <= level) {
				return;
			}
			// remove the panels above the level and show the first one left
			while (top.level > level) {
				this.stack.removeElementAt (--s);
				top = (Panel) this.stack.elementAt (s - 1);
			}
			this.canvas.setPanel (top, true);
		}
	}

}
