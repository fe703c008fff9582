package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * Extended message screen used to pick an item from a list.
 */
public class ItemPickerScreen extends TopicListScreen {

	protected Command2 action;

	public ItemPickerScreen(int flags, int type, Command2 a) {
		super(flags, type);
		setTitle(Messages.TITLE_ITEM_PICKER);
		setLabel(Messages.TITLE_ITEM_PICKER);
		action = a;
		setLeftLabel(Messages.LEFT_BACK);
	}
	
	protected void onInit() {
		// Init just leaves the picker.
		goBack();
	}

	protected final void onSelect() {
		// With nothing to pick, selecting leaves the screen.
		if (model.isEmpty()) {
			goBack();
		} else {
			Topic item = (Topic) model.getSelectedItem();
			// the picked item becomes the selected contact the action works on
			Controller.getInstance().getSession().setSelected(item);
			// The action runs after the session selection is set.
			action.perform(item);
			action.isActive();
		}
	}

	protected final void onOptions() {
		onSelect();
	}

} // end ItemPickerScreen
