package unnamed;

/**
 * The default action of an event of the home feed: the tour event replays
 * the tour, the own profile event checks the profile (activation form or the
 * profile), a message event opens the conversation, any other event with a
 * contact opens the contact's menu.
 */
public final class ActionTask extends Action3 {

    private static final ActionTask instance = new ActionTask();

    private Event event = null;

    private ActionTask() {
    }

    public static Action3 forRequest(Event event) {
        instance.event = event;
        return instance;
    }

    protected void run() {
        final Event e = event;
        if (e == null) {
            return;
        }
        final Topic topic = e.getTarget();
        switch (e.type) {
            case 11:
                if ("tour".equals(e.getLabel())) {
                    new OnboardingStepTask(1).activate();
                    return;
                }
                break;
            case 102:
                StartupAction.RESET_ALL.activate();
                return;
            case 1:
            case 100:
            case 101:
            case 105:
                if (topic != null) {
                    pushScreen(UiFactory.getMessageForm(topic));
                    return;
                }
                break;
        }
        if (topic != null) {
            pushScreen(UiFactory.createContactAction(topic));
        } else {
            SoundPlayer.playQuietTone();
        }
    }
}
