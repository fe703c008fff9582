/*
 * Stores a User in the record store "UserData" as one Attributes message, encoded by a shared
 * PacketCodec and kept in record 1. open must run before loadUser or saveUser, since both use the
 * store field; close and deleteStore clear that field. Each byte key below tags one user field in
 * the message. loadUser reads back what saveUser writes and fills defaults for keys that are
 * absent.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class UserStorage extends RecordStoreBackend {
  private static final Byte idKey = new Byte((byte)4);
  private static final Byte versionKey = new Byte((byte)5);
  private static final Byte timeKey = new Byte((byte)6);
  private static final Byte nameKey = new Byte((byte)8);
  private static final Byte flagKey = new Byte((byte)9);
  private static final Byte firstKey = new Byte((byte)10);
  private static final Byte secondKey = new Byte((byte)11);
  private static final Byte imageKey = new Byte((byte)12);
  private static final Byte levelKey = new Byte((byte)13);
  private static final Byte scoreKey = new Byte((byte)14);
  private static final Byte countKey = new Byte((byte)16);
  private static final Byte thirdKey = new Byte((byte)17);
  private static final Byte fourthKey = new Byte((byte)18);
  private static final Byte regionKey = new Byte((byte)19);
  private static final Byte lastKey = new Byte((byte)20);
  private static final Byte fifthKey = new Byte((byte)21);
  /**
   * Static, so every UserStorage shares one codec instance.
   */
  protected static PacketCodec serializer = new PacketCodec();
  protected RecordStore store;

  protected UserStorage() {
    super(1000);
  }

  public void open() {
    Log.info("UserStorage", "open");
    try {
      // The true flag creates the store if it does not exist. On failure store stays null, and
      // later load or save calls fail inside their own catch blocks.
      this.store = RecordStore.openRecordStore("UserData", true);
    }
    catch (RecordStoreException re) {
      Log.error("UserStorage", "cannot open", re);
    }
  }

  public void close() {
    Log.info("UserStorage", "close");
    try {
      if (store != null) {
        this.store.closeRecordStore();
      }
    } catch (RecordStoreException re) {
      Log.error("UserStorage", "cannot close", re);
      return;
    }
    finally
    {   this.store = null;
    }
  }

  public boolean loadUser(User user_)
  {
		try
		{
			// A null store throws here and is caught below, which returns false just as an empty
			// store does.
			if (this.store.getNumRecords() == 0)
				return false;
		}
		catch (Throwable e) {
			Log.info("UserStorage", "user data storage error");
			return false;
		}
		
    Attributes data;
    try {
      data = new Attributes();
      // Only record 1 is read, and a decoding failure returns false without touching the user.
      serializer.readMessage(readRecord(this.store, 1), data);
    }
    catch (Throwable e) {
      Log.info("UserStorage", "user data storage error");
      return false;
    }
    if (data.getType() == 1) {
      // idKey is read without a missing check. The next four fields fall back to -2, 0, an empty
      // string and false when their keys are absent.
      user_.status = data.getInt(idKey);
      user_.errorCode = (data.isMissing(versionKey) ? -2 : data.getInt(versionKey));
      user_.userId = (data.isMissing(timeKey) ? 0L : data.getLong(timeKey));
      user_.name = (data.isMissing(nameKey) ? "" : data.getString(nameKey));
      user_.enabled = (data.isMissing(flagKey) ? false : data.getBoolean(flagKey));

      // From here on, an absent key leaves the user's existing value unchanged.
      if (!data.isMissing(firstKey)) {
        user_.setNames(new ItemList(data.getVector(firstKey), true));
      }
      if (!data.isMissing(secondKey)) {
        user_.setNicknames(new ItemList(data.getVector(secondKey), true));
      }
      if (!data.isMissing(imageKey)) {
        user_.properties = data.getTable(imageKey);
      }
      if (!data.isMissing(levelKey)) {
        user_.hasSavedName = data.getBoolean(levelKey);
      }
      if (!data.isMissing(scoreKey)) {
        user_.level = data.getInt(scoreKey);
      }
      if (!data.isMissing(countKey)) {
        user_.email = data.getString(countKey);
      }
      if (!data.isMissing(thirdKey)) {
        user_.setTags(new ItemList(data.getVector(thirdKey), true));
      }
      if (!data.isMissing(fifthKey)) {
        user_.setBookmarks(new ItemList(data.getVector(fifthKey), true));
      }
      if (!data.isMissing(fourthKey)) {
        user_.setRecentSearches(new ItemList(data.getVector(fourthKey), true));
      }
      if (!data.isMissing(regionKey)) {
        // The stored value sets both the retry count and the player volume, so loading a user also
        // changes sound output.
        int volume = data.getInt(regionKey);
        user_.setRetries(volume);
        SoundPlayer.setVolume(volume);
      }
      if (!data.isMissing(lastKey)) {
        user_.setNotifications(data.getBoolean(lastKey));
      }
      return true;
    }
    return false;
  }

  public void saveUser(User user_) {
    try {
      Attributes data = new Attributes(1);
      data.put(idKey, user_.status);
      // A fixed 38 is written under versionKey, and loadUser reads it back into errorCode.
      data.put(versionKey, 38);
      data.put(timeKey, user_.userId);
      data.put(nameKey, user_.name);
      data.put(flagKey, user_.enabled);
      data.put(firstKey, user_.getNames().getItems());
      data.put(secondKey, user_.getNicknames().getItems());
      // Skipped when null, so a later load leaves properties as it was.
      if (user_.properties != null) {
        data.put(imageKey, user_.properties);
      }
      data.put(levelKey, user_.hasSavedName);
      data.put(scoreKey, user_.getLevel());
      data.put(countKey, user_.email);
      data.put(thirdKey, user_.getTags().getItems());
      data.put(fifthKey, user_.getBookmarks().getItems());
      data.put(fourthKey, user_.getRecentSearches().getItems());
      data.put(regionKey, user_.getRetries());
      data.put(lastKey, user_.isNotifications());
      serializer.writeMessage(data, getOutput());
      // An empty store uses target -1, otherwise record 1, the record loadUser reads; in RMS the
      // first record added to a new store gets ID 1.
      writeRecord(this.store, this.store.getNumRecords() == 0 ? -1 : 1);
    } catch (Throwable re) {
      Log.error("UserStorage", "cannot create user record", re);
    }
  }

  public void deleteStore()
  {
    // Closing comes first because RMS refuses to delete a record store that is still open.
    close();
    Log.info("UserStorage", "clear");
    try {
      RecordStore.deleteRecordStore("UserData");
    }
    catch (RecordStoreException re) {
      Log.error("UserStorage", "cannot delete user storage", re);
    }
  }
}
