/*
 * Persistent, type-sorted model of TypedRecord entries. The constructor registers itself as
 * TypedRecord.store. insert adds an element in sorted place and refreshes open views, and findById
 * looks a record up by loading the id into one reusable probe record.
 */
package unnamed;

public class ThumbsView extends PersistentModel {
	private final TypedRecord model;

	public ThumbsView() {
		super(SortOrder.RECORD_BY_TYPE, new PersistentStore("GJThumbsView", 3000), 10, 0);
		TypedRecord.store = this;
		model = new TypedRecord();
	}

	public final void insert(TypedRecord element) {
		elements.insertSorted(element);
		openViews();
	}

	public PersistentElement createModel() {
		return new TypedRecord();
	}

	public final TypedRecord findById(long id) {
		// The id is cast to int, so only its low 32 bits take part in the lookup.
		model.setType((int) id);
		return (TypedRecord) (elements.findByKey(model));
	}

	/**
	 * No element views are built for this model.
	 */
	protected final ElementView createView(int index) {
		return null;
	}

	public final String toString() {
		return "GJViewModel";
	}


}
