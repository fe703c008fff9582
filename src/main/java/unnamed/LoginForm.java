/*
 * Single account form reused for adding or editing a login. forElement and the static setters load
 * the fields, and rebuild turns them into three rows: network name, user and password. onSelect
 * records the chosen row in state, exposed through getState. validate checks the fields and starts
 * SaveAccountTask when they pass.
 */
package unnamed;

public class LoginForm extends ListScreen {
	/**
	 * Created at class load; every static method reads and writes this one object.
	 */
	private static LoginForm instance = new LoginForm();

	private int id = 0;
	private String user = "";
	private String password = "";
	private String maskedPassword = "";
	private boolean newAccount = false;
	private int state = -1;


	protected LoginForm() {
		super(25);
		setModel(new ItemList(10, false));
		setRenderer(HeaderItemRenderer.getInstance());
		setTitle(Messages.accountFormTitle);
		setLabel(Messages.accountFormTitle);
		setHeaderItems(new ListItem[]{CurrentContactHolder.getInstance2(), EmptyLabel.getInstance()});
		setPrimaryLabel(Messages.accountFormCommand);
	}


	/**
	 * Rebuilds the rows from the current fields, so values set through setUser, setPassword or
	 * setId show on the next call.
	 */
	public static LoginForm getInstance() {
		rebuild();
		return instance;
	}

	public static LoginForm forElement(ContactEntry el) {
		if (el != null) {
			instance.id = el.getType();
			instance.user = el.getName();
			instance.password = "";
			// An existing account starts with an empty password but shows six stars; validate then
			// demands a new password before saving.
			instance.maskedPassword = "******";
			instance.newAccount = false;
		} else {
			instance.newAccount = true;
			instance.id = 0;
			instance.user = "";
			instance.password = "";
			instance.maskedPassword = "";
			// state is reset only for a new account; editing keeps the last selected row.
			instance.state = 0;
		}
		rebuild();
		return instance;
	}


	private static void rebuild() {
		ItemList list = new ItemList(3, false);
		list.appendItem(new StatusLabel(0, ImUtils.networkName(instance.id)));
		list.appendItem(new StatusLabel(1, instance.user));
		if (instance.newAccount) {
			list.appendItem(new StatusLabel(2, instance.password));
		} else {
			list.appendItem(new StatusLabel(2, instance.maskedPassword));
		}
		// Rows are appended in the index order that onSelect and state use: 0 network, 1 user, 2
		// password.
		list.select(0);
		instance.setModel(list);
	}

	/**
	 * For an existing account only row 2, the password, can be edited, and the network and user
	 * rows are rejected. For a new account row 0 opens the network picker, row 1 opens input
	 * seeded with the user name and row 2 opens input with empty text.
	 */
	protected final void onSelect() {
		state = model.getSelectedIndex();
		if (state != 0) {
			String initialText = "";
			switch (state) {
				case 1:
					initialText = instance.user;
					break;
				case 2:
					initialText = "";
					break;
			}
			if (!newAccount && state != 2) {
				rejectInput();
			} else {
				push(UiFactory.getSearchResultsAt(initialText, state));
			}
		} else if (state == 0) {
			if (newAccount) {
				push(ElementPicker.forValue(id));
			} else {
				rejectInput();
			}
		}
	}

	protected void onOptions() {
		OpenCommandAction.forMode(-1, null, 0).activate();
	}

	public static int getState() {
		return instance.state;
	}

	public static void setUser(String s) {
		instance.user = s;
	}

	public static void setPassword(String s) {
		// Blank input clears both password and mask; any other input shows a fixed six-star mask
		// whatever its length.
		if (s == null || s.trim().equals("")) {
			instance.password = "";
			instance.maskedPassword = "";
		} else {
			instance.password = s;
			instance.maskedPassword = "******";
		}
	}

	public static void setId(int i) {
		instance.id = i;
	}

	/**
	 * Returns the first error message found, or null once the save task has started. A new account
	 * is checked for network, user and password in that order, so only the first missing field is
	 * reported. An existing account needs only a non-blank password.
	 */
	public String validate() {
		String str = "";
		if (newAccount) {
			if (id == 0) {
				str += Messages.errNoNetwork;
			} else if (user.trim().equals("")) {
				str += Messages.errNoUser;
			} else if (password.trim().equals("")) {
				str += Messages.errNoPassword;
			}
		} else {
			if (password.trim().length() == 0) {
				str += Messages.errPasswordRequired;
			}
		}
		Log.debug(this, "Tryinig update " + id + ", " + user + ", " + maskedPassword);
		if (str.length() > 0) return str;
		Log.debug(this, "Saving " + id + ", " + user + ", " + maskedPassword);
		new SaveAccountTask(this, null).activate();
		return null;
	}

	public boolean isNewAccount() {
		return newAccount;
	}

	public int getNetworkId() {
		return id;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public void setState(int i) {
		this.state = i;
	}
}
