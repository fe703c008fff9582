/*
 * A list screen of form fields in which list navigation moves between fields and edit keys go to
 * the selected field. The constructor sets up labels and items, and attaching clears the
 * selection. When a confirm action is given, the options key checks each field first. It runs the
 * action only when every field is valid; otherwise it moves the selection to the first invalid
 * field and shows a notice.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * List with selectable items.
 * If given an action listener to invoke after confirm
 * will provide a confirmation button.
 */
public class SelectableListScreen extends ListScreen {
	private Action3 listener;

	public SelectableListScreen(final String label, final ListItem[] items, final ItemList model, final Action3 listener) {
		super(25);
		setModel(model);
		setRenderer(HeaderItemRenderer.getInstance());
		setLabel(label);
		setRightLabel(Messages.RIGHT_DONE);
		// The left label offers selection only when a listener exists, matching onOptions, which
		// does nothing without one.
		setLeftLabel((listener != null) ? Messages.LEFT_SELECT : "");
		setItems(items);
		// This initial selection does not last, since onAttach clears it.
		this.model.setSelection(0);
		this.listener = listener;
	}

	public final void onAttach() {
		super.onAttach();
		Controller.getInstance().getScreen().setDisplayMode(2);
		// With the selection cleared, onUpdate finds no item and does not repaint.
		model.clearSelection();
		onUpdate();
	}

	protected void onKeyDown(boolean first) {
		// When no field is selected, up and down leave the screen rather than moving through the
		// list.
		if ((FormField) model.getSelectedItem() != null) {
			super.onKeyDown(first);
		} else { // back up
			goBack();
		}
	}

	protected void onKeyUp(boolean first) {
		if ((FormField) model.getSelectedItem() != null) {
			super.onKeyUp(first);
		} else { // back up
			goBack();
		}
	}

	/**
	 * Checks fields in list order and stops at the first invalid one, so only that field is
	 * selected and reported; an empty list passes.
	 */
	private boolean allSelected() {
		for (int i = 0; i < model.size(); ++i) {
			if (!((FormField) model.getItem(i)).isValid()) {
				model.setSelection(i);
				onUpdate();
				new SwitchCommand(new OverlayItem(Messages.TEXT_SELECT_REQUIRED)).isActive();
				return false;
			}
		}
		return true;
	}

	protected void onOptions() {
		if (listener != null && allSelected()) {
			listener.activate();
		}
	}

	public void onUpdate() {
		FormField item = (FormField) model.getSelectedItem();
		if (item != null) {
			item.refreshValue();
			repaintAll();
		}
	}

	protected final void onSelect() {
		// This and the handlers below cast the selected item to a field, pass the key on, and
		// repaint only when the field's method returns true.
		if (((FormField) model.getSelectedItem()).activate()) {
			repaintAll();
		}
	}

	protected final void onSelectPressed() {
		if (((FormField) model.getSelectedItem()).commitEntry()) {
			repaintAll();
		}
	}
	
	protected final void onCharTyped(char c) {
		if (((FormField) model.getSelectedItem()).typeCharacter(c)) {
			repaintAll();
		}
	}

	protected void onBackState(boolean all) {
		if (((FormField) model.getSelectedItem()).confirmSelection(all)) {
			repaintAll();
		}
	}

	protected void onBackKey() {
		if (((FormField) model.getSelectedItem()).isSelectable()) {
			repaintAll();
		}
	}

	protected final void onSelectAll(boolean primary) {
		if (((FormField) model.getSelectedItem()).clearInput(primary)) {
			repaintAll();
		}
	}

	protected final void onMark(boolean next) {
		if (((FormField) model.getSelectedItem()).removeChar(next)) {
			repaintAll();
		}
	}

	protected final void onPageUp() {
		if (((FormField) model.getSelectedItem()).increment()) {
			repaintAll();
		}
	}

	protected final void onPageDown() {
		if (((FormField) model.getSelectedItem()).decrement()) {
			repaintAll();
		}
	}

} // end SelectableListScreen
