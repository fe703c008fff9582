/*
 * Logout command with the account form title and logout text. Running it passes a null contact to
 * LoginForm.forElement, then pushes ElementPicker.forValue(0).
 */
package unnamed;

public class LogoutTask extends Command2 {

    private static LogoutTask instance = new LogoutTask();

    protected LogoutTask() {
        super(Messages.accountFormTitle, Messages.logoutText);
    }

    public static Action3 getInstance() {
        return instance;
    }

    protected void run() {

        LoginForm.forElement((ContactEntry) null);
        Action3.pushScreen(ElementPicker.forValue(0));
    }
}
