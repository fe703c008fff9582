package unnamed;

import javax.microedition.lcdui.Graphics;

public interface ListPainter {

    /** Shared string tables */
    public static final StringTable[] SLOTS = new StringTable[6];

    /** Returns the number of items that need to be displayed */
    public int getItemCount();

    /** Called before drawing a item */
    public void drawItem(Graphics g, int itemId, int itemY, int listWidth, String focusTag);

	/** 
	 * Returns the selected index in hilite mode
	 * @see #setItemSelected
	 * @return the selected index
	 */
	public int getSelectedIndex();
	
    /** Notifies the element listener that the list selected item has changed */
    public void setSelectedIndex(int value);

	/**
	 * Notifies the painter that the focus has changed.
	 * 
	 * @param value
	 *            the new focus index
	 */
    public void setFocusIndex(int value);

	/**
	 * Notifies the painter about the hilite state of an item.
	 * 
	 * @param index
	 *            the index to update the hilite state
	 * @param hilite
	 *            true if the item is hilited
	 */
	public void setItemSelected(int index, boolean hilite);
	
    /** Notifies the element listener for views requiring position info */
    public void setScrollOffset(int offset);

    /** Allows the element listener to know it's state */
    public void setEnabled(boolean state);

    /** Sets the owner of the painted list */
    public void setListener(ListHost l);

    /** Sets the display mode of the painted rows */
    public void setDisplayMode(int mode);

    /** Passes an event to the painter */
    public void sendEvent(int event);
}
