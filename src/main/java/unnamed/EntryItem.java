/*
 * Shows one event as a row labelled with its target's name, titled with the event's description
 * and drawn with the target's icon. The up key runs the given action and gets a label only when
 * that action exists. The down key goes back unless another action is given.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Item that presents a single event entry
 */
public final class EntryItem extends ImageTextPanel {

	private final Event e;


	public EntryItem(Event e) {
		// The default up action switches to the contact screen built for the event's target.
		this(e, new SwitchCommand(UiFactory.createContactAction(e.getTarget())));
	}

	public EntryItem(Event e, Panel widget) {
		this(e, widget == null ? null : new SwitchCommand(widget));
	}

	public EntryItem(Event e, Action3 cs) {
		super(cs == null ? null : Messages.MSG_R, Messages.MSG_V);
		upTarget = cs;
		downTarget = NavigationAction.BACK;
		this.e = e;
		setLabel(e.getTarget().getName());
	}

	public EntryItem(Event e, Action3 upAction, Action3 downAction) {
		super(upAction == null ? null : Messages.MSG_R, Messages.MSG_V);
		upTarget = upAction;
		downTarget = downAction;
		this.e = e;
		setLabel(e.getTarget().getName());
	}

	protected final String getTitle() {
		switch (e.getType()) {
			default: return e.describe();
		}
	}

	protected final String getBody() {
		return null;
	}

	protected final Image getImage() {
		return e.getTarget().loadIcon();
	}
}
