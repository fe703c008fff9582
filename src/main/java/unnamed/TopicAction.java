package unnamed;

import com.ixrimex.pimp.client.Controller;

public final class TopicAction extends Command2 {


    /**
     * One shared instance: each forEntry or forEntryId call overwrites its fields, so a returned
     * command always carries the latest call's values.
     */
    private static TopicAction instance = new TopicAction();

    private long topicId = -1;
    private String topicName = "";
    private boolean flagged;


    public static Command2 forEntry(Topic topic) {

        if(topic == null) return null;

        long topicId = topic.getRecord().getSortKeyValue();

        // A sort key of -1 means no id, so no command is returned.
        if(topicId == -1) return null;

        instance.topicId = topicId;

        instance.topicName = "contactUserId";

        instance.flagged = false;

        return instance;
    }


    public static Command2 forEntryId(long topicId, Topic entry) {

        if(topicId == -1) return null;

        // The entry is registered in the session under its id before the command is returned.
        Controller.getInstance().getSession().addWithId(topicId, entry);

        instance.topicId = topicId;

        instance.topicName = entry.getName();

        instance.flagged = true;

        return instance;
    }


    private TopicAction() {

        super(Messages.CHAT, Messages.CHAT_INFO);
    }


    protected void run() {

        Action3.openRemoteImage(topicId, topicName, flagged);
    }
}
