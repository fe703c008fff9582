/*
 * Single shared label that shows its owner panel as its value while attached and is reset to empty
 * text before it is detached.
 */
package unnamed;

public class EmptyLabel extends TextLabel {

	private static EmptyLabel instance = null;

	public static final EmptyLabel getInstance() {
		if (instance == null) instance = new EmptyLabel();
		return instance;
	}

	public final void setOwner(Panel owner) {
		super.setOwner(owner);
		setValue(owner);
	}

	public final void clearOwner() {
		setValue("");
		super.clearOwner();
	}

}
