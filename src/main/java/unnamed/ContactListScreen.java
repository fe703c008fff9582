package unnamed;

import com.ixrimex.pimp.client.Controller;

/**
 * Simple list that gives access to contacts; selecting
 * an entry launches a task for it.
 */
public class ContactListScreen extends ListScreen {

	public ContactListScreen() {
		super(10, true);
		setRenderer(ContactCellRenderer.getInstance());
		setItem(EmptyLabel.getInstance());
		setLeftLabel(Messages.LEFT_CONTACTS);
	}

	protected final void onOptions() {
		onSelect();
	}

	protected final void onSelect() {
		if (!model.isEmpty()) {
			final Command2 c = new LaunchTask((SearchService) model.getSelectedItem(), 
				Controller.getInstance().getConfig().getFirstName());
			c.activate();
		} else {
			Action3.goBack();
		}
	}

} // end ContactListScreen
