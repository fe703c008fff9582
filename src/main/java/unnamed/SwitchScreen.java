package unnamed;

/**
 * Leaves a topic's screen for another one: the topic becomes the selected
 * contact, then the given screen is shown, or without one the contact lists.
 */
public final class SwitchScreen extends Command2 {

    private final Topic topic;
    private final Panel screen;

    private SwitchScreen(Topic topic, Panel screen) {
        super(screen == null ? "" : screen.getLabel());
        this.topic = topic;
        this.screen = screen;
    }

    public static Command2 create(Topic topic, Panel screen) {
        return new SwitchScreen(topic, screen);
    }

    protected void run() {
        if (topic != null) {
            controller.getSession().setSelected(topic);
        }
        if (screen != null) {
            Action3.pushScreen(screen);
        } else {
            Action3.setStatus(10);
        }
    }
}
