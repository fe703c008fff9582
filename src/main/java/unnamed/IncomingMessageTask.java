/*
 * Wraps one incoming message in a queued action. Running it dispatches on the message's numeric
 * type to the matching static handler on Action3, and logs the type name before the dispatch and
 * the elapsed milliseconds after it.
 */
package unnamed;

public final class IncomingMessageTask extends Action3 {
  private final Attributes message;

  public IncomingMessageTask(Attributes message_) {
    this.message = message_;
  }

  public String toString() {
    return "OnMessage:" + ImUtils.messageTypeName(this.message.getType());
  }

  protected void run()
  {
    String prefix = ImUtils.messageTypeName(this.message.getType());
    Log.debug(this, prefix);

    long startTime = System.currentTimeMillis();
    // A type not listed here gets no handler; only the timing line is logged.
    switch (this.message.getType()) {
      case 2:
        // A type 2 message carries either a true success flag with user and session ids, or an
        // error text when the flag is false.
        if (this.message.getBoolean(ModeConstants.SUCCESS)) {
          Action3.handleLoginSuccess(this.message.getLong(ModeConstants.USER_ID), this.message.getLong(ModeConstants.SESSION_ID));
        } else
          Action3.handleLoginFailure(this.message.getString(ModeConstants.ERROR_TEXT));
        break;
      case 5:
        Action3.handleLogout(this.message);
        break;
      case 49:
        Action3.handleResponse(this.message);
        break;
      case 20:
        Action3.dispatchEvent(this.message);
        break;
      case 40:
        Action3.handleUpdate(this.message);
        break;
      case 53:
        Action3.handleSettings(this.message);
        break;
      case 7:
        Action3.handleMessage(this.message);
        break;
      case 39:
        Action3.handleAck(this.message);
        break;
      case 25:
        Action3.handlePresence(this.message);
        break;
      case 32:
        Action3.handlePresenceList(this.message);
        break;
      case 24:
        Action3.handleContactList(this.message);
        break;
      case 8:
        Action3.handleContacts(this.message);
        break;
      case 41:
        Action3.handleEvent(this.message);
        break;
    }

    Log.debug(this, prefix + " -> " + (System.currentTimeMillis() - startTime) + "ms");
  }
}
