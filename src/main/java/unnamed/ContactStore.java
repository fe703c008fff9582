/*
 * Keeps an id-sorted set of Topic contacts backed by a persistent store, makes sure an owner
 * contact exists, and merges server contact chunks into the set. prepareSync gathers local
 * contacts that lack flag 0 into a ServerContacts, and applySync walks an incoming one, deleting,
 * creating or merging contacts and persisting those that changed. Each change to a contact sits
 * between changeViews/changeView and updateViews/updateView so the filtered views from createView
 * stay in step. applyChanges leaves the syncing flag that applySync and isSyncing read.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Hashtable;

public final class ContactStore extends PersistentModel
{

    /**
     * Receiver for request panels; createRequest and createContactRequest call it without a null
     * check, so setListener must come first.
     */
    private ResponseSource listener = null;
    /**
     * Moved only by adjustAddCount and zeroed by setActive and resetContacts: a status change from
     * 1 to 0 raises it by one, from 0 to 1 lowers it, and from 0 to 2 leaves it unchanged.
     */
    protected int addCount = 0;
    /**
     * Moved only by adjustDeleteCount and zeroed by setActive and resetContacts; it tracks types
     * above 1, so a type change from 3 to 0 lowers it by one.
     */
    protected int deleteCount = 0;

    /**
     * One probe object reused by every findContact call; only its id is changed before each
     * search.
     */
    private final Topic lookupContact;
    // caches
    private Topic owner = null;

    /**
     * Cleared at the start of every applyChanges call and set there only when a contact has just
     * become kind 3; applySync reads it right after applyChanges to decide whether to post an
     * event.
     */
    private boolean syncing = false;
    
    public ContactStore()
    {
        super(SortOrder.BY_ID, new PersistentStore("PIMContacts", 2000), 500, 4);
        // Registers this store in the static Topic.sharedStore; building another ContactStore
        // replaces it.
        Topic.sharedStore = this;
        lookupContact = new Topic(false);
    }

    public final boolean open()
    {
        super.open();
        // create the owner contact when the store has none
        if (getOwner() == null)
        {
            // The owner gets the fixed owner id and flags 0 and 3, is inserted and then persisted,
            // so getOwner finds it by that id from then on.
            final PersistentElement owner = new Topic();
            owner.setId(-4611686018427387903L);
            owner.setFlagBit(0);
            owner.setFlagBit(3);
            insertElement(owner);
            owner.persist();
        }
        return false;
    }

    public final void setActive(boolean active)
    {
        // The counters and the cached owner are dropped before the base class changes state, so
        // the next getOwner call looks the owner up again.
        deleteCount = 0;
        addCount = 0;
        owner = null;
        super.setActive(active);
    }

    public final Topic getOwner()
    {
        if (owner == null)
        {
            // Only a non-null result stays cached; while no owner exists, each call searches
            // again.
            owner = findContact(-4611686018427387903L);
        }
        return owner;
    }

    public final PersistentElement createModel()
    {
        return new Topic();
    }

    public final Topic findContact(final long id)
    {
        // The store is ordered by id, so setting the probe's id is enough for findByKey to locate
        // the matching element.
        lookupContact.id = id;
        return (Topic)elements.findByKey(lookupContact);
    }

    public void setListener(final ResponseSource listener)
    {
        this.listener = listener;
    }
    
    public ResponseSource getListener()
    {
        return listener;
    }

    public boolean hasListener()
    {
        return listener != null;
    }

    protected ElementView createView(final int view)
    {
        // Indexes 0 to 3 each build a FilteredMessageList over this store with its own sort order
        // (by type, status, last time, last updated); the first three pass 100 and the last passes
        // 30; any other index yields null.
        switch(view)
        {
            case 0:
                return new FilteredMessageList(0, this, SortOrder.TOPIC_BY_TYPE, 100, true);

            case 1:
                return new FilteredMessageList(1, this, SortOrder.TOPIC_BY_STATUS, 100, true);

            case 2:
                return new FilteredMessageList(2, this, SortOrder.TOPIC_BY_LAST_TIME, 100, true);

            case 3:
                return new FilteredMessageList(3, this, SortOrder.TOPIC_BY_LAST_UPDATED, 30, true);
            
        }
        return null;
    }

    /**
     * Both request builders delegate to the listener; createContactRequest passes only the
     * contact, while this one also passes the store and the calling action.
     */
    public final Panel createRequest(final Action3 caller)
    {
        return listener.buildRequest(this, caller);
    }

    /**
     * @return a list of the friends to pick one from; the picked contact is handed to the action
     */
    public final Panel chooseContact(final Command2 action)
    {
        return new ItemPickerScreen(10, 1, action);
    }

    public final Panel createContactRequest(final Topic contact)
    {
        return listener.buildContactRequest(contact);
    }

    /**
     * Collects the contacts without flag 0 for synchronization.
     */
    public final ServerContacts prepareSync()
    {
        final Controller controller = Controller.getInstance();
        final ServerContacts forChunks = new ServerContacts();
        final int count = elements.size();
        for (int i = 0; i < count; ++i)
        {
            final Topic item = (Topic)elements.get(i);
            // saveContact sets flag 0, while markAsPending and SaveContactTask clear it, so only
            // contacts cleared that way are sent.
            if (!item.hasFlag(0))
            {
                forChunks.addContact(item);
            }
            // Called for every element, sent or not, with the loop index and the total.
            controller.setViewRange(i, count);
        }

        Log.info(this, "prepared " + forChunks.contacts.size() + " out of " + elements.size() + " contacts for sync");
        return forChunks;
    }

    public final boolean applySync(final ServerContacts serverContacts)
    {
        // Read before the chunk is consumed; after the loop it decides whether the user
        // configuration is updated.
        final boolean wasRoot = serverContacts.isRoot();

        Log.info(this, "applySync: " + elements.size() + " contacts before syncing " + serverContacts.contacts.size() + " (chunk=" + serverContacts.kind + ",ver=" + serverContacts.stamp + ")");
        // Scratch Topic that applyNext refills for each entry; it is only copied from and never
        // inserted.
        final Topic incomingContact = new Topic();
        Topic existing;

        final Controller controller = Controller.getInstance();
        final int max = serverContacts.contacts.size();
        int read = 0;

        while(serverContacts.applyNext(incomingContact))
        {
            // A negative index means the contact is absent, which leaves existing null.
            int indexInStore = indexOf(incomingContact);
            existing = indexInStore < 0 ? null : (Topic)elements.get(indexInStore);

            if (serverContacts.isDeleted())
            {
                if (existing != null)
                {
                    // Adjust counts
                    if (!existing.hasFlag(2))
                    {
                        // Removes the contact's share of the counters as if its status became 1
                        // and its type 0: status 0 lowers addCount by one, and with flag 3 a type
                        // of 3 lowers deleteCount by one; contacts with flag 2 are skipped.
                        adjustAddCount(existing.status, (byte) 1);
                        if (existing.hasFlag(3))
                        {
                            adjustDeleteCount(existing.type, (byte) 0);
                        }
                    }
                    // The views let go of the contact before its messages, events and record are
                    // removed.
                    changeViews(existing, false);

                    controller.getStore().removeOwnerMessages(existing, false);
                    controller.getEvents().removeEventsFor(existing);
                    existing.delete();
                    // Remove from active set
                    elements.removeAt(indexInStore);
                    // elements is cut by the index found above, selection by key.
                    selection.removeByKey(existing);
                }
                else
                {
                    Log.warn(this, "Can't find contact to delete: " + incomingContact.id);
                }
            }
            else
            {
                // the owner contact is only updated, never created here
                if (incomingContact.id == -4611686018427387903L)
                {
                    Log.info(this, "got owner contact");
                    if (existing == null) continue;
                }

                // persist starts true only for a new contact, so its first record is written even
                // if the merge reports no change.
                boolean persist = false;
                if (existing != null)
                {
                    changeViews(existing, false);
                }
                else
                {
                    // A missing contact is created with only its id and inserted by id;
                    // mergeFields fills in the rest afterwards.
                    existing = new Topic();
                    existing.id = incomingContact.id;
                    elements.insertSorted(existing);
                    persist = true;
                }

                persist |= mergeFields(incomingContact, existing);

                // applyChanges is told not to touch views because this loop already surrounds the
                // contact with changeViews and updateViews.
                final Hashtable extraChanges = serverContacts.getExtras();
                if (extraChanges != null)
                {
                    persist |= applyChanges(existing, extraChanges, false, false);
                    if (syncing)
                    {
                        // syncing was just set by applyChanges, and only when this contact turned
                        // kind 3, so the event marks that transition.
                        Action3.postEvent(existing, 100, Formatter.formatDistance(existing.getPriority()), null, null, -1L);
                    }
                }
                if (persist)
                {
                    existing.persist();
                }
                // persist writes only when something changed, but save runs for every merged
                // contact.
                existing.save();
                updateViews(existing, false);
            }
            controller.setViewRange(++read, max);
        }

        // closeViews runs once for the whole batch, after every entry is handled.
        closeViews();
        Log.info(this, "After sync, there are " + elements.size() + " contacts");

        if (wasRoot)
        {
            boolean notifyListener = false;

            final User user = controller.getConfig();
            final boolean wasActive = user.isActive();
            if (wasActive)
            {
                user.deactivate();
                notifyListener = true;
            }
            // take over the newer stamp of the contacts
            if (serverContacts.stamp > controller.getConfig().getUserId())
            {
                // Example: stamp 12 with user id 10 stores 12; a stamp of 10 or less leaves the id
                // as it is.
                user.setUserId(serverContacts.stamp);
                notifyListener = true;
            }

            if (notifyListener)
            {
                // The user is saved only if it was deactivated or its id was raised.
                user.save();
            }
            
            // Tells the caller whether the user was active before the root chunk; non-root chunks
            // always give false.
            return wasActive;
        }

        return false;
    }

    public final void deleteContact(final Topic contact)
    {
        // Unlike the delete path in applySync, the views get true here and neither counters nor
        // related messages or events are touched.
        changeViews(contact, true);
        contact.delete();
        // Remove the contact
        elements.removeByKey(contact);
        selection.removeByKey(contact);
    }

    /**
     * Copies the server side fields of {@code modified} onto {@code existing}.
     * Does not persist the changes.
     *
     * @param modified - modified as sent from server
     * @param existing
     * @return true if the local contact has changed (not persisted to DB)
     */
    private boolean mergeFields(final Topic modified, final Topic existing)
    {
        final ContactData modifiedData = modified.getRecord();
        final ContactData existingData = existing.getRecord();

        // syncType runs only when mergeFrom reports that the record changed.
        if (existingData.mergeFrom(modifiedData))
        {
            existing.syncType();
        }
        // These record fields are copied every time and do not count toward the result.
        existingData.setLastUpdate(modifiedData.getLastUpdate());
        existingData.setName(modifiedData.getName());
        existingData.setStatus(modifiedData.getStatus());
        existingData.setPresence(modifiedData.getPresence());
        existingData.setSortKey(modifiedData.getSortKeyValue());

        // Single | makes every setter run even after an earlier one reported a change. Flag 0 is
        // always set, which keeps prepareSync from sending this contact again.
        return existing.setName(modified.getName()) |
            existing.setFlagBit(0) |
            existing.setFlag(1, modified.hasFlag(1)) |
            existing.setFlag(3, modified.hasFlag(3)) |
            existing.setFlag(4, modified.hasFlag(4))
        ;
    }
    
    public final boolean applyChanges(final Topic topic, final Hashtable changeList, final boolean updateViews, final boolean canOpenChatBox)
    {
        // Cleared first, so any early return, including for a null list, leaves syncing false.
        syncing = false;
        if (changeList == null) return false;
        boolean persist = false; 
        
        boolean isPresenceChannelEncrypted = false;
        
        if (!Attributes.isMissing(changeList, PresenceTags.CHANNEL_LEVEL))
        {
            final ContactData contactData = topic.getRecord();
            final int xa = Attributes.getInt(changeList, PresenceTags.CHANNEL_TYPE);
            final int type = Attributes.getInt(changeList, PresenceTags.CHANNEL_LEVEL);
            persist = contactData.setChannelPresence(xa,
                                                     Attributes.getString(changeList, PresenceTags.CHANNEL_NAME),
                                                     type,
                                                     Attributes.getString(changeList, PresenceTags.CHANNEL_INFO));
            // Type 1 with level 1 counts as encrypted, which later forces the kind level to 0.
            isPresenceChannelEncrypted = xa == 1 && type == 1;
        }

        int priority = 0;
        int level = 0;
        
        boolean localUpdateViews = false;
        boolean needsUpdate = false;
        boolean changed = false;
        
        if (!Attributes.isMissing(changeList, PresenceTags.KIND))
        {
            level = Attributes.getInt(changeList, PresenceTags.KIND);
            // Kind 0 resets the profile and uses priority Integer.MAX_VALUE; resetContacts treats
            // type 0 with that sortKey as a new contact.
            if (level == 0)
            {
                topic.getRecord().resetProfile();
                priority = Integer.MAX_VALUE;
                localUpdateViews = true;
            }
            else
            {
                priority = Attributes.getInt(changeList, PresenceTags.PRIORITY);
                // Non-short-circuit | also reads RESET_LEVEL when already encrypted; either forces
                // level 0. Example: KIND 5 with channel type 1 and level 1 gives level 0 with
                // PRIORITY's value.
                if (isPresenceChannelEncrypted | Attributes.getBoolean(changeList, ContactTags.RESET_LEVEL))
                {
                    level = 0;
                }
                
                if (changeList.containsKey(ContactTags.HAS_PROFILE))
                {
                    topic.getRecord().updateProfile(changeList);
                    localUpdateViews = true;
                }
            }
            
            needsUpdate = true;
        }

        else if (isPresenceChannelEncrypted)
        {
            // Without a KIND entry, an encrypted channel still forces level 0 and keeps the
            // current sortKey as the priority.
            needsUpdate = true;
            level = 0;
            priority = topic.sortKey;
        }
        
        // Nothing to apply: return before any view is touched.
        if (!persist && !localUpdateViews && !needsUpdate)
        {
            return false;
        }
        
        if (updateViews)
        {
            if (persist)
            {
                changeView(1, topic, false);
            }
            if (localUpdateViews || needsUpdate)
            {
                changeView(0, topic, false);
            }
        }

        if (persist)
        {
            topic.syncType();
        }

        // Kind is read before setKindAndPriority so the end can detect a change into kind 3.
        final boolean notInChat = topic.getKind() != 3;
        if (localUpdateViews)
        {
            // Flag 9 follows whether the profile has a type; it is only refreshed when the profile
            // was reset or updated.
            changed |= topic.setFlag(9, topic.getRecord().profile.hasType());
            changed |= topic.setKindAndPriority(level, priority);
        }
        else if (needsUpdate)
        {
            changed |= topic.setKindAndPriority(level, priority);
        }

        if (updateViews)
        {
            if (persist)
            {
                updateView(1, topic, false);
            }
            if (localUpdateViews || needsUpdate)
            {
                updateView(0, topic, false);
            }

            // Views are opened only when both updateViews and canOpenChatBox are true.
            if (canOpenChatBox)
            {
                openViews();
            }
        }
        // remember whether the contact has just become kind 3
        syncing = notInChat && topic.getKind() == 3;

        // Only flag 9 and kind or priority changes count; a channel presence change alone returns
        // false, though syncType still ran.
        return changed;
    }

    public final boolean isSyncing()
    {
        return syncing;
    }

    /**
     * Resets the owner and the other contacts, persisting those that are not
     * in their initial state.
     */
    public void resetContacts()
    {
        final Topic owner = getOwner();
        // The owner is reset and persisted here and skipped in the loop below.
        owner.reset();
        owner.persist();

        final int numElements = elements.size();
        for (int i = 0; i < numElements; ++i)
        {
            final Topic contact = (Topic)elements.get(i);
            if (contact == owner) continue;

            // A new contact has type 0 and sortKey Integer.MAX_VALUE; it is reset but not
            // persisted, and skipped entirely when its status is 1.
            final boolean isNewContact = contact.type == 0 &&
                contact.sortKey == Integer.MAX_VALUE;
            final boolean persist = !isNewContact;

            if (!persist && contact.status == 1) continue;

            changeViews(contact, false);

            contact.reset();
            if (persist)
            {
                contact.persist();
            }

            updateViews(contact, false);
        }
        // Counters restart at zero because every contact was reset.
        deleteCount = 0;
        addCount = 0;
        closeViews();
    }

    /**
     * Marks the given channel type read on every contact not in status 1.
     *
     * @param type
     */
    public void purgeByFlag(int type)
    {
        final int numElements = elements.size();
        for (int i = 0; i < numElements; ++i)
        {
            final Topic contact = (Topic)elements.get(i);
            // Contacts in status 1 are skipped, and the rest only when markChannelTypeRead reports
            // a change.
            if (contact.getStatus() != 1)
            {
                // act only if we changed something
                if (contact.getRecord().markChannelTypeRead(type))
                {
                    changeViews(contact, false);
                    contact.syncType();
                    updateViews(contact, false);
                    // openViews runs after each changed contact rather than once at the end.
                    openViews();
                }
            }
        }
    }

    public final void saveContact(final Topic contact, final boolean persist)
    {
        contact.setFlagBit(0);
        contact.setFlagBit(1);

        // Flags 0 and 1 are set either way; a -1 from insertSorted leaves the views untouched.
        if (elements.insertSorted(contact) != -1)
        {
            updateViews(contact, persist);
        }
    }

    public final boolean markAsPending(final Topic contact)
    {
        // Only the first call acts; later calls just report flag 0.
        if (!contact.hasFlag(2))
        {
            contact.remove();
            contact.setFlagBit(2);

            contact.clearFlag(0);
            contact.refreshViews(true);
        }
        // True when flag 0 is clear, which makes the contact eligible for prepareSync.
        return !contact.hasFlag(0);
    }

    protected final void adjustAddCount(final byte oldStatus, final byte newStatus)
    {
        // Example: adjustAddCount(0, 1) lowers the count by one, (1, 0) raises it, and (0, 2)
        // leaves it unchanged.
        if (oldStatus != 1)
        {
            --addCount;
        }
        if (newStatus != 1)
        {
            ++addCount;
        }
    }

    protected final void adjustDeleteCount(final byte oldType, final byte newType)
    {
        // Example: adjustDeleteCount(3, 0) lowers the count by one, (0, 2) raises it, and (2, 3)
        // leaves it unchanged.
        if (oldType > 1)
        {
            --deleteCount;
        }
        if (newType > 1)
        {
            ++deleteCount;
        }
    }
    
    public void addWithId(final long pid, final Topic contact)
    {
        if (pid <= 0)
        {
            Log.warn(this, "Trying to add non persistent contact under invalid id = " + pid);
            return;
        }
        
        if (contact.isPersistent())
        {
            Log.warn(this, "Trying to add non persistent contact which is in fact persistent and has id = " + contact.id);
            return;
        }
        
        // The id is set before insertSorted so the id-ordered set places the contact correctly;
        // the views are updated with true and then the record is persisted.
        contact.persistent = true;
        contact.id = pid;
        elements.insertSorted(contact);
        updateViews(contact, true);
        contact.persist();
    }

    public final String toString()
    {
        return "Contacts";
    }
    
}
