/*
 * Base for a drawable ad of fixed size tied to an ItemData owner. onCommand compares by identity
 * and opens the link through the ConnectionManager only for the exact Command object given to
 * setCommand, so setListener must have been called before such a command arrives.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public abstract class Ad {

	private final int width;
	private final int height;
	private final ItemData owner;
	private Command command;
	private ConnectionManager listener;
	private String label;

	protected Ad(int w, int h, ItemData owner) {
		this.width = w;
		this.height = h;
		this.owner = owner;
	}

	public abstract void paint(int displayX, int displayY, int w, int h, Graphics g);

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Command getCommand() {
		return command;
	}

	public void setCommand(Command sel) {
		this.command = sel;
	}

	public boolean onCommand(Command c) {
		if (c == command) {
			return listener.openLink(this);
		}
		return false;
	}

	public void setListener(ConnectionManager listener) {
		this.listener = listener;
	}

	public String getLabel() {
		return label;
	}

	public ItemData getOwner() {
		return owner;
	}
}
