/*
 * Loads a contact's profile from the web server's ownProfile address into a ProfileScreen.
 * fillParams sends the id and sort key of the screen's user. handleReply copies the reply
 * attributes into the screen and then has it build its items. A null reply shows a failure overlay
 * instead and leaves the screen unchanged.
 */
package unnamed;

import java.util.Hashtable;

public class ProfileRequest extends ServerRequest {

	private ProfileScreen profile;

	public ProfileRequest(ProfileScreen profile) {
		super(false, false);
		this.profile = profile;
	}

	protected void handleReply(Attributes attributes) {
		if (attributes == null) {
			Action3.pushScreen(new OverlayItem(Messages.profileLoadFailed, NavigationAction.forIndex(10)));
			return;
		}

		String name = attributes.getString(ItemTypes2.ACTION_SHARE);
		// A missing name becomes an empty string, while the other text fields are passed on
		// exactly as returned.
		if (name == null) name = "";

		profile.setName(name);
		profile.setEmail(attributes.getString(ItemTypes2.ACTION_SAVE));
		profile.setPhone(attributes.getString(ItemTypes2.ACTION_DELETE));
		profile.setAddress(attributes.getString(ItemTypes2.ACTION_COPY));
		profile.setCity(attributes.getString(ItemTypes2.ACTION_MOVE));
		// The primary flag becomes null when it is absent. The optional flags below are set only
		// when present, so they keep whatever value the screen held before.
		profile.setPrimaryFlag(attributes.isMissing(ItemTypes2.ACTION_REPLY) ? null : new Boolean(attributes.getBoolean(ItemTypes2.ACTION_REPLY)));
		profile.setDate(attributes.getLong(ItemTypes2.ACTION_OPEN));

		if (!attributes.isMissing(ItemTypes2.ACTION_FORWARD))
			profile.setSecondaryFlag(new Boolean(attributes.getBoolean(ItemTypes2.ACTION_FORWARD)));

		if (!attributes.isMissing(ItemTypes2.ACTION_PIN))
			profile.setOptionI(attributes.getBoolean(ItemTypes2.ACTION_PIN));

		if (!attributes.isMissing(ItemTypes2.ACTION_MARK))
			profile.setOptionH(attributes.getBoolean(ItemTypes2.ACTION_MARK));

		if (!attributes.isMissing(ItemTypes2.ACTION_UNBLOCK))
			profile.setOptionL(attributes.getBoolean(ItemTypes2.ACTION_UNBLOCK));

		if (!attributes.isMissing(ItemTypes2.ACTION_MUTE))
			profile.setOptionJ(attributes.getBoolean(ItemTypes2.ACTION_MUTE));

		if (!attributes.isMissing(ItemTypes2.ACTION_ARCHIVE))
			profile.setOptionM(attributes.getBoolean(ItemTypes2.ACTION_ARCHIVE));

		if (!attributes.isMissing(ItemTypes2.ACTION_RESTORE))
			profile.setOptionN(attributes.getBoolean(ItemTypes2.ACTION_RESTORE));

		if (!attributes.isMissing(ItemTypes2.ACTION_EXPORT))
			profile.setOptionO(attributes.getBoolean(ItemTypes2.ACTION_EXPORT));
		
		if (!attributes.isMissing(ItemTypes2.ACTION_BLOCK))
			profile.setOptionK(attributes.getBoolean(ItemTypes2.ACTION_BLOCK));

		profile.setNote(attributes.getString(ItemTypes2.ACTION_IMPORT));
		profile.setSubject(attributes.getString(ItemTypes2.ACTION_CLOSE));

		// Items are built only after every field has been set, so they reflect the complete reply.
		profile.buildItems();
	}

	protected String getTitle() {
		return Messages.profileRequestTitle;
	}

	protected String getBaseUrl() {
		return AppConfig.getWebServerUrl() + "/ownProfile";
	}

	protected void fillParams(Hashtable data) {

		Topic c = profile.getUser();

		// Without a user, the request goes out with no contact parameters and only a warning is
		// logged.
		if (c != null) {
			System.out.println(c.getRecord().getSortKeyValue());

			data.put("contactId", String.valueOf(c.getId()));
			data.put("contactUserId", String.valueOf(c.getRecord().getSortKeyValue()));
		} else {
			Log.warn(this, "EXT user !!!!!");
		}

	}

	public String toString() {
		return "ProfileRequest";
	}
}
