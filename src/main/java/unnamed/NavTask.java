/*
 * Command for destructive or reload actions chosen by a numeric code. The factories build clear
 * chats (1) and logout (6) with a confirmation text, and code 4 without one. A run with
 * confirmation pending only shows a ButtonItem. Confirming runs a copy with no confirmation text,
 * which performs the action, and the other choice goes back.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

public class NavTask extends Command2 {
	private int action;
	private boolean pending;
	private String target;

	public static Command2 createFirst() {
		return new NavTask(1, Messages.clearChatsTitle, Messages.clearChatsDescription, Messages.clearChatsConfirm);
	}

	public static Command2 createSecond() {
		return new NavTask(4, Messages.clearStoreTitle, Messages.clearStoreDescription, null);
	}

	public static Command2 createThird() {
		return new NavTask(6, Messages.logoutTitle, Messages.logoutDescription, Messages
				.logoutConfirm);
	}

	private NavTask(int action, String title, String descriptionText,
			String confirmation) {
		super(title, descriptionText);
		this.action = action;
		this.target = confirmation;
		// pending follows from the confirmation text alone; target holds the text shown on the
		// confirm panel.
		this.pending = confirmation != null;
	}

	protected void run() {
		if (pending) {
			// the confirmed run goes to a copy that does not ask again
			Action3.pushScreen(new ButtonItem(target, new NavTask(action, title, description, null), NavigationAction.BACK));
		} else {
			// Removal and logout codes return to the previous screen, while the reload codes
			// instead call setStatusPrevious with 30.
			switch (action) {
				case 0:
					 Action3.removeAllContacts();
					 Action3.goBack();
					 break;
				case 1:
					 Action3.removeAllChats();
					 Action3.goBack();
					 break;
				case 2:
					 Action3.removeAllContacts();
					 Action3.goBack();
					 break;
				case 3:
					 Controller.getInstance().getEvents().reloadAll();
					 Action3.setStatusPrevious(30); 
					 break;
				case 4:
					 Controller.getInstance().getStore().refreshAll();
					 Action3.setStatusPrevious(30); 
					 break;
				case 5:
					 Controller.getInstance().getEvents().reloadAll();
					 Action3.setStatusPrevious(30); 
					 break;
				case 6:
					 Action3.logout();
					 Action3.goBack();
					 break;
			}
		}
	}
}
