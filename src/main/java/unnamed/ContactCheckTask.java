/*
 * Periodic check with an interval: if the account is not yet a contact, it starts a user search
 * with the account's status, otherwise it logs a warning and plays a quiet tone.
 */
package unnamed;

public class ContactCheckTask extends Command2 {

    private Topic account;

    public ContactCheckTask(String interval, String intervalError, Topic account) {
        super(interval, intervalError);
        this.account = account;
    }

    protected void run() {
        // verify against stored contacts
        if (!account.isContact()) {
            new UserSearchRequest(account.getRecord().getStatus()).activate();
        } else {
            Log.warn(this, "User is Contact!!!");
            Action3.playQuietTone();
        }
    }
}
