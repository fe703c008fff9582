package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Menu item that edits the text of a text entry screen in the phone's own
 * text box; OK copies the text and the caret back (TextEditScreen.commandAction).
 */
public final class ActionItem extends Command2 {

    public static final Command okCommand = new Command(Messages.editLabel, Command.OK, 1);

    /** Longest text the text box takes */
    private static final int MAX_SIZE = 1000;

    private final TextEditScreen entry;

    public ActionItem(TextEditScreen entry) {
        super(Messages.editLabel);
        this.entry = entry;
    }

    protected void run() {
        openTextBox(entry);
    }

    public static void openTextBox(TextEditScreen screen) {
        final String text = screen.editor.getText();
        final TextBox box = new TextBox(screen.getLabel(), null, MAX_SIZE, TextField.ANY);
        if (text != null) {
            box.setString(text.length() > MAX_SIZE ? text.substring(0, MAX_SIZE) : text);
        }
        box.addCommand(okCommand);
        box.setCommandListener(screen);
        Controller.getInstance().showDisplayable(box);
    }
}
