package unnamed;

import javax.microedition.lcdui.Image;

public class ButtonItem extends ImageTextPanel {

	private final String title;
	private final String subtitle;

	public ButtonItem(String tabTitle, Panel leftTab, Panel rightTab) {
		this(tabTitle, NO_TEXT, new SwitchCommand(leftTab), new SwitchCommand(rightTab));
	}

	public ButtonItem(String tab1, Panel rightTab, Action3 act2) {
		this(tab1, NO_TEXT, new SwitchCommand(rightTab), act2);
	}

	public ButtonItem(String tab1, Action3 act1, Action3 act2) {
		this(tab1, NO_TEXT, act1, act2);
	}


	public ButtonItem(String tabTitle, String message, Action3 leftCmd, Action3 rightCmd) {
		super(Messages.confirmLabel, Messages.cancelLabel);
		this.title = tabTitle;
		this.subtitle = message;
		this.upTarget = leftCmd;
		this.downTarget = rightCmd;
	}

	protected final String getTitle() {
		return title;
	}

	protected final String getBody() {
		return subtitle;
	}


	protected final Image getImage() {
		return Images.get("ob.png");
	}
}
