/*
 * Keeps a Vector of arbitrary items for a Menu subclass; each change to the list sets the
 * inherited cachedHeight to -1, then calls refresh or reset when the passed flag asks. The public
 * final methods pass the inherited refreshDraw flag and ignore null items.
 */
package unnamed;

import java.util.Vector;

public class ItemList extends Menu
{
  public ItemList(int initLength, boolean refreshDraw)
  {
    super(refreshDraw);
    items = new Vector(initLength);
  }
  
  /**
   * Keeps the given Vector itself, so later changes made through either reference show in both.
   */
  public ItemList(Vector items, boolean refreshDraw)
  {
    super(refreshDraw);
    this.items = items;
  }
  
  protected int addItem(Object item, boolean doRD)
  {
    return insertItem(item, items.size(), doRD);
  }
  
  protected int insertItem(Object item, int index, boolean doRD)
  {
    items.insertElementAt(item, index);
    cachedHeight = -1;
    
    if(doRD)
      refresh();
    
    // Returns the new size, not the insertion index; inserting into a 3-item list gives 4.
    return items.size();
  }
  
  protected void clearItems(boolean doRD)
  {
    items.removeAllElements();
    cachedHeight = -1;
    
    if(doRD)
      reset();
  }
  
  public Object getItem(int index)
  {
    return items.elementAt(index);
  }
  
  public Vector getItems()
  {
    return items;
  }
  
  public int indexOfItem(Object item)
  {
    return items.indexOf(item);
  }
  
  protected void removeItem(Object item, boolean doRD)
  {
    // An item that is not found leaves cachedHeight and the display untouched.
    if(!items.removeElement(item))
      return;
    
    cachedHeight = -1;
    
    if(doRD)
      refresh();
  }
  
  public int count()
  {
    return items.size();
  }
  
  public int size()
  {
    return items.size();
  }
  
  public final int appendItem(Object item)
  {
    // A null item is not stored and yields -1.
    return item != null ? addItem(item, refreshDraw) : -1;
  }
  
  public final void insertAt(Object item, int pos)
  {
    if(item != null)
      insertItem(item, pos, refreshDraw);
  }
  
  public final void removeEntry(Object item)
  {
    if(item != null)
      removeItem(item, refreshDraw);
  }
  
  public final void clearAll()
  {
    clearItems(refreshDraw);
  }
  
  protected Vector items;
}
