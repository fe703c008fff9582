/*
 * Static facade for user-visible text. Each method forwards its arguments unchanged to the
 * `MessageSource` given to `setBackend` and returns that result. The public, non-final fields hold
 * texts that start as "?" and can be reassigned by any code; `Event.describe` and
 * `CaptureImageTask` read them directly. `backend` starts null, so `setBackend` must run before
 * any method here, or the call throws `NullPointerException`. The fields need no backend.
 */
package unnamed;

import java.util.Vector;

/**
 * Localized texts. Formatted texts are produced by the installed backend.
 */
public class Messages {
	/**
	 * One source is shared by all callers; each `setBackend` call replaces it, and later calls see
	 * only the newest source.
	 */
	private static MessageSource backend;

	/**
	 * Passing null is accepted here; the next text call then throws `NullPointerException`.
	 */
	public static final void setBackend (MessageSource backend) {
		Messages.backend = backend;
	}

	/**
	 * No bounds check is made here; out-of-range indexes behave as the backend decides.
	 */
	public static final String textAt (int index) {
		return backend.textAt (index);
	}

	public static final String labelAt (int index) {
		return backend.labelAt (index);
	}

	public static final String sentTo (String destination) {
		return backend.sentTo (destination);
	}

	public static final String describeEntry (ContactEntry entry) {
		return backend.describeEntry (entry);
	}

	public static final String quote (String text) {
		return backend.quote (text);
	}

	public static final String codeText (int code) {
		return backend.codeText (code);
	}

	public static final String formatText (String text) {
		return backend.formatText (text);
	}

	public static final String nameText (String name) {
		return backend.nameText (name);
	}

	public static final String wrapText (String text) {
		return backend.wrapText (text);
	}

	public static final String nameLabel (String name) {
		return backend.nameLabel (name);
	}

	public static final String codeLabel (int code) {
		return backend.codeLabel (code);
	}

	/**
	 * What counts as a word, separator or special character depends wholly on the installed
	 * backend, so changing backends can change this classification.
	 */
	public static final boolean isWordChar (char c) {
		return backend.isWordChar (c);
	}

	public static final boolean isSeparatorChar (char c) {
		return backend.isSeparatorChar (c);
	}

	public static final boolean isSpecialChar (char c) {
		return backend.isSpecialChar (c);
	}

	/**
	 * The array reference is handed over as is; this method does not copy it.
	 */
	public static final void setPlaceholders (String[] placeholders) {
		backend.setPlaceholders (placeholders);
	}

	public static final void setItems (String[] items) {
		backend.setItems (items);
	}

	public static final String errorText (int code, int subcode) {
		return backend.errorText (code, subcode);
	}

	public static final String userRole (int user, boolean creator) {
		return backend.userRole (user, creator);
	}

	/**
	 * `Event.describe` uses this for both type 1 and type 105, with the event's `text`.
	 */
	public static final String receivedText (String text) {
		return backend.receivedText (text);
	}

	/**
	 * Used by `Event.describe` for type 2, which takes no event data.
	 */
	public static final String emptyEventText () {
		return backend.emptyEventText ();
	}

	public static final String idText (String id) {
		return backend.idText (id);
	}

	/**
	 * `Event.describe` passes type 3's name here, which can be null when the attribute table lacks
	 * the text key.
	 */
	public static final String displayText (String id) {
		return backend.displayText (id);
	}

	public static final String idLabel (String id) {
		return backend.idLabel (id);
	}

	public static final String idTitle (String id) {
		return backend.idTitle (id);
	}

	public static final String idSummary (String id) {
		return backend.idSummary (id);
	}

	/**
	 * `Event.describe` passes the contact's name, or "?" when the contact is not found, together
	 * with the event's `secondaryText`.
	 */
	public static final String topicByUser (String topic, String user) {
		return backend.topicByUser (topic, user);
	}

	/**
	 * `Event.describe` falls back to this for any type code it does not list.
	 */
	public static final String defaultEventText () {
		return backend.defaultEventText ();
	}

	public static final String idCaption (String id) {
		return backend.idCaption (id);
	}

	public static final String idHint (String id) {
		return backend.idHint (id);
	}

	/**
	 * For type 9, `Event.describe` passes the topics vector, the unboxed day and the name from the
	 * attribute table.
	 */
	public static final String topicsOfDay (Vector topics, int day, String name) {
		return backend.topicsOfDay (topics, day, name);
	}

	/**
	 * For type 10, `Event.describe` passes an empty string when the event has no table, and null
	 * when the table lacks the phone key.
	 */
	public static final String phoneText (String phone) {
		return backend.phoneText (phone);
	}

	public static final String entryWithCode (int code, ContactEntry entry) {
		return backend.entryWithCode (code, entry);
	}

	public static final String currencyText (String currency) {
		return backend.currencyText (currency);
	}

	public static final String idNotice (String id) {
		return backend.idNotice (id);
	}

	public static final String urlText (String url) {
		return backend.urlText (url);
	}

	public static final String codeName (int code) {
		return backend.codeName (code);
	}

	public static final String codeDescription (int code) {
		return backend.codeDescription (code);
	}

	public static final String codeTitle (int code) {
		return backend.codeTitle (code);
	}

	public static final String amountText (int code) {
		return backend.amountText (code);
	}

	public static final String textTo (String text, String destination) {
		return backend.textTo (text, destination);
	}

	public static final String idName (int id) {
		return backend.idName (id);
	}

	public static final String formatDate (long millis) {
		return backend.formatDate (millis);
	}

	/**
	 * This differs from `Event.formatTime`, which goes through `Formatter.formatElapsed` instead.
	 */
	public static final String formatTime (long millis) {
		return backend.formatTime (millis);
	}

	public static final String formatDuration (long millis) {
		return backend.formatDuration (millis);
	}

	/**
	 * The two-argument form is the one `Event.describe` uses for type 15, with the new value first
	 * and the label second. The one-argument `textFor` further down goes to a different backend
	 * method.
	 */
	public static final String textFor (String text, String destination) {
		return backend.textFor (text, destination);
	}

	/**
	 * The six flags reach the backend in the order given, so callers must keep that order.
	 */
	public static String settingsText (boolean tabs, boolean account, boolean chat, boolean keys, boolean events, boolean topics) {
		return backend.settingsText (tabs, account, chat, keys, events, topics);
	}

	public static String headerText (boolean title, boolean text) {
		return backend.headerText (title, text);
	}

	public static String lineText (int line) {
		return backend.lineText (line);
	}

	public static String lineLabel (int line) {
		return backend.lineLabel (line);
	}

	public static String lineHint (int line) {
		return backend.lineHint (line);
	}

	public static String title (String site) {
		return backend.title (site);
	}

	public static String formatCounter (int bytes) {
		return backend.formatCounter (bytes);
	}

	public static String minutesAgo (long minutes) {
		return backend.minutesAgo (minutes);
	}

	public static String hoursAgo (long hours) {
		return backend.hoursAgo (hours);
	}

	public static String daysAgo (long days) {
		return backend.daysAgo (days);
	}

	public static String contactExported (String name) {
		return backend.contactExported (name);
	}

	public static String importSummary (int total, int modified) {
		return backend.importSummary (total, modified);
	}

	public static String titleFor (String name) {
		return backend.titleFor (name);
	}

	public static String textFor (String name) {
		return backend.textFor (name);
	}

	public static String resultText (int code) {
		return backend.resultText (code);
	}

	/**
	 * Overloads are chosen by the argument's static type: an int code and a String status go to
	 * different backend methods.
	 */
	public static String statusText (int status) {
		return backend.statusText (status);
	}

	public static String statusText (String status) {
		return backend.statusText (status);
	}

	/**
	 * The two-flag and six-flag forms go to separate backend overloads of `format`.
	 */
	public static String format (boolean first, boolean second) {
		return backend.format (first, second);
	}

	public static String format (boolean first, boolean second, boolean third, boolean fourth, boolean fifth, boolean sixth) {
		return backend.format (first, second, third, fourth, fifth, sixth);
	}

	public static String formatUnreadCount (int count) {
		return backend.formatUnreadCount (count);
	}

	public static String syncStateText (int state, String name) {
		return backend.syncStateText (state, name);
	}

	public static String categoryTitle (int category) {
		return backend.categoryTitle (category);
	}

	public static String formatStatus (String status, boolean flag) {
		return backend.formatStatus (status, flag);
	}

	public static String pageTitle (int page) {
		return backend.pageTitle (page);
	}

	public static String resolve (String message) {
		return backend.resolve (message);
	}

	public static String openContactPrompt (String name) {
		return backend.openContactPrompt (name);
	}

	public static String formatVersion (int major, int minor) {
		return backend.formatVersion (major, minor);
	}

	public static String disconnectPrompt (int bytes) {
		return backend.disconnectPrompt (bytes);
	}

	/**
	 * This array has twelve entries, indexed 0 to 11; any other index throws
	 * `ArrayIndexOutOfBoundsException`. The array and its entries can be replaced at run time.
	 */
	public static String[] monthNames = {
			"?", "?", "?", "?", "?", "?", "?", "?", "?", "?", "?", "?"
	};

	/**
	 * This and every String field below starts as "?". Each field is read at the moment of use, so
	 * a reassignment shows up in the next text built from it.
	 */
	public static String A2A_NOTICE_TEXT = "?";
	public static String A2A_NOTICE_TITLE = "?";
	public static String ABOUT_HELP = "?";
	public static String ABOUT_LABEL = "?";
	public static String ABOUT_TEXT = "?";
	public static String accessLabel = "?";
	public static String accountFormCommand = "?";
	public static String accountFormTitle = "?";
	public static String addConfirmText = "?";
	public static String addConfirmTitle = "?";
	public static String addContactQuestion = "?";
	public static String addContactTitle = "?";
	public static String addLabel = "?";
	public static String adName = "?";
	public static String adPlaceholder = "?";
	public static String adText = "?";
	public static String adUrl = "?";
	public static String ageRangeLabel = "?";
	public static String ALL_HELP = "?";
	public static String ALL_LABEL = "?";
	public static String ambiguousMatch = "?";
	public static String anyGender = "?";
	public static String archiveLabel = "?";
	public static String availableNetworksHeader = "?";
	public static String avatarUploadedText = "?";
	public static String avatarUploadFailedText = "?";
	public static String avatarUploadingText = "?";
	public static String avatarUploadTitle = "?";
	public static String back = "?";
	/**
	 * `Event.describe` shows this for type 14, alone or followed by the quoted message.
	 */
	public static String serviceMessageText = "?";
	public static String blockLabel = "?";
	public static String CALL_STARTED = "?";
	public static String CAMERA_HELP = "?";
	public static String CAMERA_LABEL = "?";
	public static String CANCEL = "?";
	public static String cancelLabel = "?";
	public static String cellHelperPrompt = "?";
	public static String cellHelperTitle = "?";
	public static String CHATS_HELP = "?";
	public static String CHATS_LABEL = "?";
	public static String CHECK_HELP = "?";
	public static String CHECK_LABEL = "?";
	public static String CLEAR = "?";
	public static String clearChatsConfirm = "?";
	public static String clearChatsDescription = "?";
	public static String clearChatsTitle = "?";
	public static String clearStoreDescription = "?";
	public static String clearStoreTitle = "?";
	public static String closeLabel = "?";
	public static String closeMenuDescription = "?";
	public static String closeMenuTitle = "?";
	public static String commentFailedText = "?";
	public static String comments = "?";
	public static String commentSentText = "?";
	public static String commentText = "?";
	public static String commentTitle = "?";
	public static String confirmLabel = "?";
	public static String connectedMessage = "?";
	public static String connectHint = "?";
	/**
	 * For type 102, `Event.describe` shows `noProfileText` when the profile text is empty and
	 * otherwise prepends `profilePrefix`.
	 */
	public static String noProfileText = "?";
	public static String profilePrefix = "?";
	public static String CONNECTING_TEXT = "?";
	public static String CONNECTING_TITLE = "?";
	public static String connectLabel = "?";
	public static String CONNECT_FAILED = "?";
	public static String CONNECT_FAILED_HELP = "?";
	public static String contactConflicts = "?";
	public static String contactInfoLabel = "?";
	public static String contactMenuLabel = "?";
	public static String contactOptionsTitle = "?";
	public static String contactProfileErrorText = "?";
	public static String contactProfileTitle = "?";
	public static String contactRequestDescription = "?";
	public static String contactRequestTitle = "?";
	public static String contactSaved = "?";
	public static String CONTACTS_ADDED = "?";
	public static String CONTACTS_ERROR = "?";
	public static String CONTACTS_PENDING = "?";
	public static String CONTACTS_RECEIVED = "?";
	public static String CONTACT_HELP = "?";
	public static String CONTACT_LABEL = "?";
	public static String copyLabel = "?";
	public static String deleteLabel = "?";
	public static String debugDescription = "?";
	public static String debugTitle = "?";
	public static String DELETING = "?";
	public static String DELIVERY_NOTICE = "?";
	public static String detailTaskDescription = "?";
	public static String detailTaskTitle = "?";
	public static String deviceSelectLabel = "?";
	public static String deviceSearchFailed = "?";
	public static String deviceSearchFound = "?";
	public static String deviceSearchRunning = "?";
	public static String disconnectHint = "?";
	public static String disconnectLabel = "?";
	public static String drugsLabel = "?";
	public static String editLabel = "?";
	public static String editLongPressPrompt = "?";
	public static String editTouchLabel = "?";
	public static String emptyListText = "?";
	public static String emptyValue = "?";
	public static String enterDescription = "?";
	public static String errNoNetwork = "?";
	public static String errNoPassword = "?";
	public static String errNoUser = "?";
	public static String errorText = "?";
	public static String errorTitle = "?";
	public static String errPasswordRequired = "?";
	public static String exitLabel = "?";
	public static String exportDenied = "?";
	public static String exportFailed = "?";
	public static String exportLabel = "?";
	public static String exportUnsupported = "?";
	public static String fieldHint = "?";
	public static String FILE_LABEL = "?";
	public static String filterAction = "?";
	public static String filterLabel = "?";
	public static String filterTitle = "?";
	/**
	 * Returned unchanged by `Event.describe` for type 12.
	 */
	public static String profileUpdatedText = "?";
	public static String findLabel = "?";
	public static String firstPageDescription = "?";
	public static String firstPageTitle = "?";
	public static String firstStatusTitle = "?";
	public static String forwardFirstChoice = "?";
	public static String forwardLabel = "?";
	public static String forwardSecondChoice = "?";
	public static String FRIENDS_HELP = "?";
	public static String FRIENDS_LABEL = "?";
	public static String GALLERY_HELP = "?";
	public static String GALLERY_LABEL = "?";
	public static String genderLabel = "?";
	public static String genderNames = "?";
	public static String genderValues = "?";
	public static String GJ_LIST_TITLE = "?";
	public static String gpsConnectLabel = "?";
	public static String gpsDescription = "?";
	public static String gpsDisconnectLabel = "?";
	public static String gpsConnectedStatus = "?";
	public static String gpsFixedStatus = "?";
	public static String gpsOffStatus = "?";
	public static String GPS_DESCRIPTION = "?";
	public static String GPS_OVERLAY_TITLE = "?";
	public static String GPS_TITLE = "?";
	public static String heightLabel = "?";
	public static String hiddenTopicTitle = "?";
	public static String HIDE_NOT_SUPPORTED = "?";
	public static String imageDownload = "?";
	public static String IMPORTED_HELP = "?";
	public static String IMPORTED_LABEL = "?";
	public static String importLabel = "?";
	/**
	 * `onlineText` and `offlineText` are returned unchanged for types 103 and 104.
	 */
	public static String onlineText = "?";
	public static String offlineText = "?";
	public static String IM_HELP = "?";
	public static String IM_LABEL = "?";
	public static String infoLabel = "?";
	public static String inviteDescription = "?";
	public static String inviteTitle = "?";
	public static String justNow = "?";
	public static String LABEL_COMMANDS = "?";
	public static String LABEL_FILES = "?";
	public static String LABEL_MESSAGE = "?";
	public static String LEFT_BACK = "?";
	public static String LEFT_CANCEL = "?";
	public static String LEFT_CONTACTS = "?";
	public static String LEFT_SELECT = "?";
	public static String LEFT_SENDING = "?";
	public static String LEFT_SOFTKEY = "?";
	public static String listAccessDenied = "?";
	public static String listReadFailed = "?";
	public static String listTaskDescription = "?";
	public static String listTaskTitle = "?";
	public static String listWithoutNames = "?";
	public static String livingLabel = "?";
	public static String loading = "?";
	public static String loadingPluginsMessage = "?";
	public static String loadingText = "?";
	public static String loadingThumbnail = "?";
	public static String LOADING_CONTACTS = "?";
	public static String LOCAL_HELP = "?";
	public static String LOCAL_LABEL = "?";
	public static String LOGGED_OUT = "?";
	public static String loginTitle = "?";
	public static String LOGIN_FAILED = "?";
	public static String LOGIN_NOT_SENT = "?";
	public static String logoutConfirm = "?";
	public static String logoutDescription = "?";
	public static String logoutText = "?";
	public static String logoutTitle = "?";
	public static String logTitle = "?";
	public static String LOG_DESCRIPTION = "?";
	public static String LOG_TITLE = "?";
	public static String lookingForHint = "?";
	public static String lookingForLabel = "?";
	public static String MAIN_HELP = "?";
	public static String MAIN_LABEL = "?";
	public static String maritalStatusLabel = "?";
	public static String markHint = "?";
	public static String markLabel = "?";
	public static String missingContactName = "?";
	public static String MORE_TITLE = "?";
	public static String moveLabel = "?";
	public static String MSG_AT = "?";
	public static String MSG_AU = "?";
	public static String MSG_AW = "?";
	public static String MSG_AX = "?";
	public static String MSG_BS = "?";
	public static String MSG_BT = "?";
	public static String MSG_BW = "?";
	public static String MSG_BX = "?";
	public static String MSG_BY = "?";
	public static String MSG_DC = "?";
	public static String MSG_DD = "?";
	public static String MSG_DE = "?";
	public static String MSG_DF = "?";
	public static String MSG_DG = "?";
	public static String MSG_DH = "?";
	public static String MSG_DI = "?";
	public static String MSG_DJ = "?";
	public static String MSG_DK = "?";
	public static String MSG_DL = "?";
	public static String MSG_DM = "?";
	public static String MSG_DN = "?";
	public static String MSG_DO = "?";
	public static String MSG_DP = "?";
	public static String MSG_DQ = "?";
	public static String MSG_DR = "?";
	public static String MSG_DS = "?";
	public static String MSG_DX = "?";
	public static String MSG_DY = "?";
	public static String MSG_HO = "?";
	public static String MSG_HP = "?";
	public static String MSG_HR = "?";
	public static String MSG_HS = "?";
	public static String MSG_HT = "?";
	public static String MSG_HU = "?";
	public static String MSG_N = "?";
	public static String MSG_R = "?";
	public static String MSG_RESULTS_TITLE = "?";
	public static String MSG_U = "?";
	public static String MSG_V = "?";
	public static String MSG_W = "?";
	public static String MSG_X = "?";
	public static String muteHint = "?";
	public static String muteLabel = "?";
	public static String nearbyLabel = "?";
	public static String networkPickerTitle = "?";
	public static String networkProfilesHint = "?";
	public static String networkProfilesLabel = "?";
	public static String newContactDescription = "?";
	public static String newContactTitle = "?";
	public static String newConversationDescription = "?";
	public static String newConversationTitle = "?";
	public static String nextTitle = "?";
	public static String noContactsMessage = "?";
	public static String noPageText = "?";
	public static String NOT_CONNECTED = "?";
	public static String NO_PRESENCE = "?";
	public static String NO_PROFILE = "?";
	public static String NO_TITLE = "?";
	public static String occupationLabel = "?";
	public static String offlineMessage = "?";
	public static String onlineChannelsHeader = "?";
	public static String openContactDescription = "?";
	public static String openContactHint = "?";
	public static String openContactLabel = "?";
	public static String openContactTitle = "?";
	public static String openConversationDescription = "?";
	public static String openConversationTitle = "?";
	public static String openEntryDescription = "?";
	public static String openEntryTitle = "?";
	public static String openLabel = "?";
	public static String openPageLabel = "?";
	public static String openResultDescription = "?";
	public static String openResultTitle = "?";
	public static String OPEN_CHAT = "?";
	public static String OPEN_CHAT_INFO = "?";
	public static String options = "?";
	public static String optionsTitle = "?";
	public static String OPTIONS_TITLE = "?";
	public static String orientationLabel = "?";
	public static String outOfMemory = "?";
	public static String OVERLAY_TITLE = "?";
	public static String ownProfileErrorText = "?";
	public static String ownProfileTitle = "?";
	public static String pageLinkLabel = "?";
	public static String pairHint = "?";
	public static String pairLabel = "?";
	public static String PERMISSION_DENIED = "?";
	public static String phoneBookExportDescription = "?";
	public static String phoneBookExportLabel = "?";
	public static String phoneBookImportDescription = "?";
	public static String phoneBookImportLabel = "?";
	public static String photoHint = "?";
	public static String photoLabel = "?";
	public static String photoNames = "?";
	public static String photoValues = "?";
	public static String pickerOptionsLabel = "?";
	public static String pickerSelectLabel = "?";
	public static String pictureRemoved = "?";
	public static String pictureRemoveFailed = "?";
	public static String picturesLabel = "?";
	/**
	 * Type 101 shows this prefix followed by the event's `secondaryText`.
	 */
	public static String newMessagePrefix = "?";
	public static String pinLabel = "?";
	public static String presenceLabel = "?";
	public static String printLabel = "?";
	public static String profileDescription = "?";
	public static String profileLoadFailed = "?";
	public static String profileReloadPrompt = "?";
	public static String profileRequestTitle = "?";
	public static String profileTitle = "?";
	public static String radiusHint = "?";
	public static String radiusLabel = "?";
	public static String RECENT_HELP = "?";
	public static String RECENT_LABEL = "?";
	public static String REMINDER_HELP = "?";
	public static String REMINDER_LABEL = "?";
	public static String relationFailedText = "?";
	public static String relationSentText = "?";
	public static String removePictureConfirm = "?";
	public static String removePictureDescription = "?";
	public static String removePictureTitle = "?";
	public static String renameLabel = "?";
	public static String replyFirstChoice = "?";
	public static String replyLabel = "?";
	public static String replySecondChoice = "?";
	public static String replyUnset = "?";
	public static String REPLY_LABEL = "?";
	public static String restoreLabel = "?";
	public static String RIGHT_DONE = "?";
	public static String RIGHT_SELECT = "?";
	public static String RIGHT_SEND = "?";
	public static String RIGHT_SEND_TOUCH = "?";
	public static String RIGHT_SOFTKEY = "?";
	public static String saveContactDescription = "?";
	public static String saveContactTitle = "?";
	public static String saveLabel = "?";
	public static String searchTaskDescription = "?";
	public static String searchTaskTitle = "?";
	public static String searchTitle = "?";
	public static String SEARCH_FAILED = "?";
	public static String SEARCH_HELP = "?";
	public static String SEARCH_LABEL = "?";
	public static String SEARCH_TITLE = "?";
	public static String secondStatusTitle = "?";
	public static String selectContactStatus = "?";
	public static String selectionLabel = "?";
	public static String SELECT_HELP = "?";
	/**
	 * Returned unchanged by `Event.describe` for type 8.
	 */
	public static String contactsUpdatedText = "?";
	public static String SELECT_LABEL = "?";
	public static String selfInfoText = "?";
	public static String selfInfoTitle = "?";
	public static String SENDING_SMS = "?";
	public static String sendTitle = "?";
	public static String SEND_FAILED = "?";
	public static String SETTINGS_HELP = "?";
	public static String SETTINGS_LABEL = "?";
	public static String shareHint = "?";
	public static String shareLabel = "?";
	public static String SHUTTING_DOWN = "?";
	public static String slideshowPrompt = "?";
	public static String slideshowTitle = "?";
	public static String SMS_NOT_SENT = "?";
	public static String SMS_SENT = "?";

	public static String sortLabel = "?";
	public static String startingMessage = "?";
	public static String startupDescription = "?";
	public static String startupFormTitle = "?";
	public static String startupTitle = "?";
	public static String START_HELP = "?";
	public static String START_LABEL = "?";
	public static String statusLabel = "?";
	public static String STATUS_HELP = "?";
	public static String STATUS_LABEL = "?";
	public static String TEXT_ACTION = "?";
	public static String TEXT_CLOSE_CONFIRM = "?";
	public static String TEXT_SELECT_REQUIRED = "?";
	public static String TEXT_SHOW = "?";
	public static String thirdStatusTitle = "?";
	public static String TITLE_ACTION = "?";
	public static String TITLE_CONVERSATION = "?";
	public static String TITLE_ITEM_PICKER = "?";
	public static String TITLE_MESSAGE = "?";
	public static String TITLE_SHOW = "?";
	public static String topicOptionsTitle = "?";
	public static String topicsTitle = "?";
	public static String tourEventLabel = "?";
	public static String tourText1 = "?";
	public static String tourText2 = "?";
	public static String tourText3 = "?";
	public static String tourText4 = "?";
	public static String tourText5 = "?";
	public static String tourTitle1 = "?";
	public static String tourTitle2 = "?";
	public static String tourTitle3 = "?";
	public static String tourTitle4 = "?";
	public static String tourTitle5 = "?";
	public static String unavailable = "?";
	public static String unblockLabel = "?";
	public static String UPDATING_PRESENCE = "?";
	public static String uploadDoneText = "?";
	public static String uploadLabel = "?";
	public static String URL_OPENED = "?";
	public static String userPageLabel = "?";
	public static String userTaskDescription = "?";
	public static String userTaskTitle = "?";
	public static String valuePrefix = "?";
	public static String visibilityLabel = "?";
	public static String visibleChannelsHeader = "?";
	public static String weightLabel = "?";
	public static String ACCESS = "?";
	public static String ACCESS_INFO = "?";
	public static String ACCESS_OPTION_1 = "?";
	public static String ACCESS_OPTION_2 = "?";
	public static String ACCESS_OPTION_3 = "?";
	public static String ACCESS_TEXT = "?";
	public static String ACCESS_TITLE = "?";
	public static String BACK = "?";
	public static String CAMERA_COMMAND_HINT = "?";
	public static String CAMERA_COMMAND_NAME = "?";
	public static String CHAT = "?";
	public static String CHAT_INFO = "?";
	public static String CONTACT_TITLE = "?";
	/**
	 * Both `CaptureImageTask` instances pass this title and the description below to their
	 * superclass when they are created, so a value assigned later does not reach those two
	 * instances.
	 */
	public static String pictureFromFileTitle = "?";
	public static String pictureFromFileDescription = "?";
	public static String DATA_INVALID_TEXT = "?";
	public static String DETAILS = "?";
	public static String FIFTH_TAB_LABEL = "?";
	public static String FIRST_TAB_LABEL = "?";
	public static String FOURTH_TAB_LABEL = "?";
	public static String GO_OFFLINE = "?";
	public static String GO_OFFLINE_INFO = "?";
	public static String GO_ONLINE = "?";
	public static String GO_ONLINE_INFO = "?";
	public static String GO_ONLINE_PROMPT = "?";
	/**
	 * For type 15 with an original value present, `Event.describe` puts this text before a colon
	 * and the quoted label.
	 */
	public static String changedText = "?";
	public static String GPS_OFF_TEXT = "?";
	public static String GPS_OFF_TITLE = "?";
	public static String HOME = "?";
	public static String HOME_INFO = "?";
	public static String IMAGE_SOFTKEY = "?";
	public static String LEFT_LABEL_MODE_2 = "?";
	public static String LEFT_LABEL_MODE_3 = "?";
	public static String LOADING_TEXT = "?";
	public static String LOAD_CHAT_HINT = "?";
	public static String LOAD_CHAT_NAME = "?";
	public static String LOAD_FAILED_TEXT = "?";
	public static String LOCATION = "?";
	public static String LOCATION_HELP_TEXT = "?";
	public static String LOCATION_HELP_TITLE = "?";
	public static String LOCATION_INFO = "?";
	public static String LOCATION_PROMPT = "?";
	public static String LOCATION_SET = "?";
	public static String MANUAL_LOCATION_TEXT = "?";
	public static String MANUAL_LOCATION_TITLE = "?";
	public static String MENU_LEFT_SOFTKEY = "?";
	public static String MENU_RIGHT_SOFTKEY = "?";
	public static String MESSAGE_OPTIONS_TITLE = "?";
	public static String MORE = "?";
	public static String NOTIFY = "?";
	public static String NO_ADDRESS = "?";
	public static String NO_DATE = "?";
	public static String OPTIONS = "?";
	public static String OPTIONS_LABEL = "?";
	public static String PROFILE = "?";
	public static String PROFILE_INFO = "?";
	public static String SECOND_TAB_LABEL = "?";
	public static String SELECT = "?";
	public static String SELECT_INFO = "?";
	public static String SERVER_MESSAGE_FOOTER = "?";
	public static String SETTINGS = "?";
	public static String SETTINGS_INFO = "?";
	public static String SHOW = "?";
	public static String SHOW_INFO = "?";
	public static String START_PROMPT_TEXT = "?";
	public static String THIRD_TAB_LABEL = "?";
	public static String TIME_ZONE = "?";
	public static String UPLOAD_FAILED = "?";
	public static String UPLOAD_SUCCESS = "?";
	public static String UPLOAD_TITLE = "?";
	public static String VOLUME = "?";
	public static String VOLUME_INFO = "?";

	public static String VOLUME_LEVEL_1 = "?";
	public static String VOLUME_LEVEL_2 = "?";
	public static String VOLUME_LEVEL_3 = "?";
	public static String VOLUME_LEVEL_4 = "?";
	public static String VOLUME_LEVEL_5 = "?";
	public static String captureDisallowedTitle = "?";
	public static String captureErrorTitle = "?";
	public static String captureFailedStatus = "?";

	public static String captureOptionsLabel = "?";
	public static String captureStatus = "?";
	public static String captureTitle = "?";
	public static String capturedStatus = "?";
	public static String deleteConfirmPrompt = "?";
	public static String deleteHint = "?";
	public static String discardChangesPrompt = "?";
	public static String deleteCommandLabel = "?";

	public static String itemMenuTitle = "?";
	public static String itemOptionsLabel = "?";
	public static String itemTitle = "?";
	public static String enableLabel = "?";
	public static String disableLabel = "?";
	public static String enableDescription = "?";
	public static String disableDescription = "?";
	public static String text486 = "?";

	public static String text487 = "?";

	/**
	 * These four arrays start empty, so any index throws until a filled array is assigned.
	 */
	public static String[] valuedChoiceFirst = {};
	public static String[] valuedChoiceSecond = {};
	public static String[] radiusValues = {};
	public static String[] radiusNames = {};
}
