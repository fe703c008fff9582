package unnamed;

public final class ScreenAction extends Action {

	protected final int kind;

	protected final int index;

	private ScreenAction (String title, String description, int kind, int index) {
		super (title, description);
		this.kind = kind;
		this.index = index;
	}

	protected void run () {
		switch (kind) {
			case 0:
				final ListScreen ts = UiFactory.getTab (index);
				ts.requestReset ();
				Ui.show (ts);
			break;
			case 1:
				final Menu menu = UiFactory.getMenu (index);
				menu.setActive (true);
				Ui.show (menu);
			break;
		}
	}

	public static Action createShow (String title, String message, int index) {
		return new ScreenAction (title, message, 0, index);
	}

	public static Action createPlay (String title, String description, int index) {
		return new ScreenAction (title, description, 1, index);
	}

}
