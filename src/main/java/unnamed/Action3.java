package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public abstract class Action3 {

    public static Controller controller;

    protected abstract void run();
    
    protected void disconnect() {
    	// A failed stop is only logged and not reported to the caller.
    	if (!controller.connection.stop(true))
    		Log.info(this, "could not close the connection");
    }
    
    protected static final void showMessage(String pTitle, String pText) {
    	controller.ui.canvas.setStatusText(pTitle, pText);
    }
    
    protected static final void showStatus(String pText) {
    	controller.ui.canvas.setStatusText(pText, "");
    }
    
    protected static final void hideStatus() {
    	controller.ui.canvas.clearStatus();
    }
    
    /**
     * Sends a request to the server while the UI shows it is busy; fails if not connected
     */
    protected static final boolean sendRequest(Attributes req) {
    	// Block the UI with a hour-glass icon and fail if disconnected
    	boolean result = false;
    	// Only phase 3 sends. The session is stamped with connectTime first.
    	if (controller.phase == 3) {
    		req.setSession(controller.connectTime);
			controller.ui.canvas.showBusy();
			result = controller.connection.send(req);
    	}
    	// The status is cleared on every path, including the not-connected one, so the busy
    	// indicator never stays up after this returns.
    	controller.ui.canvas.clearStatus();
    	return result;
    }
    
    public final boolean isActive() {
    	return controller.engine.tryStart(this);
    }
    
    /**
     * Queues this action for execution
     */
    public final void activate() {
    	controller.engine.enqueue(this);
    }
    
    protected static final void resetSession(boolean anIncoming) {
    	// The counter is reset only for incoming resets.
    	if (anIncoming)
    		controller.counter = 0;
    	switch (controller.phase) {
    		case 1:
    			controller.phase = 0; 
    			break;
	    	case 3:
	    		// Flag 4 is raised only when the graceful disconnect reports success.
	    		if (controller.connection.disconnectNicely(controller.connectTime, false))
	    			controller.addBusyFlag(4);
	    		break;
    	}
    }
    
    /**
     * Pushes a new screen
     */
    protected static final void pushScreen(Panel aScreen) {
    	controller.ui.push(aScreen);
    }
    
    /**
     * Inform the UI that a rendering refresh is needed ASAP
     */
    protected static final void refreshScreen() {
        controller.ui.canvas.repaintNow();
    }
    
    /**
     * Return to the parent screen. Moves the app to the background if already
     * on the topmost level, if the platform supports it
     */
    protected static final void goBack() {
    	// back() returns true when it moved to a parent screen. Only at the top level is hiding
    	// attempted.
    	if (controller.ui.back()) return;
    	// only hide automatically if the platform supports hiding the app
    	if (AppConfig.canHideMidlet())
        	controller.ui.hide();
        else
            pushScreen(new OverlayItem(Messages.HIDE_NOT_SUPPORTED));
    }
    
    /**
     * Return all the way to the main (first) screen, then behaves like goBack
     * on the topmost level.
     */
    protected static final void goBackAll() {
    	while (controller.ui.back());
    	if (AppConfig.canHideMidlet())
    		controller.ui.hide();
        else
            pushScreen(new OverlayItem(Messages.HIDE_NOT_SUPPORTED));
    }

    protected static final void setStatus(int aValue) {
    	controller.ui.show(aValue);
    }
    
    protected static final void setStatusPrevious(int aValue) {
    	controller.ui.show(aValue - 1);
    }
    
	/**
	 * Calls the given phone number, also creating a new topic if necessary.
	 */
    protected static final void callPhone(Topic aGroup, ContactEntry aPeer) {
        try {
            // The topic update below runs only when platformRequest returns false. A successful
            // dial returns early, and so does any exception.
            boolean dialed = ((MIDlet) controller).platformRequest("tel:" + aPeer.getName());
            if (!dialed)
            	setStatusPrevious(95);
            else {
            	pushScreen(new OverlayItem(Messages.CALL_STARTED, NavigationAction.forPrevIndex(95)));
            	return;
            }
        }
        catch (Exception any) {
            Log.error("Action", "problem when calling " + aPeer.getName(), any);
            return;
        }
        // if a reference topic was not provided, create it now
        if (aGroup != null) {
        	if (aGroup.isPersistent()) {
        		aGroup.removeFromView(3); // clear existing text
        		aGroup.setSyncState(1, aPeer);
        		aGroup.addToView(3, true);
        	}
        }
        else {
        	Topic newGroup = new Topic();
        	newGroup.setFlagBit(1);
        	newGroup.setFlagBit(0);
        	newGroup.setName(aPeer.getName());
        	newGroup.getRecord().addChannel(aPeer);
        	newGroup.setSyncState(1, aPeer);
        	controller.session.addElement(newGroup);
        }
    }
	
	/**
	 * Tries to load the content at the given address by making a (network) platform request.
	 * Runs the fallback if the request was not made.
	 */
	protected static final void openUrl(String anURL, Action3 aFallback) {
		try {
			boolean opened = ((MIDlet) controller).platformRequest(anURL);
			if (opened)
				pushScreen(new ButtonItem(Messages.URL_OPENED, CloseMenuAction.INSTANCE, new ContactsItem("", aFallback)));
			else if (aFallback != null)
				aFallback.run();
		}
        catch (SecurityException any) {
        	// Permission refusal shows a notice and then runs navigation index 0.
        	pushScreen(new OverlayItem(Messages.PERMISSION_DENIED));
        	NavigationAction.forIndex(0).run();
        }
        catch (Exception any) {
        	// Any other failure is rethrown unchecked, carrying only its toString text.
        	throw new RuntimeException(any.toString());
        }
	}
	
	/**
	 * Exits the app and opens the given URL
	 */
	protected static final void openPlatformUrl(String anURL) {
		Log.info("Action", "open: " + anURL);
        try {
			((MIDlet) controller).platformRequest(anURL);
			// The app shuts down whether or not platformRequest reported that it handled the URL.
			controller.shutDown(true);
        }
        catch (Exception any) {
        	throw new RuntimeException(any.toString());
        }
	}
	
    protected static final void playQuietTone() {
    	// play a noise
    	SoundPlayer.playQuietTone();
	}
	
	protected static final void alertMessage() {
		if (controller.startTask != null)
			controller.startTask.run();
		SoundPlayer.playMessage();
		vibrate(50);
	}

	protected static final void alertEvent() {
		SoundPlayer.playEvent();
		vibrate(50);
	}

	public static final void alertPresence() {
		SoundPlayer.playNear();
		// Presence vibrates for 100 ms, twice the 50 ms used by the other alerts.
		vibrate(50+50);
	}
	
	/**
	 * Photo alerts play a sound only and never vibrate.
	 */
	public static final void alertPhoto() {
		SoundPlayer.playPhoto();
	}
	
	protected static final void vibrate(int length) {
		// Vibration is skipped when notifications are turned off. Sounds are not gated here.
		if (controller.config.isNotifications())
			controller.ui.display.vibrate(length);
	}
    
    /**
     * Dispatches the given message to the controller
     */
    protected static final void dispatchEvent(Attributes aMessage) {
    	controller.dispatchEvent(aMessage);
    }
    
    /**
     * Performs a full refresh of the main contact list view
     */
    protected static final void refreshView() {
        controller.session.resetContacts();
    }
    
	/**
	 * Resets the connection state and the session.
	 */
    protected static final void restartSession(boolean andLogin) {
		// Phase becomes 1 only when a login is requested and the connection was already at phase
		// 3. Every other case drops to 0.
		if (!andLogin || controller.phase != 3)
			controller.phase = 0;
		else
			controller.phase = 1;
		// Must be read before mode is overwritten below. Event 104 is posted only when the
		// previous mode was not 1.
		boolean invalidateAll = controller.mode != 1;
		controller.connectTime = -1;
		controller.mode = 1;
		controller.session.resetContacts();
		controller.removeBusyFlag(4);
		refreshScreen();
		if (invalidateAll)
			postEvent(controller.session.getOwner(), 104, null, null, null, -1);
		currentScreen().repaintAll();
    }
    
    /**
     * This handles the case where the client was logged out by the server
     */
    protected static final void handleLogout(Attributes aMessage) {
    	controller.phase = 0;
    	controller.mode = 1;
    	controller.connectTime = -1;
        String textToShow = aMessage.getString(LogoutKeys.MESSAGE);
        // Falls back to the generic text when the server gives none.
        if (textToShow == null)
        	textToShow = Messages.LOGGED_OUT;
        pushScreen(new ButtonItem(textToShow, CloseMenuAction.INSTANCE, NavigationAction.forIndex(10)));
    }
	
    /**
     * Opens the connection if not connected yet, then sends the login message.
     */
    protected static final void connectToServer() {
    	// Busy flag 4 is raised before connecting and is dropped on the failure paths below. After
    	// a successful login send it stays up until handleLoginSuccess, handleLoginFailure or
    	// handleUpdate removes it.
    	controller.addBusyFlag(4);
		// only do this if not already connected
		if (controller.phase != 3) {
			Log.info("Action", "connecting to server..");
			showMessage(Messages.CONNECTING_TITLE, Messages.CONNECTING_TEXT);
			// Keeps the prior phase so a failed connect restores it. Phase 2 marks the attempt in
			// progress, and phase 3 means connected.
			int status = controller.phase;
			controller.phase = 2;
			if (controller.connection.connect())
				controller.phase = 3;
			else 
				controller.phase = status;
			hideStatus();
		}
		switch (controller.phase) {
			// if not connected, show retry button
			case 0:
				controller.removeBusyFlag(4);
				if (!controller.connection.isSecurityFailed()) {
					pushScreen(new OverlayItem(Messages.CONNECT_FAILED, NavigationAction.forIndex(0)));
				} else {
					pushScreen(new ButtonItem(Messages.CONNECT_FAILED_HELP, new ContactsItem(buildHelpUrl("conn"), NavigationAction.forIndex(0)),
							NavigationAction.forIndex(0)));
				}
				break;
			// A phase of 1 is reset to 0 only when the failure was not a security failure.
			// Otherwise phase 1 is kept and no screen is pushed.
			case 1:
				controller.removeBusyFlag(4);
				if (!controller.connection.isSecurityFailed()) {
					pushScreen(new OverlayItem(Messages.LOGIN_NOT_SENT, NavigationAction.forIndex(0)));
					controller.phase = 0;
				}
				break;
			// if connected, send login message
			case 3:
				User config = controller.getConfig();
				Attributes req = new Attributes(1);
		        Log.info("Action", "sending login message..");
		        boolean a2a = config.getStatus() == 16;
		        req.put(ResponseCodes.PRODUCT, AppConfig.getProductId());
		        req.put(ResponseCodes.VERSION, AppConfig.getVersionNumber());
		        req.put(ResponseCodes.PLATFORM, AppConfig.getPlatform());
		        req.put(ResponseCodes.TRANSPORT, config.getStatus());
		        req.put(ResponseCodes.LOGIN_TYPE, config.getLevel());
		        if (a2a) {
		        	// The locator must be prepared before its channel address is read into the
		        	// request. It is started further down only if the login request was actually
		        	// sent.
		        	controller.locator.prepare();
		            req.put(ResponseCodes.PUSH_ADDRESS, controller.locator.getChannel().getAddress());
		        }
		        req.put(ResponseCodes.PASSWORD, AppConfig.getPassword());
		        req.put(ResponseCodes.SMSC, System.getProperty("wireless.messaging.sms.smsc"));
	            req.put(ResponseCodes.DEVICE, AppConfig.getDeviceKey());
	        	req.put(ResponseCodes.LANGUAGE, AppConfig.getLang());
	            // If the send fails, the connection is stopped and flag 4 is dropped, so the busy
	            // state does not outlive the attempt.
	            if (!sendRequest(req)) {
	            	// disconnect since we most probably have a failure in sending the message
	            	controller.connection.stop(true);
	            	controller.removeBusyFlag(4);
	            }
	            else if (a2a)
					controller.locator.start();
				break;
			// Reached when the prior phase was 2 and the connect failed, since the prior phase is
			// restored.
			default:
				Log.warn("Action", "invalid status after connecting: " + controller.phase);
				break;
		}
    }
    
    /**
     * Returns the URL for the help page related to the specified topic.
     */
	protected static final String buildHelpUrl(String anHelpTopic) {
		StringBuffer url = new StringBuffer(70);
		// For example, topic "conn" yields the server URL followed by "/help.htm?lang=" and the
		// language, then "&topic=conn". A null topic omits the last part. The capacity of 70 is
		// only an initial size.
		url.append(AppConfig.getWebServerUrl()).append("/help.htm?lang=").append(AppConfig.getLang());
		// only add this as an optional parameter
		if (anHelpTopic != null)
			url.append("&topic=").append(anHelpTopic);
		return url.toString();
	}
	
	/**
	 * Logs in using the user's settings. Assumes connected=true
	 */
	protected static final void sendLogin() {
		User config = controller.getConfig();
		int transport = config.getStatus();
		Attributes args = new Attributes(33);
		// Reads the status once and writes the same value back after a successful send.
		args.put(ViewModes.listMode, transport);
        args.put(ViewModes.gridMode, controller.getConfig().getName());
		args.put(ViewModes.detailMode, config.getLevel());
		if (sendRequest(args)) {
			config.setStatus(transport);
        	controller.addBusyFlag(4);
        }
	}
	
	/**
	 * Logs in if connected, else connects first
	 */
	protected void connectOrLogin() {
		if (controller.isConnected())
			sendLogin();
		else
			connectToServer();
		// Runs after either path. Status 16 with level 2 gets a notice instead of status screen 0.
		if (controller.phase == 3) {
			if (controller.config.getStatus() == 16 && controller.config.getLevel() == 2)
				pushScreen(new OverlayItem(Messages.A2A_NOTICE_TITLE, Messages.A2A_NOTICE_TEXT, NavigationAction.forIndex(0)));
			else
				setStatus(0);
		}
	}
	
	/**
	 * Called on failure to log in.
	 */
	protected static final void handleLoginFailure(String anErrorMsg) {
		Log.info("Action", "login failed");
        controller.removeBusyFlag(4);
        controller.connectTime = -1;
        resetSession(false);
        String failureMsg = anErrorMsg;
        // Falls back to the generic text when no error message is given.
        if (failureMsg == null)
        	failureMsg = Messages.LOGIN_FAILED;
        pushScreen(new ButtonItem(failureMsg, CloseMenuAction.INSTANCE, NavigationAction.forIndex(10)));
	}
	
	/**
	 * Called on a successful login.
	 */
	protected static final void handleLoginSuccess(long connectTime, long serverTime) {
		// save the time of the connection
        controller.connectTime = connectTime;
        // compute and save the time correction between local machine and server (if any)
        Controller.bootTime = System.currentTimeMillis()-serverTime;
        Log.info("Action", "online login successful with time adjustment = "+Controller.bootTime);
        refreshScreen();
        controller.removeBusyFlag(4);
	}
	
	/**
	 * Check if connected, otherwise shows a message. Returns the status.
	 */
	protected static final boolean checkOnline() {
		if (controller.isConnected())
			return true;
		pushScreen(new ButtonItem(Messages.NOT_CONNECTED, MenuAction.DEFAULT, NavigationAction.BACK));
		return false;
	}

	/**
	 * Load the contacts that the user selected from his addressbook
	 */
	protected static final boolean loadContacts(ServerContacts aContacts) {
		if (!checkOnline())
			return false;
		showStatus(Messages.LOADING_CONTACTS);
		controller.addBusyFlag(8);
		ServerContacts ctc = aContacts;
		if (ctc == null)
			ctc = controller.session.prepareSync();
		// With no contacts, nothing is sent but true is still returned. False means only that the
		// client was offline.
		if (!ctc.contacts.isEmpty()) {
			sendRequest(ctc.serialize());
		}
		hideStatus();
		controller.removeBusyFlag(8);
		return true;
	}
	
	/**
	 * Handle the list of phone contacts returned from server
	 */
	protected static final void handleContacts(Attributes args) {
		ServerContacts ctc = new ServerContacts(args);
		if (ctc.hasError()) {
			pushScreen(new OverlayItem(Messages.CONTACTS_ERROR));
			return;
		}
		int contactCount = ctc.size();
		Log.info("Action", "got contacts from server: "+contactCount);
		// An empty result leaves the busy flag and status untouched.
		if (contactCount == 0)
			return;
		controller.addBusyFlag(8);
		// The shown count is kind times 20 plus the entry count. For example, kind 1 with 3
		// contacts shows "(23)".
		showMessage(new StringBuffer(30).append(Messages.CONTACTS_RECEIVED).append(" (").append(ctc.kind * 20 + contactCount).append(")").toString(), "");
		// and build UI
		if (controller.session.applySync(ctc))
			pushScreen(new ButtonItem(Messages.CONTACTS_ADDED, ChannelOpenTask.createOpenTask(null), NavigationAction.BACK));
		else {
			ServerContacts newCtc = controller.session.prepareSync();
			if (! newCtc.contacts.isEmpty())
				pushScreen(new ButtonItem(Messages.CONTACTS_PENDING, ChannelOpenTask.createOpenTask(newCtc), NavigationAction.BACK));
		}
		hideStatus();
		refreshIfNeeded();
		controller.removeBusyFlag(8);
	}
	
	protected static void handleResponse(Attributes anArgs) {
		int action = anArgs.getInt(RequestKeys.KEY_TYPE);
        int id = anArgs.getInt(RequestKeys.KEY_VALUE);
        String text = anArgs.getString(RequestKeys.KEY_TEXT);
        boolean updated = false;
        Topic transport = controller.getTransport();
        ContactData contactList = transport.getRecord();
        switch (action) {
        	// Action 2 purges by the id flag before setting the entry with type 1. Action 3 sets
        	// type 8, and all other actions are ignored.
        	case 2:
        		controller.session.purgeByFlag(id);
        		updated = contactList.setEntry(id, text, 1, "");
        		break;
        	case 3:
        		updated = contactList.setEntry(id, text, 8, "");
        		break;
        } // no other actions require handling
        // Syncs the type only when an entry actually changed.
        if (updated)
			transport.syncType();
	}
	
	protected static final void handlePresenceList(Attributes anArgs) {
		Vector list = anArgs.getVector(PresenceListKeys.ENTRIES);
		int maxIndex = list.size();
		// An empty list returns before the view range or status is touched.
		if (maxIndex == 0)
			return;
		boolean wasOnline = false;
		// The progress status is shown only for more than 5 entries.
		boolean displayProgress = maxIndex > 5;
		controller.setViewRange(0, maxIndex);
		if (displayProgress)
			showStatus(Messages.UPDATING_PRESENCE);
		// Walks the entries from last to first. Only index 0, the final one handled, is passed as
		// the update. The progress range climbs from 1 to maxIndex.
		for (int i = maxIndex; i > 0; ) {
			i--;
			wasOnline |= handlePresenceEntry((Hashtable)list.elementAt(i), i == 0);
			controller.setViewRange(maxIndex - i, maxIndex);
		}
		if (displayProgress)
			hideStatus();
		if (wasOnline)
			alertPresence();	
		// refresh the main list view (if on top)
		refreshIfNeeded();
	}
	
	/**
	 * Handles a single presence update sent by the server
	 */
	protected static final void handlePresence(Attributes anArgs) {
		boolean changed = handlePresenceEntry(anArgs.getAll(), true);
		if (changed)
			alertPresence();
		// refresh the main list view (if the current menu is it)
		refreshIfNeeded();
	}
	
	/**
	 * Handles the contact list message coming from the server
	 */
	protected static final void handleContactList(Attributes anArgs) {
		Topic transport = controller.session.getOwner();
		ContactData contactList = transport.getRecord();
		// Parts below 2 clear the channel list and take kind 0 with maximum priority. Later parts
		// update the profile with kind 3 and priority 0.
		if (anArgs.getInt(RosterKeys.PART) < 2) {
			contactList.clearChannels();
			transport.setKindAndPriority(0, Integer.MAX_VALUE); 
		}
		else {
			Hashtable attrs = anArgs.getAll();
			contactList.updateProfile(attrs);
			transport.setKindAndPriority(3, 0); 
		}
		transport.setFlag(9, contactList.profile.hasType());
		transport.persist(); transport.save();
		// Event 102 carries the display name only when the profile has a type. postEvent raises no
		// alert for this type.
		postEvent(transport, 102, contactList.profile.hasType() ? contactList.profile.getDisplayName() : null, null, null, -1);
		if (currentScreen() != null) {
		    currentScreen().repaintAll();
		}
		refreshIfVisible();
	}
	
	/**
	 * Handles a batch of user settings received from the server.
	 */
	protected static final void handleSettings(Attributes anArgs) {
		// Server settings are applied unless USE_LOCAL is present and true. In that case the
		// stored properties are re-applied instead.
		boolean merge = anArgs.isNull(BoolKeys.USE_LOCAL) || !anArgs.getBoolean(BoolKeys.USE_LOCAL);
		if (!merge) {
			Hashtable existing = controller.config.getProperties();
			Theme.apply(existing);
		}
		else {
			Hashtable settings = anArgs.getAll();
			Theme.apply(settings);
			// Received settings are saved only when SAVE is present and true.
			if (!anArgs.isNull(BoolKeys.SAVE) && anArgs.getBoolean(BoolKeys.SAVE)) {
				controller.config.properties = settings;
				controller.config.save();
			}
		}
		controller.ui.canvas.applyTheme();
		// this forces the current screen to be refreshed
		currentScreen().repaintAll();
	}
	
	protected static final void handleUpdate(Attributes anArgs) {
		Topic transport = controller.session.getOwner();
		ContactData contactList = transport.getRecord();
		String oldId = contactList.getPrimaryName();
		// Captured before mode is replaced, so event 103 fires only on a change away from mode 1.
		boolean wasOnline = controller.mode == 1;
		controller.mode = anArgs.getInt(TypeConstants.MODE);
		if (wasOnline && controller.mode != 1)
			postEvent(transport, 103, null, null, null, -1);
		boolean changed = contactList.setEntry(1, 
				anArgs.getString(TypeConstants.ADDRESS), anArgs.getInt(TypeConstants.MODE), anArgs.getString(TypeConstants.NAME));
		if (changed) {
			transport.syncType();
		}
		String newId = contactList.getPrimaryName();
		// Event 105 is posted only when the primary name changes to a non-null value.
		if (newId != null && !newId.equals(oldId))
			postEvent(transport, 105, newId, null, null, -1);
		controller.removeBusyFlag(4);
		refreshScreen();
	}
	
	/**
	 * Applies a presence entry sent by the server to its contact.
	 * @return true if a change was posted as an event
	 */
	protected static final boolean handlePresenceEntry(Hashtable anItem, boolean anUpdate) {
		Topic peer = controller.session.findContact(Attributes.longOf(anItem, PresenceKeys.CONTACT_ID));
		// Presence for an unknown contact is only logged.
		if (peer == null)
			Log.warn("Action", "got presence/location for unknown contact, id=" + Attributes.longOf(anItem, PresenceKeys.CONTACT_ID)+
					"ident="+Attributes.stringOf(anItem, PresenceKeys.IDENT));
		else if (controller.session.applyChanges(peer, anItem, true, anUpdate)) {
			peer.persist(); peer.save();
			if (controller.session.isSyncing()) {
				postEvent(peer, 100, Formatter.formatStatus(peer.getStatus()), null, null, -1);
				return true;
			}
		}
		return false;
	}
	
	protected static final void handleEvent(Attributes anArgs) {
		long elementId = anArgs.getLong(KeyTags.SENDER_ID);
		Topic tmpContact = controller.session.findContact(elementId);
		Log.debug("Action", "got event of type "+anArgs.getInt(KeyTags.TYPE) + "  from: "+tmpContact);
		if (tmpContact == null && (!anArgs.isNull(KeyTags.TEMPORARY) && anArgs.getBoolean(KeyTags.TEMPORARY))) {
			tmpContact = createContact(elementId, anArgs.getString(KeyTags.NAME), 1, anArgs.getString(KeyTags.ADDRESS));
		}
		if (tmpContact != null)
			postEvent(tmpContact, anArgs.getInt(KeyTags.TYPE), anArgs.getString(KeyTags.TEXT), anArgs.getString(KeyTags.DETAILS), anArgs.getTable(KeyTags.META), anArgs.getLong(KeyTags.TIME)+Controller.bootTime);
		// send back a confirmation
		Attributes outResp = new Attributes(48);
		outResp.put(AckKeys.EVENT_ID, anArgs.getLong(KeyTags.EVENT_ID));
		sendRequest(outResp);
	}
	
	
	protected static final void handleMessage(Attributes anArgs) {
		long senderId = anArgs.getLong(CodeKeys.SENDER_ID);
		Topic plain = controller.session.findContact(senderId);
		if (plain == null && (!anArgs.isNull(CodeKeys.TEMPORARY) && anArgs.getBoolean(CodeKeys.TEMPORARY))) {
			plain = createContact(senderId, anArgs.getString(CodeKeys.NAME), anArgs.getInt(CodeKeys.CHANNEL), anArgs.getString(CodeKeys.ADDRESS));
		}
		if (plain != null) {
			String details = anArgs.getString(CodeKeys.TEXT);
			MessageElement msg = MessageStore.createMessage(plain, anArgs.getInt(CodeKeys.CHANNEL), anArgs.getString(CodeKeys.ADDRESS), details, anArgs.getLong(CodeKeys.TIME)+Controller.bootTime, true);
			long itemId = storeMessage(msg);
			// The event text is the stored item id. The preview is capped at 100 characters.
			postEvent(plain, 101, String.valueOf(itemId), details.substring(0, Math.min(details.length(), 100)), null, -1);
		}
		else
			Log.warn("Action", "Got message for non-existing, non-temp contact. Ignoring");
		// The acknowledgement is sent whether or not the message was stored.
		Attributes outResp = new Attributes(39);
		outResp.put(StatusCodes.MESSAGE_ID, anArgs.getLong(CodeKeys.MESSAGE_ID));
		sendRequest(outResp);
	}
	
	private static final Topic createContact(long contactId, String contactName, int contactType, String uidName) {
		Topic tmpContact = new Topic();
		ContactData data = tmpContact.getRecord();
		tmpContact.setId(contactId);
		tmpContact.setName(contactName);
		// The new channel is given id -1.
		data.addChannel(new ContactEntry(-1, contactType, uidName, 1));
		// set some valid fields for the contact, then add it to the model
		tmpContact.syncType();
		controller.session.saveContact(tmpContact, true);
		return tmpContact;
	}
	
	/** 
	 * Stores the item, adds it to its topic and returns its id.
	 */
	protected static final long storeMessage(MessageElement newItem) {
		controller.store.add(newItem);
		newItem.persist();
		Topic nextPeer = newItem.getOwner();
		// The topic change is bracketed with type 2 so the message is recorded inside a single
		// change.
		nextPeer.beginChange(2);
		nextPeer.recordMessage(newItem);
		nextPeer.endChange(2, true);
		return newItem.getId();
	}

	/**
	 * Posts an event to the global queue.
	 */
	public static final void postEvent(Topic fromContact, int eventType, String basicData, String extendedData, Hashtable meta, long anEventTime) {
		Menu eventView = controller.events.getView(0);
		Event anEvent = new Event();
		anEvent.setEndTime(System.currentTimeMillis());
		anEvent.setType(eventType);
		// A negative time means "now" and falls back to Controller.lastTime. Null texts become
		// empty strings.
		anEvent.setStartTime(anEventTime < 0 ? Controller.lastTime : anEventTime);
		anEvent.setState(0);
		anEvent.setTarget(fromContact);
		if (basicData == null) basicData = "";
		if (extendedData == null) extendedData = "";
		anEvent.setText(basicData, extendedData);
		anEvent.setAttributes(meta);
		// The selection is read before the event is added. If it was at or before the first entry,
		// it is set back to 0 after adding.
		int index = eventView.getSelection();
		boolean updateOnly = index <= 0;
		controller.events.addElement(anEvent);
		anEvent.persist();
		if (updateOnly)
			eventView.setSelection(0);
		controller.events.openViews();
		// Type 14 alerts as photo, 100 as presence and 101 as message. Type 102 is silent, and
		// every other type uses the generic event alert.
		switch (eventType) {
			case 14:
				alertPhoto();
				break;
			case 100:
				alertPresence();
				break;
			case 101:
				alertMessage();
				break;
			case 102:
				break;
			default:
				alertEvent();
				break;
		}
	}
	
	/**
	 * Sends the given message to the server; fails if not connected.
	 */
	protected static final boolean sendMessageItem(MessageElement aMessage) {
		// Checked here so the user sees a failure notice. sendRequest alone would fail silently.
		if (controller.phase != 3) {
			pushScreen(new OverlayItem(Messages.SEND_FAILED));
			return false;
		}
		// Flag 16 is cleared by handleAck.
		controller.addBusyFlag(16);
		Attributes request = new Attributes(7);
		MessageData data = aMessage.getMessageData();
		request.put(CodeKeys.SENDER_ID, aMessage.getContactId());
		request.put(CodeKeys.CHANNEL, data.getType());
		request.put(CodeKeys.ADDRESS, data.getFirst());
		request.put(CodeKeys.TEXT, data.getSecond());
		request.put(CodeKeys.MESSAGE_ID, aMessage.getId());
		return sendRequest(request);
	}
	
	/**
	 * Handles the server's confirmation of a sent message
	 */
	protected static final void handleAck(Attributes anArgs) {
		// A reply without a message id is treated as a send failure.
		boolean error = anArgs.isNull(StatusCodes.MESSAGE_ID);
		if (error) {
			pushScreen(new OverlayItem(Messages.SEND_FAILED));
		}
		else {
			controller.store.confirm(anArgs.getLong(StatusCodes.SERVER_ID), anArgs.getLong(StatusCodes.TIME), anArgs.getLong(StatusCodes.MESSAGE_ID));
			if (! anArgs.isNull(StatusCodes.NOTICE) && anArgs.getBoolean(StatusCodes.NOTICE))
				pushScreen(new OverlayItem(Messages.DELIVERY_NOTICE));
		}
		controller.removeBusyFlag(16);
	}
	
	/**
	 * Disconnects, clears the stored data and shows the login screen.
	 */
	protected static final boolean logout() {
		// Read before any teardown. Mode 16 routes to RETRY afterwards, and any other mode to
		// PROFILE.
		int mode = controller.mode;
		if (controller.isConnected())
			controller.connection.stop(true);
		showStatus(Messages.DELETING);
		controller.addBusyFlag(64);
		PersistentModel.openAll(new PersistentModel[] {controller.events, controller.store, controller.session});
		controller.setLocked(false);
		controller.config.setUserId(0L);
		// save the cleared fields
		controller.config.save();
		controller.removeBusyFlag(64);
		hideStatus();
		if (mode == 16)
			MenuAction.RETRY.activate();
		else
			MenuAction.PROFILE.activate();
		return true;
	}
	
	/**
	 * Removes the messages of the given topic.
	 */
	protected static final void removeChat(Topic aTopic) {
		showStatus(Messages.DELETING);
		controller.addBusyFlag(64);
		// remove all this chat entries
		controller.store.removeOwnerMessages(aTopic, true);
		// Topics with flag 1 are deleted outright. Other topics only have their preview cleared,
		// and only if they held messages.
		if (aTopic.hasFlag(1)) {
			controller.session.deleteContact(aTopic);
		}
		else if (aTopic.getMessageCount() > 0) {
			aTopic.beginChange(2);
			aTopic.clearPreview();
			aTopic.endChange(2, false);
		}
		controller.removeBusyFlag(64);
		hideStatus();
	}
	
	/**
	 * Removes all the chats of the active group.
	 */
	protected static final void removeAllChats() {
		showStatus(Messages.DELETING);
		controller.addBusyFlag(64);
		ListModel groups = controller.session.getView(2);
		// copy all the elements to an intermediate array to not mess up with the manager
		Topic[] currentTopics = new Topic[groups.size()];
		for (int i = 0 ; i < currentTopics.length ; i++) {
			currentTopics[i] = (Topic)groups.elementAt(i);
		}
		for (int i = 0 ; i < currentTopics.length ; i++)
			if (currentTopics[i].hasFlag(1)) {
				controller.session.deleteContact(currentTopics[i]);
			}
			else {
				currentTopics[i].beginChange(2);
				currentTopics[i].clearPreview();
				currentTopics[i].endChange(2, false);
			}
		// remove all chat logs
		PersistentModel.openAll(new PersistentModel[] {controller.store});
		controller.removeBusyFlag(64);
		controller.setLocked(false);
		hideStatus();
	}
	
	protected static final void removeAllContacts() {
		PersistentModel.openAll(new PersistentModel[] {controller.events});
	}
	
	/**
	 * Deletes the given message from its topic and from the store.
	 */
	protected static final void deleteMessage(MessageElement aMessage) {
		Menu messages = controller.store.getView(0);
		controller.addBusyFlag(64);
		Topic topic = aMessage.getOwner();
		topic.beginChange(2);
		// Must be decided before removal, while the message may still be the last element of the
		// store view.
		boolean clearChat = aMessage == messages.elementAt(messages.size()-1);
		topic.removeMessage(aMessage, clearChat);
		// delete the record
		controller.store.remove(aMessage);
		// if this was the last message, the new last one becomes the topic's last message
		if (clearChat && !messages.isEmpty())
			topic.updateLastMessage((MessageElement)messages.elementAt(messages.size()-1));
		topic.endChange(2, false);
		controller.removeBusyFlag(64);
	}
	
	protected static final Panel currentScreen() {
		return (Panel)controller.ui.screens.lastElement();
	}
	
	/**
	 * Refreshes the current screen after an idle period, depending on its view type
	 */
	protected static final void checkIdleTimeout() {
		// Measures how long the user has been idle, in milliseconds since the last input. For
		// example, a lastTime of 20,000 and a last input at 4,000 give 16,000, which passes both
		// thresholds below.
		Panel currentView = currentScreen();
		long diff = Controller.lastTime-controller.ui.canvas.getLastInputTime();
		switch (currentView.getViewType()) {
			case 0:
				boolean refresh = false;
				// Because this is an else-if chain, a tick that loads an ad skips the 15-second
				// idle reset, even if that much time has passed.
				if (diff > 1000 && controller.handler != null && controller.handler.isDue(Controller.lastTime)) {
					controller.handler.loadAd(((Displayable)controller.ui.canvas).getWidth(), controller.ui.canvas.getContentHeight());
					refresh = true;
				}
				else if (diff > 15000) {
					if (controller.stopTask != null)
						controller.stopTask.run();
					refresh = UiFactory.getInstance().resetSelection();
				}
				// Repaints only when an ad was loaded or resetSelection reported a change, so idle
				// ticks with nothing new draw nothing.
				if (refresh) {
					UiFactory.getInstance().repaintAll();
			    	UiFactory.getInstance().refresh();
				}
				break;
			case 5:
				if (diff > 15000) {
					if (controller.stopTask != null)
						controller.stopTask.run();
					UiFactory.getInstance().resetSelection();
					setStatus(0);
				}
				break;
		}
	}
	
	/**
     * Repaints the current screen if it is the contact list.
     * Returns true if it was
     */
    protected final static boolean refreshIfVisible() {
    	Panel current = currentScreen();
		if (current instanceof ContactListScreen) {
			((ContactListScreen)current).repaintAll();
			return true;
		}
		return false;
    }
    
    /**
     * Refreshes the current screen if the element view needs it
     */
    protected final static void refreshIfNeeded() {
    	if (GjElementView.getInstance().needsRefresh()) {
    		Panel current = currentScreen();
    		// A contact menu screen rebuilds its items before the repaint.
    		if (current instanceof ContactMenuScreen) {
    			((ContactMenuScreen)current).rebuildItems();
    		}
    		currentScreen().repaintAll();
    	}
    }
    
    /**
     * Opens a remote image screen for the given id, or plays a tone for id -1
     */
	protected static void openRemoteImage(long aId, String aParamName, boolean aGroup) {
		// An id of -1 plays a tone instead of opening a screen.
		if (aId == -1)
			playQuietTone();
		else {
			RemoteImageItem screen = new RemoteImageItem(aGroup);
			screen.setSource(aId, aParamName);
			// The screen is pushed before loading starts.
			pushScreen(screen);
			screen.loadImage();
		}
	}
}
