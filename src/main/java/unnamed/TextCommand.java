package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Shows a text in a system text box (to read, select or copy it); its Back
 * command returns to the canvas.
 */
public final class TextCommand extends Command2 implements CommandListener {

	private static final Command backCommand = new Command(Messages.BACK, Command.BACK, 1);

	private final String text;

	private final boolean editable;

	private TextCommand(String text, boolean editable) {
		super(Messages.MSG_N);
		this.text = text == null ? "" : text;
		this.editable = editable;
	}

	/** A command showing the given text, editable or read only */
	public static final TextCommand of(String text, boolean editable) {
		return new TextCommand(text, editable);
	}

	protected final void run() {
		TextBox box = new TextBox(title, text, Math.max(text.length(), 1),
				editable ? TextField.ANY : TextField.ANY | TextField.UNEDITABLE);
		box.addCommand(backCommand);
		box.setCommandListener(this);
		Controller.getInstance().showDisplayable(box);
	}

	public final void commandAction(Command c, Displayable d) {
		Controller.getInstance().showDefaultScreen();
	}
}
