/*
 * Confirmation panel with confirm and cancel labels, a title, a body text and a fixed image. The
 * up and down targets hold the actions behind the left and right choices. The shorter constructors
 * wrap Panel arguments in SwitchCommand and default the body to NO_TEXT.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ButtonItem extends ImageTextPanel {

	private final String title;
	private final String subtitle;

	public ButtonItem(String tabTitle, Panel leftTab, Panel rightTab) {
		this(tabTitle, NO_TEXT, new SwitchCommand(leftTab), new SwitchCommand(rightTab));
	}

	public ButtonItem(String tabTitle, Panel rightTab, Action3 rightCmd) {
		this(tabTitle, NO_TEXT, new SwitchCommand(rightTab), rightCmd);
	}

	public ButtonItem(String tabTitle, Action3 leftCmd, Action3 rightCmd) {
		this(tabTitle, NO_TEXT, leftCmd, rightCmd);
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
