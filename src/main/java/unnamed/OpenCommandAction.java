package unnamed;

public class OpenCommandAction extends Command2 {

	/**
	 * Only one instance is shared. Each forMode call overwrites its mode, title and description,
	 * so the returned object reflects the latest call only.
	 */
	private static OpenCommandAction INSTANCE = new OpenCommandAction();

	private int mode;

	protected OpenCommandAction() {
		super(Messages.loginTitle);
	}

	/**
	 * Prepares the shared instance for the given mode and stores the input for the current login state.
	 *
	 * @param mode
	 *            -1 to validate the login, else advances the login steps
	 * @param hint
	 *            user name or password input
	 * @param nameCode
	 *            id input
	 * @return the shared instance
	 */
	public static OpenCommandAction forMode(int mode, String hint, int nameCode) {
		INSTANCE.mode = mode;
		switch (mode) {
			case -1:
				INSTANCE.description = Messages.enterDescription;
				break;
			default:
				// The input goes into the field for the current login state, and states outside 0
				// to 2 store nothing. Title is only changed in states 1 and 2, so state 0 keeps
				// whatever title was set before.
				switch (LoginForm.getState()) {
					case 0:
						LoginForm.setId(nameCode);
						break;
					case 1:
						LoginForm.setUser(hint);
						INSTANCE.title = Messages.nextTitle;
						break;
					case 2:
						LoginForm.setPassword(hint);
						INSTANCE.title = Messages.nextTitle;
						break;
				}
				INSTANCE.description = null;
				break;
		}
		INSTANCE.mode = mode;
		return INSTANCE;
	}

	@Override
	protected void run() {
		switch (mode) {
			case -1:
				if (!Action3.checkOnline()) {
					return;
				}
				String warning = LoginForm.getInstance().validate();
				if (warning != null)
					Action3.pushScreen(new OverlayItem(warning, LoginForm.getInstance()));
				break;
			default:
				LoginForm form = LoginForm.getInstance();
				if (form.isNewAccount()) {
					// On a new account each run advances the state 0 to 1 to 2 to -1, showing the
					// next input screen until the form is shown again.
					switch (LoginForm.getState()) {
						case 0:
							form.setState(1);
							Action3.pushScreen(UiFactory.getSearchResultsAt("", LoginForm.getState()));
							break;
						case 1:
							form.setState(2);
							Action3.pushScreen(UiFactory.getSearchResultsAt("", LoginForm.getState()));
							break;
						case 2:
							form.setState(-1);
							Action3.pushScreen(LoginForm.getInstance());
							break;
						default:
							break;
					}
				} else
					Action3.pushScreen(LoginForm.getInstance());
				break;
		}
	}
}
