/*
 * A command that, when run, pushes a screen fetched from UiFactory by index: createShow's resets
 * and relabels a tab list, and createPlay's activates a menu page.
 */
package unnamed;

public final class ScreenAction extends Command2 {

	protected final int kind;

	protected final int index;

	private ScreenAction (String title, String description, int kind, int index) {
		super (title, description);
		this.kind = kind;
		this.index = index;
	}

	protected void run () {
		// The constructor is private, so kind is 0 only via createShow and 1 only via createPlay;
		// any other value would do nothing.
		switch (kind) {
			case 0:
				final ListScreen ts = UiFactory.getTab (index);
				ts.requestReset ();
				ts.setLabel (title);
				Action3.pushScreen (ts);
			break;
			case 1:
				final MenuPage menu = UiFactory.getMenu (index);
				menu.setActive (true);
				Action3.pushScreen (menu);
			break;
		}
	}

	public static Command2 createShow (String title, String message, int index) {
		return new ScreenAction (title, message, 0, index);
	}

	public static Command2 createPlay (String title, String description, int index) {
		return new ScreenAction (title, description, 1, index);
	}

}
