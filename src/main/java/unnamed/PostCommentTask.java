/*
 * One shared instance is set up by forComment and then run. A null comment opens search results
 * and records the element id, while a non-null comment is posted to the element id recorded last.
 * The busy flag is held only around the send.
 */
package unnamed;

public class PostCommentTask extends Command2 {

    private static PostCommentTask instance = new PostCommentTask();
    private String comment;
    private long elementId;

    protected PostCommentTask() {
        super(Messages.commentTitle, Messages.commentText);
    }

    /**
     * elementId changes only on a null-comment call, so a send uses the id from the most recent
     * such call.
     */
    public static Command2 forComment(String comment, long eid) {
        instance.comment = comment;
        if (comment == null) {
            instance.title = Messages.commentTitle;
            instance.elementId = eid;
        } else {
            instance.title = Messages.sendTitle;
        }
        return instance;
    }

    protected void run() {
        if (comment == null) {
            Action3.pushScreen(UiFactory.getSearchResults(null, 14));
        } else {
            boolean sendResult;

            Log.debug(this, "Sending comment....");
            // Busy flag 16 is cleared before any result screen is pushed, whether the send
            // succeeded or not.
            Action3.controller.addBusyFlag(16);
            sendResult = postComment();
            Action3.controller.removeBusyFlag(16);
            if (sendResult) {
                // The editor is cleared only after a successful send, so a failed comment keeps
                // its text.
                TextEditor.getInstance().clear();
                Action3.pushScreen(new OverlayItem(Messages.commentSentText, NavigationAction.forIndex(12)));
            } else {
                Action3.pushScreen(new OverlayItem(Messages.commentFailedText));
            }
        }
    }

    protected boolean postComment() {
        // Outside phase 3, nothing is sent and the post counts as failed.
        if (Action3.controller.getPhase() == 3) {
            Attributes request = new Attributes(66);
            System.out.println("GJELEMENTID " + elementId);
            request.setLong(MessageTypes.ELEMENT_ID, elementId);
            request.setString(MessageTypes.COMMENT, comment);
            return Action3.sendRequest(request);
        } else {
            return false;
        }

    }
}
