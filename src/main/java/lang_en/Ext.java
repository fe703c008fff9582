package lang_en;

import java.util.Vector;

import unnamed.Extension;
import unnamed.ContactEntry;
import unnamed.ImUtils;
import unnamed.MessageSource;
import unnamed.Messages;

/**
 * English language pack: fills the texts of {@link Messages} and installs the
 * English formatter backend.
 */
public final class Ext implements Extension, MessageSource {

	private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
			"Nov", "Dec" };

	private static final String[] DAYS = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
			"Saturday" };

	private static final String[] CATEGORIES = { "Phones", "Messengers", "E-mail", "Microblogs", "Calls" };

	public Ext() {
	}

	public void perform() {
		Messages.setBackend(this);
		Messages.setPlaceholders(Messages.monthNames);

		// texts read by Event.describe and CaptureImageTask
		Messages.serviceMessageText = "Message from the service";
		Messages.noProfileText = "You have no profile yet";
		Messages.profilePrefix = "Your profile: ";
		Messages.profileUpdatedText = "Your profile was updated";
		Messages.onlineText = "You are online now";
		Messages.offlineText = "You are offline now";
		Messages.newMessagePrefix = "New message: ";
		Messages.contactsUpdatedText = "Your contact list was updated";
		Messages.pictureFromFileTitle = "Picture from file";
		Messages.pictureFromFileDescription = "Send a picture from a file";
		Messages.changedText = "Changed";

		// choice lists: displayed names and the stored values, of equal length
		Messages.valuedChoiceFirst = new String[] { "Other", "London", "Manchester", "Birmingham", "Leeds",
				"Glasgow", "Edinburgh", "Liverpool", "Bristol", "Cardiff", "Belfast" };
		Messages.valuedChoiceSecond = new String[] { "", "London", "Manchester", "Birmingham", "Leeds",
				"Glasgow", "Edinburgh", "Liverpool", "Bristol", "Cardiff", "Belfast" };
		Messages.radiusValues = new String[] { "1 km", "5 km", "10 km", "25 km", "50 km", "100 km" };
		Messages.radiusNames = new String[] { "1", "5", "10", "25", "50", "100" };

		// main menu and its help lines
		Messages.ABOUT_LABEL = "About";
		Messages.ABOUT_HELP = "About this application";
		Messages.ABOUT_TEXT = "Mobichat\nInstant messaging, pictures and friends on your phone.";
		Messages.ALL_LABEL = "All pictures";
		Messages.ALL_HELP = "Show all pictures";
		Messages.CAMERA_LABEL = "Camera";
		Messages.CAMERA_HELP = "Take a picture and send it";
		Messages.CHATS_LABEL = "Chats";
		Messages.CHATS_HELP = "Your conversations";
		Messages.CHECK_LABEL = "Check contact";
		Messages.CHECK_HELP = "Check whether this contact uses Mobichat";
		Messages.CONTACT_LABEL = "Contact";
		Messages.CONTACT_HELP = "Actions for this contact";
		Messages.FILE_LABEL = "Files";
		Messages.FRIENDS_LABEL = "All contacts";
		Messages.FRIENDS_HELP = "All your contacts";
		Messages.GALLERY_LABEL = "Gallery";
		Messages.GALLERY_HELP = "Pictures of your friends";
		Messages.IM_LABEL = "On Mobichat";
		Messages.IM_HELP = "Contacts who use Mobichat";
		Messages.IMPORTED_LABEL = "Friends' pictures";
		Messages.IMPORTED_HELP = "Pictures of your contacts";
		Messages.LOCAL_LABEL = "My pictures";
		Messages.LOCAL_HELP = "Pictures you sent";
		Messages.MAIN_LABEL = "Home";
		Messages.MAIN_HELP = "Go to the home screen";
		Messages.MORE_TITLE = "More";
		Messages.RECENT_LABEL = "Recent pictures";
		Messages.RECENT_HELP = "Pictures added lately";
		Messages.REMINDER_LABEL = "Commented pictures";
		Messages.REMINDER_HELP = "Pictures you commented on";
		Messages.REPLY_LABEL = "Reply";
		Messages.SEARCH_LABEL = "Recent";
		Messages.SEARCH_HELP = "Contacts you called or opened lately";
		Messages.SELECT_LABEL = "Address";
		Messages.SELECT_HELP = "Choose the address to send to";
		Messages.SETTINGS_LABEL = "Settings";
		Messages.SETTINGS_HELP = "Volume, notifications and time zone";
		Messages.START_LABEL = "Tour";
		Messages.START_HELP = "The tour of Mobichat";
		Messages.STATUS_LABEL = "Status";
		Messages.STATUS_HELP = "Set your status";
		Messages.FIRST_TAB_LABEL = "Pictures";
		Messages.SECOND_TAB_LABEL = "Messages";
		Messages.THIRD_TAB_LABEL = "Me";
		Messages.FOURTH_TAB_LABEL = "Contacts";
		Messages.FIFTH_TAB_LABEL = "Search";

		// soft keys and common labels
		Messages.LEFT_SOFTKEY = "Options";
		Messages.RIGHT_SOFTKEY = "Back";
		Messages.MENU_LEFT_SOFTKEY = "Select";
		Messages.MENU_RIGHT_SOFTKEY = "Back";
		Messages.LEFT_BACK = "Select";
		Messages.LEFT_CANCEL = "Done";
		Messages.LEFT_CONTACTS = "Open";
		Messages.LEFT_SELECT = "OK";
		Messages.LEFT_SENDING = "Send";
		Messages.RIGHT_DONE = "Back";
		Messages.RIGHT_SELECT = "Back";
		Messages.RIGHT_SEND = "Back";
		Messages.RIGHT_SEND_TOUCH = "Back";
		Messages.BACK = "Back";
		Messages.back = "Back";
		Messages.HOME = "Home";
		Messages.HOME_INFO = "Go to the home screen";
		Messages.OPTIONS = "Open";
		Messages.options = "Options";
		Messages.OPTIONS_LABEL = "Back";
		Messages.OPTIONS_TITLE = "Options";
		Messages.optionsTitle = "Options";
		Messages.SELECT = "Cancel";
		Messages.SELECT_INFO = "Discard the text and go back";
		Messages.CANCEL = "Cancel";
		Messages.cancelLabel = "Cancel";
		Messages.confirmLabel = "Yes";
		Messages.CLEAR = "Clear";
		Messages.MORE = "more";
		Messages.DETAILS = "Details";
		Messages.SHOW = "Show";
		Messages.SHOW_INFO = "Show the message";
		Messages.IMAGE_SOFTKEY = "Close";
		Messages.exitLabel = "Exit";
		Messages.editLabel = "Edit";
		Messages.editTouchLabel = "Abc";
		Messages.deleteCommandLabel = "Delete";
		Messages.deleteHint = "Delete this message";
		Messages.deleteConfirmPrompt = "Delete this message?";
		Messages.OVERLAY_TITLE = "OK";
		Messages.NO_TITLE = "(no title)";
		Messages.emptyValue = "(empty)";
		Messages.valuePrefix = "Value";
		Messages.emptyListText = "Nothing found";
		Messages.loading = "Loading...";
		Messages.loadingText = "Loading, please wait...";
		Messages.LOADING_TEXT = "Loading data...";
		Messages.justNow = "just now";
		Messages.unavailable = "unavailable";
		Messages.outOfMemory = "Out of memory. Close some screens and try again.";
		Messages.errorTitle = "Error";
		Messages.errorText = "The application has stopped because of an error.";
		Messages.MSG_N = "Text";
		Messages.MSG_U = "Back";
		Messages.MSG_R = "Open";
		Messages.MSG_V = "Back";
		Messages.MSG_X = "Select";
		Messages.MSG_RESULTS_TITLE = "Results";
		Messages.LABEL_COMMANDS = "Conflicts";
		Messages.LABEL_FILES = "Files";
		Messages.LABEL_MESSAGE = "Message";
		Messages.TITLE_MESSAGE = "No messages yet";
		Messages.TITLE_ITEM_PICKER = "Choose";
		Messages.TEXT_SELECT_REQUIRED = "Please select an item first.";

		// connection, login and session
		Messages.CONNECTING_TITLE = "Connecting";
		Messages.CONNECTING_TEXT = "Connecting to the server...";
		Messages.CONNECT_FAILED = "Could not connect to the server.";
		Messages.CONNECT_FAILED_HELP = "Could not connect to the server. Show help about connection settings?";
		Messages.connectLabel = "Connect";
		Messages.connectHint = "Connect to the server";
		Messages.connectedMessage = "Connected.";
		Messages.disconnectLabel = "Disconnect";
		Messages.disconnectHint = "Disconnect from the server";
		Messages.pairLabel = "Pair";
		Messages.pairHint = "Connect with a PIN";
		Messages.offlineMessage = "You are offline. Go online now?";
		Messages.NOT_CONNECTED = "You are not connected. Go online?";
		Messages.LOGIN_FAILED = "Login failed.";
		Messages.LOGIN_NOT_SENT = "The login could not be sent.";
		Messages.LOGGED_OUT = "You have been logged out.";
		Messages.GO_ONLINE = "Go online";
		Messages.GO_ONLINE_INFO = "Connect and show you as online";
		Messages.GO_ONLINE_PROMPT = "Share your location while you are online?";
		Messages.GO_OFFLINE = "Go offline";
		Messages.GO_OFFLINE_INFO = "Disconnect and show you as offline";
		Messages.PROFILE = "Profile";
		Messages.PROFILE_INFO = "Your profile";
		Messages.ACCESS = "Location access";
		Messages.ACCESS_INFO = "Who may see where you are";
		Messages.ACCESS_TITLE = "Location access";
		Messages.ACCESS_TEXT = "Who may see where you are?";
		Messages.ACCESS_OPTION_1 = "Everybody";
		Messages.ACCESS_OPTION_2 = "Friends only";
		Messages.ACCESS_OPTION_3 = "Nobody";
		Messages.LOCATION = "Location";
		Messages.LOCATION_INFO = "Share your location";
		Messages.LOCATION_PROMPT = "Type the name of the place where you are.";
		Messages.LOCATION_SET = "Your location has been set.";
		Messages.LOCATION_HELP_TITLE = "Location help";
		Messages.LOCATION_HELP_TEXT = "Your position comes from GPS, the cell network or a place you enter.";
		Messages.MANUAL_LOCATION_TITLE = "Set location";
		Messages.MANUAL_LOCATION_TEXT = "Use the place you typed";
		Messages.GPS_OFF_TITLE = "Enter location";
		Messages.GPS_OFF_TEXT = "Type the name of your place";
		Messages.GPS_TITLE = "GPS";
		Messages.GPS_DESCRIPTION = "Bluetooth GPS receiver";
		Messages.GPS_OVERLAY_TITLE = "GPS";
		Messages.gpsConnectLabel = "Connect GPS";
		Messages.gpsDisconnectLabel = "Disconnect GPS";
		Messages.gpsDescription = "Position from a Bluetooth GPS receiver";
		Messages.gpsConnectedStatus = "GPS connected";
		Messages.gpsFixedStatus = "GPS fixed";
		Messages.gpsOffStatus = "Not connected";
		Messages.deviceSelectLabel = "Select device";
		Messages.deviceSearchFailed = "Bluetooth not available";
		Messages.deviceSearchFound = " found";
		Messages.deviceSearchRunning = "Searching... ";
		Messages.cellHelperTitle = "Cell id";
		Messages.cellHelperPrompt = "Download the cell id helper?";
		Messages.UPDATING_PRESENCE = "Updating presence...";
		Messages.LOADING_CONTACTS = "Loading contacts...";
		Messages.CONTACTS_RECEIVED = "Contacts received";
		Messages.CONTACTS_ERROR = "The contacts could not be loaded.";
		Messages.CONTACTS_ADDED = "Your contacts were received. Send the new contacts of this phone to the server?";
		Messages.CONTACTS_PENDING = "Some contacts are not on the server yet. Send them now?";
		Messages.PERMISSION_DENIED = "Permission denied.";
		Messages.HIDE_NOT_SUPPORTED = "This phone cannot hide the application.";
		Messages.CALL_STARTED = "Calling...";
		Messages.URL_OPENED = "The page was opened. Return to the home screen?";
		Messages.SHUTTING_DOWN = "Closing...";
		Messages.SERVER_MESSAGE_FOOTER = "Open the web page now?";
		Messages.DATA_INVALID_TEXT = "The stored data is damaged and was reset.";
		Messages.LOAD_FAILED_TEXT = "The data could not be loaded.";
		Messages.START_PROMPT_TEXT = "Welcome! Go online now?";
		Messages.startingMessage = "Starting...";
		Messages.loadingPluginsMessage = "Loading extensions...";
		Messages.A2A_NOTICE_TITLE = "Notice";
		Messages.A2A_NOTICE_TEXT = "Everybody can now see where you are.";

		// account form
		Messages.accountFormTitle = "Account";
		Messages.accountFormCommand = "Log in";
		Messages.loginTitle = "Log in";
		Messages.nextTitle = "Next";
		Messages.enterDescription = "Enter the value";
		Messages.firstStatusTitle = "Network";
		Messages.secondStatusTitle = "User name";
		Messages.thirdStatusTitle = "Password";
		Messages.errNoNetwork = "Choose a network.\n";
		Messages.errNoUser = "Enter your user name.\n";
		Messages.errNoPassword = "Enter your password.\n";
		Messages.errPasswordRequired = "The password must not be blank.\n";
		Messages.networkPickerTitle = "Networks";
		Messages.availableNetworksHeader = "Available networks";
		Messages.pickerSelectLabel = "Select";
		Messages.pickerOptionsLabel = "Back";
		Messages.logoutTitle = "Log out";
		Messages.logoutDescription = "Log out and remove your data";
		Messages.logoutText = "Log in to another messenger network";
		Messages.logoutConfirm = "Log out now? Your data on this phone will be removed.";

		// conversations and messages
		Messages.TITLE_CONVERSATION = "Conversation";
		Messages.TITLE_ACTION = "Delete chat";
		Messages.TEXT_ACTION = "Delete the whole conversation";
		Messages.TITLE_SHOW = "Picture";
		Messages.TEXT_SHOW = "Show the picture and comments";
		Messages.TEXT_CLOSE_CONFIRM = "Close the conversation?";
		Messages.MESSAGE_OPTIONS_TITLE = "Message";
		Messages.OPEN_CHAT = "Save";
		Messages.OPEN_CHAT_INFO = "Keep the message in the chat without sending it";
		Messages.CHAT = "Picture";
		Messages.CHAT_INFO = "Show the picture of this contact";
		Messages.DELETING = "Deleting...";
		Messages.DELIVERY_NOTICE = "The message was delivered.";
		Messages.SEND_FAILED = "The message could not be sent.";
		Messages.SENDING_SMS = "Sending SMS...";
		Messages.SMS_SENT = "The SMS was sent.";
		Messages.SMS_NOT_SENT = "The SMS could not be sent.";
		Messages.LOAD_CHAT_NAME = "Rename";
		Messages.LOAD_CHAT_HINT = "Rename and synchronise the contact";
		Messages.openConversationTitle = "Synchronise";
		Messages.openConversationDescription = "Send your new contacts to the server";
		Messages.newConversationTitle = "New message";
		Messages.newConversationDescription = "Pick a contact and write to them";
		Messages.noContactsMessage = "You have no contacts yet.";
		Messages.selectContactStatus = "Select a contact";
		Messages.openEntryTitle = "New message";
		Messages.openEntryDescription = "Write a message to this address";
		Messages.openResultTitle = "Write";
		Messages.openResultDescription = "Write a new message";
		Messages.itemTitle = "Message";
		Messages.itemOptionsLabel = "Options";
		Messages.itemMenuTitle = "Message";
		Messages.discardChangesPrompt = "Discard your changes?";
		Messages.editLongPressPrompt = "Discard the text and leave the editor?";
		Messages.clearChatsTitle = "Clear chats";
		Messages.clearChatsDescription = "Remove all conversations";
		Messages.clearChatsConfirm = "Remove all conversations?";
		Messages.clearStoreTitle = "Mark all read";
		Messages.clearStoreDescription = "Mark all messages as read";
		Messages.closeMenuTitle = "Close menu";
		Messages.closeMenuDescription = "Return to the home screen";
		Messages.hiddenTopicTitle = "(hidden)";
		Messages.NO_PRESENCE = "offline";
		Messages.NO_PROFILE = "no profile";
		Messages.slideshowTitle = "Gallery picture";
		Messages.slideshowPrompt = "Take a picture for your gallery?";

		// contacts
		Messages.CONTACT_TITLE = "Profile";
		Messages.LEFT_LABEL_MODE_2 = "Actions";
		Messages.LEFT_LABEL_MODE_3 = "OK";
		Messages.contactMenuLabel = "Contact";
		Messages.contactOptionsTitle = "Contact options";
		Messages.onlineChannelsHeader = "Online";
		Messages.visibleChannelsHeader = "Addresses";
		Messages.contactInfoLabel = "Chat";
		Messages.infoLabel = "Info";
		Messages.presenceLabel = "Presence";
		Messages.pageLinkLabel = "Web page";
		Messages.addLabel = "Add to friends";
		Messages.picturesLabel = "Pictures";
		Messages.openPageLabel = "Accept request";
		Messages.findLabel = "Profile";
		Messages.statusLabel = "Status";
		Messages.userPageLabel = "Friends";
		Messages.uploadLabel = "Send picture";
		Messages.noPageText = "(no page)";
		Messages.addConfirmTitle = "Add friend";
		Messages.addConfirmText = "Add this person to your friends?";
		Messages.addContactTitle = "Add contact";
		Messages.addContactQuestion = "Add this person to your contacts?";
		Messages.newContactTitle = "New contact";
		Messages.newContactDescription = "Add a new contact";
		Messages.contactSaved = "The contact was saved.";
		Messages.missingContactName = "Enter a name for the contact.";
		Messages.saveContactTitle = "Rename contact";
		Messages.saveContactDescription = "Change the name of this contact";
		Messages.openContactLabel = "Open";
		Messages.openContactHint = "Open this contact";
		Messages.openContactTitle = "Open";
		Messages.openContactDescription = "Show this contact";
		Messages.inviteTitle = "Invite";
		Messages.inviteDescription = "Invite this person to Mobichat";
		Messages.relationSentText = "Your request was sent.";
		Messages.relationFailedText = "Your request could not be sent.";
		Messages.contactRequestTitle = "Contact request";
		Messages.contactRequestDescription = "Ask to be added as a friend";
		Messages.topicsTitle = "Results";
		Messages.topicOptionsTitle = "Options";
		Messages.contactConflicts = "Some contacts differ between the phone and Mobichat. Show them?";
		Messages.ambiguousMatch = "Ambiguous match with contacts: ";
		Messages.listAccessDenied = "Access denied: ";
		Messages.listReadFailed = "Could not read: ";
		Messages.listWithoutNames = "No names in: ";
		Messages.exportDenied = "Access to the phone book was denied.";
		Messages.exportFailed = "The contact could not be exported.";
		Messages.exportUnsupported = "This phone cannot export contacts.";
		Messages.phoneBookImportLabel = "Import phone book";
		Messages.phoneBookImportDescription = "Adds the phone book's entries to the contacts";
		Messages.phoneBookExportLabel = "Save to phone book";
		Messages.phoneBookExportDescription = "Saves the contact in the phone book";

		// pictures, comments, camera
		Messages.comments = "Comments";
		Messages.commentTitle = "Comment";
		Messages.commentText = "Write a comment";
		Messages.commentSentText = "Your comment was sent.";
		Messages.commentFailedText = "The comment could not be sent.";
		Messages.sendTitle = "Send";
		Messages.imageDownload = "Downloading picture...";
		Messages.loadingThumbnail = "Loading picture";
		Messages.removePictureTitle = "Remove picture";
		Messages.removePictureDescription = "Remove this picture";
		Messages.removePictureConfirm = "Remove this picture?";
		Messages.pictureRemoved = "The picture was removed.";
		Messages.pictureRemoveFailed = "The picture could not be removed.";
		Messages.avatarUploadTitle = "Picture";
		Messages.avatarUploadingText = "Sending your picture...";
		Messages.avatarUploadedText = "Your picture was saved.";
		Messages.avatarUploadFailedText = "Your picture could not be sent.";
		Messages.UPLOAD_TITLE = "Upload";
		Messages.UPLOAD_SUCCESS = "The picture was sent.";
		Messages.UPLOAD_FAILED = "The picture could not be sent.";
		Messages.CAMERA_COMMAND_NAME = "Camera";
		Messages.CAMERA_COMMAND_HINT = "Take a picture";
		Messages.captureTitle = "Camera";
		Messages.captureStatus = "Press Select to take a picture";
		Messages.capturedStatus = "Picture taken";
		Messages.captureFailedStatus = "The picture could not be taken";
		Messages.captureOptionsLabel = "Options";
		Messages.captureDisallowedTitle = "Camera not allowed";
		Messages.captureErrorTitle = "Camera error";
		Messages.GJ_LIST_TITLE = "Pictures";

		// own profile form and contact profile rows
		Messages.profileTitle = "My profile";
		Messages.profileDescription = "Edit your profile";
		Messages.photoLabel = "Photo";
		Messages.photoHint = "Your picture";
		Messages.shareLabel = "Name";
		Messages.shareHint = "The name others see";
		Messages.replyLabel = "Gender";
		Messages.replyUnset = "Not given";
		Messages.replyFirstChoice = "Male";
		Messages.replySecondChoice = "Female";
		Messages.openLabel = "Date of birth";
		Messages.forwardLabel = "Relationship";
		Messages.forwardFirstChoice = "Single";
		Messages.forwardSecondChoice = "In a relationship";
		Messages.moveLabel = "City";
		Messages.fieldHint = "Where you live";
		Messages.copyLabel = "Address";
		Messages.deleteLabel = "Phone";
		Messages.saveLabel = "E-mail";
		Messages.markLabel = "Women";
		Messages.markHint = "Interested in women";
		Messages.pinLabel = "Men";
		Messages.muteLabel = "Chat";
		Messages.muteHint = "Looking for chat";
		Messages.blockLabel = "Business";
		Messages.unblockLabel = "Friendship";
		Messages.archiveLabel = "Dating";
		Messages.restoreLabel = "Relationship";
		Messages.exportLabel = "Travel";
		Messages.importLabel = "About me";
		Messages.closeLabel = "Interests";
		Messages.printLabel = "First name";
		Messages.renameLabel = "Last name";
		Messages.sortLabel = "Age";
		Messages.filterLabel = "Phone";
		Messages.filterTitle = "Activation";
		Messages.filterAction = "Later";
		Messages.uploadDoneText = "Your profile was saved.";
		Messages.ownProfileTitle = "My profile";
		Messages.ownProfileErrorText = "Your profile could not be loaded.";
		Messages.contactProfileTitle = "Profile";
		Messages.contactProfileErrorText = "The profile could not be loaded.";
		Messages.profileLoadFailed = "The profile could not be loaded.";
		Messages.profileRequestTitle = "Profile";
		Messages.profileReloadPrompt = "Your profile has changed. Load it again?";
		Messages.MSG_W = "Name";
		Messages.MSG_BW = "Gender";
		Messages.MSG_HS = "Not given";
		Messages.MSG_BX = "Female";
		Messages.MSG_BY = "Male";
		Messages.MSG_HO = "Relationship";
		Messages.MSG_HT = "In a relationship";
		Messages.MSG_HU = "Single";
		Messages.MSG_AX = "Date of birth";
		Messages.MSG_AW = "Contact";
		Messages.MSG_HP = "Interested in";
		Messages.MSG_AU = "Looking for";
		Messages.MSG_HR = "About me";
		Messages.MSG_AT = "Interests";
		Messages.NO_ADDRESS = "No address";
		Messages.NO_DATE = "Not given";

		// people search
		Messages.searchTitle = "Search";
		Messages.accessLabel = "Online now";
		Messages.visibilityLabel = "Visible profiles only";
		Messages.ageRangeLabel = "Age (e.g. 20-30)";
		Messages.genderLabel = "Gender";
		Messages.anyGender = "Any";
		Messages.genderValues = "Men";
		Messages.genderNames = "Women";
		Messages.photoValues = "Not needed";
		Messages.photoNames = "With photo";
		Messages.networkProfilesLabel = "Network profiles";
		Messages.networkProfilesHint = "Include profiles from other networks";
		Messages.nearbyLabel = "Near me";
		Messages.radiusLabel = "Distance";
		Messages.radiusHint = "How far from you";
		Messages.selectionLabel = "Name";
		Messages.lookingForLabel = "Looking for";
		Messages.lookingForHint = "Only people looking for friends";
		Messages.orientationLabel = "Orientation";
		Messages.maritalStatusLabel = "Marital status";
		Messages.drugsLabel = "Smoker";
		Messages.occupationLabel = "Occupation";
		Messages.livingLabel = "Lives in";
		Messages.heightLabel = "Height";
		Messages.weightLabel = "Weight";
		Messages.SEARCH_TITLE = "Search";
		Messages.SEARCH_FAILED = "The search failed.";
		Messages.listTaskTitle = "Search people";
		Messages.listTaskDescription = "By name, age, place and more";
		Messages.detailTaskTitle = "All people";
		Messages.detailTaskDescription = "Everybody on Mobichat";
		Messages.searchTaskTitle = "Recently online";
		Messages.searchTaskDescription = "People who were online lately";
		Messages.userTaskTitle = "Friends";
		Messages.userTaskDescription = "Friends of this person";
		Messages.firstPageTitle = "Search";
		Messages.firstPageDescription = "Enter what you are looking for";

		// web search services
		Messages.MSG_BS = "Services";
		Messages.MSG_BT = "Local web services";
		Messages.MSG_DX = "Services";
		Messages.MSG_DY = "Services";
		Messages.MSG_DC = "Your location is not known. Set it now?";
		Messages.MSG_DD = "Your location is not known.";
		Messages.MSG_DE = "Local search";
		Messages.MSG_DF = "Find places near you";
		Messages.MSG_DG = "Type what you look for, e.g. 'pizza'";
		Messages.MSG_DH = "Products";
		Messages.MSG_DI = "Search for products";
		Messages.MSG_DJ = "Type the name of a product";
		Messages.MSG_DK = "Weather";
		Messages.MSG_DL = "Weather near you";
		Messages.MSG_DM = "Wikipedia";
		Messages.MSG_DN = "Articles about places near you";
		Messages.MSG_DO = "Country info";
		Messages.MSG_DP = "About the country you are in";
		Messages.MSG_DQ = "Wapedia";
		Messages.MSG_DR = "Search the encyclopedia";
		Messages.MSG_DS = "Type a word to look up";

		// settings, tools and onboarding
		Messages.SETTINGS = "Settings";
		Messages.SETTINGS_INFO = "Change the settings";
		Messages.VOLUME = "Volume";
		Messages.VOLUME_INFO = "Sound volume";
		Messages.VOLUME_LEVEL_1 = "Off";
		Messages.VOLUME_LEVEL_2 = "Quiet";
		Messages.VOLUME_LEVEL_3 = "Medium";
		Messages.VOLUME_LEVEL_4 = "Loud";
		Messages.VOLUME_LEVEL_5 = "Loudest";
		Messages.NOTIFY = "Notify";
		Messages.TIME_ZONE = "Time zone";
		Messages.startupTitle = "Tools";
		Messages.startupDescription = "Log, GPS and more";
		Messages.startupFormTitle = "Tools";
		Messages.debugTitle = "Debug";
		Messages.debugDescription = "State of the application";
		Messages.LOG_TITLE = "Log";
		Messages.LOG_DESCRIPTION = "Show the application log";
		Messages.logTitle = "Log";
		Messages.enableLabel = "Logging on";
		Messages.enableDescription = "Start writing the log";
		Messages.disableLabel = "Logging off";
		Messages.disableDescription = "Stop writing the log";
		Messages.selfInfoTitle = "My accounts";
		Messages.selfInfoText = "Your accounts";
		Messages.tourEventLabel = "Take the tour of Mobichat";
		Messages.tourTitle1 = "Welcome";
		Messages.tourText1 = "Mobichat lets you chat with your friends on all their networks.";
		Messages.tourTitle2 = "Home";
		Messages.tourText2 = "The home screen shows what happened lately. Move left and right to change tabs.";
		Messages.tourTitle3 = "Chats";
		Messages.tourText3 = "Open a friend and start typing to write a message.";
		Messages.tourTitle4 = "Pictures";
		Messages.tourText4 = "Take pictures and see the pictures of your friends.";
		Messages.tourTitle5 = "Location";
		Messages.tourText5 = "Share your location to find friends near you.";

		// ads
		Messages.adName = "Advertisement";
		Messages.adPlaceholder = "AN AD SHOULD BE HERE";
		Messages.adUrl = "Open";
		Messages.adText = "Close";
	}

	// --- formatted texts ---

	private static String kb(int bytes) {
		return ((bytes + 1023) / 1024) + " kB";
	}

	private static String quoted(String s) {
		return "'" + (s == null ? "" : s) + "'";
	}

	private static String two(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	private static String join(boolean[] flags, String[] names) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < flags.length; i++) {
			if (flags[i]) {
				if (sb.length() > 0)
					sb.append(", ");
				sb.append(names[i]);
			}
		}
		return sb.length() == 0 ? "-" : sb.toString();
	}

	public String textAt(int index) {
		return "Item " + index;
	}

	public String labelAt(int index) {
		return "#" + index;
	}

	public String codeText(int code) {
		return "Code " + code;
	}

	public String codeLabel(int code) {
		return "Code " + code;
	}

	public String codeName(int code) {
		return ImUtils.networkName(code);
	}

	public String codeDescription(int code) {
		return ImUtils.networkName(code) + " account";
	}

	public String codeTitle(int code) {
		return ImUtils.networkName(code);
	}

	public String amountText(int amount) {
		return amount == 1 ? "1 item" : amount + " items";
	}

	public String idName(int id) {
		return "ID " + id;
	}

	public String lineText(int line) {
		return "Line " + (line + 1);
	}

	public String lineLabel(int line) {
		return "Line " + (line + 1);
	}

	public String lineHint(int line) {
		return "Line " + (line + 1);
	}

	public String sentTo(String text) {
		return text == null || text.length() == 0 ? "Presence changed" : "Presence changed: " + text;
	}

	public String receivedText(String text) {
		return "Notice: " + text;
	}

	public String urlText(String url) {
		return "Link: " + url;
	}

	public String quote(String text) {
		return "\"" + text + "\"";
	}

	public String nameText(String name) {
		return "Name: " + name;
	}

	public String nameLabel(String name) {
		return name;
	}

	public String idTitle(String name) {
		return name + " accepted your invitation";
	}

	public String formatText(String text) {
		return text;
	}

	public String wrapText(String text) {
		return text;
	}

	public String idText(String name) {
		return name + " invited you";
	}

	public String displayText(String name) {
		return name + " joined Mobichat";
	}

	public String idLabel(String name) {
		return name + " updated the profile";
	}

	public String idSummary(String name) {
		return name + " declined your invitation";
	}

	public String idCaption(String name) {
		return name;
	}

	public String idHint(String name) {
		return name;
	}

	public String phoneText(String phone) {
		return "New phone number: " + phone;
	}

	public String currencyText(String amount) {
		return amount;
	}

	public String idNotice(String name) {
		return "Notice from " + name;
	}

	public String defaultEventText() {
		return "Event";
	}

	public String emptyEventText() {
		return "Nothing new";
	}

	public String topicByUser(String topic, String user) {
		return user == null || user.length() == 0 ? topic : user + " in " + topic;
	}

	public String textTo(String text, String destination) {
		return text + " to " + destination;
	}

	public String textFor(String value, String label) {
		return label + " set to " + quoted(value);
	}

	public boolean isWordChar(char c) {
		return Character.isUpperCase(c) || Character.isLowerCase(c) || Character.isDigit(c);
	}

	public boolean isSpecialChar(char c) {
		return !isWordChar(c) && !isSeparatorChar(c);
	}

	public boolean isSeparatorChar(char c) {
		return c == ' ' || c == '\n' || c == '\t' || c == ',' || c == '.' || c == ';' || c == '-';
	}

	public void setItems(String[] items) {
		for (int i = 0; i < items.length && i < DAYS.length; i++)
			items[i] = DAYS[i];
	}

	public void setPlaceholders(String[] placeholders) {
		for (int i = 0; i < placeholders.length && i < MONTHS.length; i++)
			placeholders[i] = MONTHS[i];
	}

	public String describeEntry(ContactEntry entry) {
		return "New message to " + entry.getName() + " (" + ImUtils.networkName(entry.getType()) + ")";
	}

	public String entryWithCode(int code, ContactEntry entry) {
		return entry.getName() + " (" + ImUtils.networkName(code) + ")";
	}

	public String errorText(int code, int subcode) {
		return "Error " + code + "/" + subcode;
	}

	public String userRole(int user, boolean creator) {
		return creator ? "Owner" : "Member";
	}

	public String topicsOfDay(Vector topics, int day, String name) {
		StringBuffer sb = new StringBuffer(name == null ? "" : name);
		if (day >= 0 && day < DAYS.length)
			sb.append(sb.length() > 0 ? ", " : "").append(DAYS[day]);
		sb.append(": ");
		int n = topics == null ? 0 : topics.size();
		for (int i = 0; i < n; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(topics.elementAt(i));
		}
		return sb.toString();
	}

	public String formatDate(long millis) {
		return unnamed.Formatter.formatDate(millis, true, false);
	}

	public String formatTime(long millis) {
		return unnamed.Formatter.formatClock(millis, false, false);
	}

	public String formatDuration(long millis) {
		long s = millis / 1000;
		return s / 3600 > 0 ? (s / 3600) + ":" + two((int) (s / 60 % 60)) + ":" + two((int) (s % 60))
				: (s / 60) + ":" + two((int) (s % 60));
	}

	public String settingsText(boolean tabs, boolean account, boolean chat, boolean keys, boolean events,
			boolean topics) {
		return join(new boolean[] { tabs, account, chat, keys, events, topics }, new String[] { "tabs", "account",
				"chat", "keys", "events", "topics" });
	}

	public String headerText(boolean title, boolean text) {
		return join(new boolean[] { title, text }, new String[] { "title", "text" });
	}

	public String title(String site) {
		return site + " mobile";
	}

	public String formatCounter(int bytes) {
		return "Data sent and received: " + kb(bytes);
	}

	public String disconnectPrompt(int bytes) {
		return "Disconnect? Data used so far: " + kb(bytes);
	}

	public String minutesAgo(long minutes) {
		return minutes == 1 ? "1 minute ago" : minutes + " minutes ago";
	}

	public String hoursAgo(long hours) {
		return hours == 1 ? "1 hour ago" : hours + " hours ago";
	}

	public String daysAgo(long days) {
		return days == 1 ? "yesterday" : days + " days ago";
	}

	public String contactExported(String name) {
		return name + " was saved to the phone book.";
	}

	public String importSummary(int total, int modified) {
		return "Read " + total + (total == 1 ? " contact" : " contacts") + " from the phone book, " + modified + " changed.";
	}

	public String titleFor(String name) {
		return "Delete the chat with " + name + "?";
	}

	public String textFor(String name) {
		return "Also block e-mail from " + name + "?";
	}

	public String resultText(int code) {
		switch (code) {
		case 0:
			return "Done.";
		case 1:
			return "Your account is already active.";
		case 2:
			return "The activation code is not valid.";
		default:
			return "The server answered with code " + code + ".";
		}
	}

	public String statusText(int status) {
		switch (status) {
		case 16:
			return "Free for chat";
		case 8:
			return "Online";
		case 4:
			return "Away";
		case 2:
			return "Busy";
		default:
			return "Offline";
		}
	}

	public String statusText(String status) {
		return status == null || status.length() == 0 ? "Accept the contact request?"
				: "Contact request: " + quoted(status) + ". Accept?";
	}

	public String format(boolean women, boolean men) {
		return join(new boolean[] { women, men }, new String[] { Messages.markLabel, Messages.pinLabel });
	}

	public String format(boolean friendship, boolean chat, boolean dating, boolean relationship, boolean travel,
			boolean business) {
		return join(new boolean[] { friendship, chat, dating, relationship, travel, business }, new String[] {
				Messages.unblockLabel, Messages.muteLabel, Messages.archiveLabel, Messages.restoreLabel,
				Messages.exportLabel, Messages.blockLabel });
	}

	public String formatUnreadCount(int count) {
		return "(" + count + ")";
	}

	public String syncStateText(int state, String name) {
		return name;
	}

	public String categoryTitle(int category) {
		return category >= 0 && category < CATEGORIES.length ? CATEGORIES[category] : "Other";
	}

	public String formatStatus(String status, boolean temporary) {
		String s = status == null || status.length() == 0 ? "" : status;
		return temporary ? (s.length() == 0 ? "not in your contacts" : s + " (not in your contacts)") : s;
	}

	public String pageTitle(int kind) {
		switch (kind) {
		case 1:
			return Messages.listTaskTitle;
		case 3:
			return Messages.searchTaskTitle;
		case 4:
			return Messages.userTaskTitle;
		default:
			return Messages.detailTaskTitle;
		}
	}

	public String resolve(String message) {
		return message == null || message.length() == 0 ? "Hi! Join me on Mobichat." : message;
	}

	public String openContactPrompt(String name) {
		return "Open " + name + "?";
	}

	public String formatVersion(int major, int minor) {
		return "v" + major + "." + minor;
	}
}
