package unnamed;

/**
 * Receives the key events sorted out by a {@link ListPainter}.
 */
public interface ListHost {

	/** A soft key (index of AppConfig key codes) was pressed and released */
	public void softkeyPressed(int key);

	/** A soft key is down; repeated is true while it is held */
	public void softkeyDown(int key, boolean repeated);

	/** A game key (Canvas game action) is down; repeated is true while it is held */
	public void softkeyUp(int gameAction, boolean repeated);

	/** A game key (Canvas game action) was released */
	public void softkeyAction(int gameAction);

	/** A character was typed */
	public void typeChar(char ch);

	/** The pending multi-tap character is committed */
	public void activateSelected();
}
