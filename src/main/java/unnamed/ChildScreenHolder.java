package unnamed;

/**
 * Entry which is also a screen having its 'own' nested content screen.
 */
public abstract class ChildScreenHolder extends Action3 {

	/** The nested content screen */
	protected Action3 child;

	/**
	 * Sets the nested content screen.
	 */
	public final void setChild(Action3 form) {
		this.child = form;
	}
}
