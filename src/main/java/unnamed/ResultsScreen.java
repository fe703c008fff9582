/*
 * Lists contacts grouped by category. populate copies the given recipients into a list sorted by
 * category and adds one menu entry per contact, with a category heading only on each group's first
 * entry. Selecting an entry writes its name and type into the message data of the context given to
 * populate, then calls the navigator. populate must therefore run before any selection, because it
 * sets both the context and the navigator.
 */
package unnamed;

/**
 * Screen that lists contact entries grouped by category
 */
public class ResultsScreen extends ListScreen {

	private Action3 navigator;
	private MessageElement context;

	public ResultsScreen() {
		super(100);

		setRenderer(HeaderItemRenderer.getInstance());
		
  	Menu model = new ItemList(10, false);
    model.setCircular(false);
    setModel(model);

		setLabel(Messages.MSG_RESULTS_TITLE);
  
  	setItems(new ListItem[] { HeaderLabel.getInstance(),
			EmptyLabel.getInstance() });
		setLeftLabel(Messages.MSG_X);
		setRightLabel(Messages.MSG_V);
	}
	
	public final void populate(final SortedList recipients,
		final MessageElement m, final Action3 navigator) {
		
		this.navigator = navigator;
		this.context = m;
		
		// Clear all
		((ItemList) model).clearAll();
		
		// copy recipients into a sorted list
		SortedList src = new SortedList(SortOrder.CONTACT_BY_CATEGORY,
			recipients.size());
		for (int j = 0; j < recipients.size(); j++) {
			src.insertSorted(recipients.get(j));
		}
		
  	// Starting at -1 gives the first entry a heading. For example, categories 2, 2, 5 give
  	// headings on the first and third entries.
  	int currCat = -1;
  	
  	for (int i = 0; i < src.size(); i++)
  	{
  		final ContactEntry info = (ContactEntry)src.get(i);
    	
    	final int cat = info.getCategory();
    	
    // category title only on the first entry of each category
    if (currCat != cat) {
      currCat = cat;
      ((ItemList) model).appendItem(
      	new ItemMenuEntry(Messages.categoryTitle(cat), 
      		context.getOwner(), info, false));
    }
    else {
    	((ItemList) model).appendItem(
    		new ItemMenuEntry(null, context.getOwner(), info, 
    			false));
    }
  	}
  	
  	model.rebuild();
	}
	
	public final ContactEntry getSelected() {
		ItemMenuEntry qf = (ItemMenuEntry)model.current();
		return qf == null ? null : qf.info;
	}
	
	protected final void onSelect() {
		// When nothing is listed, select just goes back.
		if (!model.isEmpty()) {
				ContactEntry info = getSelected();
				context.getMessageData().setFirst(info.getName());
				context.getMessageData().setType(info.getType());
				navigator.isActive();
		}
		else {
			goBack();
		}
	}
	
	/**
	 * Options key acts like select
	 */
	@Override
	protected final void onOptions() {
		onSelect();
	}
}
