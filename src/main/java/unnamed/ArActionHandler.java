/*
 * a single shared command that, when run, pushes a detail form built from whichever message
 * element was last passed to forTarget.
 */
package unnamed;

/** opens the detail view of a message element **/
public class ArActionHandler extends Command2 {


    private static ArActionHandler instance = new ArActionHandler();

    private MessageElement target;


    public static Command2 forTarget(MessageElement target) {
    
        // each call replaces the target on the one shared instance.
        instance.target = target;
        return instance;
    }


    private ArActionHandler() {

        super(Messages.DETAILS);
    }


    public void run() {

        Action3.pushScreen(UiFactory.createDetailForm(target));
    }
}
