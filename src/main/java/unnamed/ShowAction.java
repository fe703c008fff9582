package unnamed;

/** opens the message form of the target or the friends list **/
public final class ShowAction extends Command2 {


    private static ShowAction instance = new ShowAction();

    /** message element we show **/
    private MessageElement target;


    /** creates an instance for the given target
    * @param target - target message we show
    * @return instance of this action or null without target
    */
    public static final Action3 forTarget(MessageElement target) {

        if(target == null) return null;

        instance.target = target;
        return instance;
    }


    private ShowAction() {

        super(Messages.SHOW, Messages.SHOW_INFO);
    }


    protected void run() {

        if(!target.hasFlag(0) && target.hasFlag(2)) {

            Action3.pushScreen(UiFactory.getMessageForm(target));

        } else {

            ScrollableList model = UiFactory.getFriendsForm();
            model.onUpdate();

            Action3.pushScreen(model);
        }
    }
}
