/*
 * A profile request to the web server whose mode picks both the endpoint and how the reply is
 * handled. The outgoing message wraps the given parameter table, and for a contact rather than the
 * own profile, fillParams adds the session owner's ids. Reply values can be copied back into that
 * same table before the callback is activated.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Enumeration;
import java.util.Hashtable;

public class OwnProfileRequest extends ServerRequest {
  private Hashtable params;
  private boolean isOwn;
  private Action3 callback;
  private int mode;

  public OwnProfileRequest(int mode, Hashtable params, Action3 task, boolean isOwn) {
    super(isOwn, false);
    this.params = params;
    this.isOwn = isOwn;
    this.callback = task;
    this.mode = mode;
  }

  protected void handleReply(Attributes m)
  {
    // A null reply shows an error overlay worded for either the own profile or a contact profile.
    if (m == null) {
      Action3.pushScreen(new OverlayItem(this.isOwn ? Messages.ownProfileErrorText : Messages.contactProfileErrorText, NavigationAction.forIndex(10)));
      return;
    }
    switch (this.mode) {
      // Mode 6 shows the result text when a code is present; otherwise it falls through to mode 4,
      // and mode 4 falls through to mode 1 only when the refresh flag is set. For example, a mode
      // 6 reply with no code and refresh true copies the values and activates the callback.
      case 6:
        if (!m.isMissing(ItemTypes2.ACTION_SEARCH)) {
          int actionType = m.getInt(ItemTypes2.ACTION_SEARCH);
          Action3.pushScreen(new OverlayItem(Messages.resultText(actionType), NavigationAction.forIndex(10)));
          break;
        }
        // no result code: continue with the mode 4 check
      case 4:
        if (!m.getBoolean(ItemTypes2.ACTION_REFRESH)) {
          Action3.pushScreen(new ButtonItem(Messages.profileReloadPrompt, StartupAction.LOAD_CONFIG, NavigationAction.BACK));
          break;
        }
        // refresh flag set: copy the returned values like mode 1
      case 1:
        Enumeration keys = m.getValues().keys();
        while (keys.hasMoreElements()) {
          Object key = keys.nextElement();
          // Keys from the reply overwrite or add to the caller's table, which the callback can
          // then read.
          this.params.put(key, m.getValues().get(key));
        }

        this.callback.activate(); break;
      case 3:
        Action3.pushScreen(new OverlayItem(Messages.uploadDoneText, NavigationAction.forIndex(10)));
        break;
    }
  }

  protected String getTitle()
  {
    if (this.isOwn) {
      return Messages.ownProfileTitle;
    }
    return Messages.contactProfileTitle;
  }

  protected Attributes buildOutgoingMessage()
  {
    return new Attributes(52, this.params);
  }

  protected String getBaseUrl() {
    // Modes 1 and 4 share one path; modes 2, 5 and any other value give null.
    switch (this.mode) {
      case 1:
        return new StringBuffer().append(AppConfig.getWebServerUrl()).append("/ownProfile").toString();
      case 2:
        return null;
      case 3:
        return new StringBuffer().append(AppConfig.getWebServerUrl()).append("/ownProfileUpload").toString();
      case 4:
        return new StringBuffer().append(AppConfig.getWebServerUrl()).append("/ownProfile").toString();
      case 5:
        return null;
      case 6:
        return new StringBuffer().append(AppConfig.getWebServerUrl()).append("/activationProfileUpload").toString();
    }
    return null;
  }

  protected void fillParams(Hashtable m)
  {
    if (!this.isOwn) {
      ContactStore session = Controller.getInstance().getSession();
      Topic contact = session.getOwner();
      m.put("contactId", String.valueOf(contact.getId()));
      m.put("contactUserId", String.valueOf(contact.getRecord().getSortKeyValue()));
    }
  }

  public String toString() {
    return "OwnProfileRequest";
  }
}
