/*
 * Action that carries a text and, when run, applies it as the filter of the list it was built
 * with.
 */
package unnamed;

public final class FilterCommand extends Action3 {
	private final FilteredMessageList index;

	protected String text = "";

	public FilterCommand(FilteredMessageList index) {
		this.index = index;
	}

	public final void setText(String s) {
		this.text = s;
	}

	/**
	 * Applies whatever text was last set; until setText is called that is the initial empty
	 * string.
	 */
	public final void run() {
		index.setFilter(text);
	}

	public String toString() {
		return "Filter";
	}

}
