/*
 * Asks for blacklist entries to be removed by sending a type-51 Attributes request carrying this
 * instance's channelId and the entry name. forUser sets up the shared channel-1 instance to go
 * through every type-8 channel of a user, and stops at the first failed send with a quiet tone. If
 * a single contact is set, success goes back and failure plays the tone. With neither set, it logs
 * an error.
 */
package unnamed;

public class UpdateEmailBlacklistTask extends Command2 {
  private static final UpdateEmailBlacklistTask INSTANCE_EMPTY = new UpdateEmailBlacklistTask(0);
  private static final UpdateEmailBlacklistTask INSTANCE_CHANNEL = new UpdateEmailBlacklistTask(1);
  private ContactEntry contact;
  private Topic user;
  private int channelId;

  public static UpdateEmailBlacklistTask forUser(Topic user) {
    // Clears any contact left from an earlier use, so that run takes the per-user path.
    INSTANCE_CHANNEL.contact = null;
    INSTANCE_CHANNEL.user = user;
    return INSTANCE_CHANNEL;
  }

  protected UpdateEmailBlacklistTask(int channelId) {
    super(null, null);
    this.channelId = channelId;
  }

  protected void run() {
    int count = 0;
    if ((contact == null) && (user != null)) {
      Log.debug("UpdateEmailBlackList", user.getId());
      SortedList entries = user.getRecord().getChannels();
      count = entries.size();
      for (int j = 0; j < count; j++) {
        ContactEntry entry = (ContactEntry) entries.get(j);
        // Only type-8 entries are sent, and the first failed send ends the loop.
        if ((entry.getType() == 8) && (!removeFromBlacklist(entry))) {
          Action3.playQuietTone();
          break;
        }
      }
      // Status 10 is set whether or not every send succeeded.
      Action3.setStatus(10);
    } else if (contact != null) {
      if (removeFromBlacklist(contact)) {
        Action3.goBack();
      } else {
        Action3.playQuietTone();
      }
    } else {
      Log.error("UpdateEmailBlackList", "Neither contact nor channel specified.", null);
      Action3.playQuietTone();
    }
  }

  private boolean removeFromBlacklist(ContactEntry entry) {
    Log.debug("UpdateEmailBlackList", entry);
    Attributes message = new Attributes(51);
    message.put(BlacklistFields.CHANNEL, channelId);
    message.put(BlacklistFields.NAME, entry.getName());
    // The result is whatever sendRequest reports for this one request.
    return Action3.sendRequest(message);
  }
}
