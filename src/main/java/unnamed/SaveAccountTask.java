package unnamed;

/**
 * Saves the account of the account form and logs in with it: the user name
 * becomes the account of the user's settings and the IM login (33) is sent
 * with the network, the user name and the password.
 */
public final class SaveAccountTask extends Action3 {

	/** the form holding the account */
	private final LoginForm form;

	/** runs after the login was sent, may be null */
	private final Action3 next;

	public SaveAccountTask(final LoginForm form, final Action3 next) {
		this.form = form;
		this.next = next;
	}

	protected void run() {
		final User config = controller.getConfig();
		config.setName(form.getUser());
		config.save();
		final Attributes request = new Attributes(33);
		request.put(ViewModes.listMode, form.getNetworkId());
		request.put(ViewModes.gridMode, form.getUser());
		request.put(ViewModes.detailMode, config.getLevel());
		request.put(ResponseCodes.PASSWORD, form.getPassword());
		if (sendRequest(request)) {
			controller.addBusyFlag(4);
			setStatus(0);
			if (next != null) {
				next.activate();
			}
		} else {
			pushScreen(new OverlayItem(Messages.LOGIN_NOT_SENT, form));
		}
	}
}
