/*
 * Imports contacts from the device's PIM contact lists into the application's contact store, and
 * exports one stored contact back to the PIM. perform caches the controller and must run before
 * buildRequest, which uses that field for progress and busy-flag updates. buildRequest first
 * indexes every stored channel by its owner through indexContacts. It then reads each PIM
 * contact's phones, emails and name through the shared text buffer, merges them into the matching
 * stored contact or a new one, and returns a chain of panels reporting totals, failed lists and
 * conflicts. buildContactRequest writes one contact through addContactToList and attributeFlags,
 * while the last three methods delegate to FileBrowserScreen.
 */
package norrolor;

import com.ixrimex.pimp.client.Controller;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.FieldFullException;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

import unnamed.ButtonItem;
import unnamed.SortedList;
import unnamed.Tokenizer;
import unnamed.SwitchCommand;
import unnamed.ContactEntry;
import unnamed.ContactGroup;
import unnamed.ContactOption;
import unnamed.AppConfig;
import unnamed.Extension;
import unnamed.ContactStore;
import unnamed.Messages;
import unnamed.SortOrder;
import unnamed.FileBrowserScreen;
import unnamed.CommandScreen;
import unnamed.ContactData;
import unnamed.ResponseSource;
import unnamed.StringPair;
import unnamed.Action3;
import unnamed.Log;
import unnamed.Panel;
import unnamed.ImUtils;
import unnamed.Topic;
import unnamed.OverlayItem;
import unnamed.StartupTask;

public final class Ext implements Extension, ResponseSource {
    /**
     * Scratch text reused by the import and its helpers for each phone, email and name value;
     * every use starts with clearBuffer, so text never carries over from one value to the next.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Set by perform; buildRequest and indexContacts dereference it, so perform has to run before
     * either of them.
     */
    private Controller controller;

    public void perform() {
        this.controller = Controller.getInstance();
        this.controller.getSession().setListener(this);
        // After registering this object as the session listener, queues the import option as a
        // startup task.
        StartupTask.enqueue(ContactOption.forImport());
    }

    /**
     * Returns a chain of panels: an import summary overlay that leads to next, optionally preceded
     * by an overlay listing failed lists, and optionally fronted by a button that opens the
     * conflict list. New or changed contacts are added to store and saved as they are read, so
     * work done before a failure is kept.
     */
    public Panel buildRequest(ContactStore store, Action3 next) {
        // existing maps each channel held by exactly one stored contact to that contact; seen
        // holds channels found on two or more stored contacts. indexContacts fills both.
        SortedList existing = new SortedList(ContactGroup.EMPTY, store.size());
        SortedList seen = new SortedList(ContactGroup.EMPTY, store.size());
        indexContacts(store, existing, seen);
        existing.trimToSize();
        seen.trimToSize();
        // Collects (imported name, summary) pairs for imported contacts whose channels lead to a
        // shared channel or to more than one stored owner.
        SortedList conflicts = new SortedList(SortOrder.DEFAULT, 10);
        clearBuffer();
        PIM pim = PIM.getInstance();
        ContactList list = null;
        int modifiedContactsCount = 0;
        int totalContactsCount = 0;
        // The value 1 selects contact lists here and in openPIMList. A null or empty result is
        // replaced by a single null name, which the loop below treats as a request for the default
        // list.
        String[] listNames = pim.listPIMLists(1);
        if (listNames == null || listNames.length == 0) {
            Log.info(this, "Phone indicates that no contact lists are supported. Try default list.");
            listNames = new String[] { null };
        } else {
            StringBuffer listNamesBuf = new StringBuffer();
            listNamesBuf.append("Phone indicates supported contact lists: ");
            for (int j = 0; j < listNames.length; j++) {
                listNamesBuf.append(listNames[j]).append(", ");
            }
            Log.info(this, listNamesBuf);
        }
        // Each list that cannot be used adds exactly one message here, and reading continues with
        // the next list.
        Vector failedLists = new Vector();
        for (int k = 0; k < listNames.length; k++) {
            String listName = listNames[k];
            try {
                if (listName == null) {
                    Log.info(this, "Trying to open a default contact list");
                    // Mode 1 opens the list read-only; this import only reads from the PIM.
                    list = (ContactList) pim.openPIMList(1, 1);
                } else {
                    Log.info(this, new StringBuffer().append("Trying to open the contact list: ").append(listName)
                            .toString());
                    list = (ContactList) pim.openPIMList(1, 1, listName);
                }
                // The name reported by the opened list replaces the requested one, so the default
                // list is logged and reported under its real name.
                listName = list.getName();
                Log.info(this, new StringBuffer().append("Importing contact list: ").append(listName).toString());
                // Imported contacts need a name, so a list without the name field is skipped as a
                // whole and reported as failed.
                if (!list.isSupportedField(106)) {
                    Log.info(this, new StringBuffer().append("contact list '").append(listName)
                            .append("' does not support names").toString());
                    failedLists.addElement(Messages.listWithoutNames + listName);
                } else {
                    // Support is checked once per list, so fields or name parts the list lacks are
                    // never read from its contacts.
                    boolean caresAboutTelephones = list.isSupportedField(115);
                    boolean caresAboutEmails = list.isSupportedField(103);
                    boolean caresAboutPrefix = list.isSupportedArrayElement(106, 3);
                    boolean caresAboutFirstName = list.isSupportedArrayElement(106, 1);
                    boolean caresAboutLastName = list.isSupportedArrayElement(106, 0);
                    boolean caresAboutOtherNames = list.isSupportedArrayElement(106, 2);
                    boolean caresAboutSuffix = list.isSupportedArrayElement(106, 4);
                    Controller ctl = Controller.getInstance();
                    // Reused for every contact and cleared at the start of each; it holds that
                    // contact's phone groups (type 2) and email groups (type 8), sorted and
                    // without duplicates.
                    SortedList contactGroups = new SortedList(ContactGroup.EMPTY, 10);
                    Enumeration en = list.items();
                    while (en.hasMoreElements()) {
                        int percentsComplete = totalContactsCount++;
                        // Progress is the running contact count against a fixed range of 300,
                        // whatever the size of the list.
                        ctl.setViewRange(percentsComplete, 300);
                        Contact contact = (Contact) en.nextElement();
                        contactGroups.clear();
                        if (caresAboutTelephones) {
                            int valuesCount = contact.countValues(115);
                            for (int i = 0; i < valuesCount; i++) {
                                try {
                                    clearBuffer();
                                    appendPart(contact.getString(115, i));
                                    // Phones are normalized with the configured prefix, so one
                                    // number written two ways gives the same key; an empty result
                                    // drops the value.
                                    String phone = ImUtils.formatNumber(getBufferText(), AppConfig.getPrefix());
                                    if (phone.length() > 0) {
                                        ContactGroup group = new ContactGroup(2, phone, contact.getAttributes(115,
                                                i));
                                        // A return of -1 means an equal group is already present,
                                        // and its attribute flags are ORed into that one, so a
                                        // number stored twice with different attributes keeps
                                        // both.
                                        int pos = contactGroups.insertSorted(group);
                                        if (pos == -1) {
                                            ((ContactGroup) contactGroups.findByKey(group)).flags |= group.flags;
                                        }
                                    }
                                } catch (RuntimeException ex) {
                                    // A bad value is logged and skipped; the contact's other
                                    // values are still read.
                                    Log.error(this, "phones read", ex);
                                }
                            }
                        }
                        if (caresAboutEmails) {
                            int valuesCount = contact.countValues(103);
                            for (int i = 0; i < valuesCount; i++) {
                                try {
                                    clearBuffer();
                                    appendPart(contact.getString(103, i));
                                    String email = ImUtils.normalizeNumber(getBufferText());
                                    if (email.length() > 0) {
                                        ContactGroup group = new ContactGroup(8, email, contact.getAttributes(103,
                                                i));
                                        int pos = contactGroups.insertSorted(group);
                                        if (pos == -1) {
                                            ((ContactGroup) contactGroups.findByKey(group)).flags |= group.flags;
                                        }
                                    }
                                } catch (RuntimeException ex) {
                                    Log.error(this, "emails read", ex);
                                }
                            }
                        }
                        // A contact with no usable phone or email cannot be matched, so it is
                        // skipped before its name is built.
                        if (contactGroups.isEmpty()) {
                            Log.info(this, "ignoring contact without channels");
                            continue;
                        }
                        clearBuffer();
                        // Every name value is appended in prefix, given, family, other, suffix
                        // order, with each nonblank part followed by one space; the trailing space
                        // is trimmed below. A value with given "A" and family "B" yields "A B".
                        int valuesCount = contact.countValues(106);
                        for (int i = 0; i < valuesCount; i++) {
                            try {
                                String[] name = contact.getStringArray(106, i);
                                if (caresAboutPrefix && appendPart(name[3])) {
                                    appendSeparator();
                                }
                                if (caresAboutFirstName && appendPart(name[1])) {
                                    appendSeparator();
                                }
                                if (caresAboutLastName && appendPart(name[0])) {
                                    appendSeparator();
                                }
                                if (caresAboutOtherNames && appendPart(name[2])) {
                                    appendSeparator();
                                }
                                if (caresAboutSuffix && appendPart(name[4])) {
                                    appendSeparator();
                                }
                            } catch (RuntimeException ex) {
                                Log.error(this, "name", ex);
                            }
                        }
                        String name = getBufferText().trim();
                        if (name.length() == 0) {
                            Log.info(this, "ignoring contact without a name");
                            continue;
                        }
                        Log.info(this, new StringBuffer().append("read contact with name: ").append(name)
                                .toString());
                        // conflictingContact ends non-null when all owned channels point to one
                        // stored contact. lastFoundGroup records a group found in seen, or the
                        // group where a second owner appeared.
                        Topic conflictingContact = null;
                        ContactGroup lastFoundGroup = null;
                        // Find the one stored contact owning these channels; a second owner is a conflict.
                        for (int i = contactGroups.size() - 1; i >= 0; --i) {
                            ContactGroup group = (ContactGroup) contactGroups.get(i);
                            // A channel already shared among stored contacts cannot decide the
                            // owner by itself, so it is only remembered.
                            ContactGroup seenGroup = (ContactGroup) seen.findByKey(group);
                            if (seenGroup != null) {
                                lastFoundGroup = seenGroup;
                                continue;
                            }
                            ContactGroup existingGroup = (ContactGroup) existing.findByKey(group);
                            if (existingGroup == null) {
                                continue;
                            }
                            if (conflictingContact == null) {
                                conflictingContact = existingGroup.contact;
                                continue;
                            }
                            if (conflictingContact == existingGroup.contact) {
                                continue;
                            }
                            // Trace: channel X is owned by T1 and channel Y by T2. Scanning from
                            // the end, Y makes T2 the candidate, then X differs, so X's summary
                            // gets T2's name, the candidate is cleared, and the contact is
                            // reported as a conflict.
                            lastFoundGroup = existingGroup;
                            existingGroup.addSummary(conflictingContact.getName());
                            conflictingContact = null;
                            break;
                        }
                        // Merges when one owner was found, even if some channel was also shared,
                        // or when no channel matched anything, which creates a new contact. A
                        // match on shared channels only, or on two owners, falls through to the
                        // conflict branch.
                        if (conflictingContact != null || lastFoundGroup == null) {
                            boolean isNew;
                            // Only a new contact takes the imported name; an existing contact
                            // keeps its stored name.
                            if (isNew = conflictingContact == null) {
                                conflictingContact = new Topic();
                            }
                            ContactData record = conflictingContact.getRecord();
                            if (isNew) {
                                conflictingContact.setName(name);
                            }
                            boolean isModified = isNew;
                            for (int i = contactGroups.size() - 1; i >= 0; --i) {
                                ContactGroup group = (ContactGroup) contactGroups.get(i);
                                // Entries already present, looked up by type and text, get the
                                // imported flags applied, and missing entries are added.
                                // isModified stays false only when no addChannel call reports a
                                // change, so an unchanged contact is not saved again.
                                ContactEntry existingEntry = record.findChannel(group.sortKey, group.name);
                                isModified |= existingEntry == null ? record.addChannel(group.toEntry()) : record
                                        .addChannel(group.applyFlags(existingEntry));
                            }
                            if (isModified) {
                                ++modifiedContactsCount;
                                // Each changed contact has its indexes cleared and its sync state
                                // reset. Only then is it added to the store, if new, and written
                                // with persist and save.
                                record.clearIndexes();
                                conflictingContact.setSyncState(0, null);
                                if (isNew) {
                                    store.addElement(conflictingContact);
                                }
                                conflictingContact.persist();
                                conflictingContact.save();
                            }
                        } else {
                            Log.warn(this, new StringBuffer().append("contactConflict: ").append(name)
                                    .toString());
                            // Reported with the summary text collected on the matching group; the
                            // imported contact is not saved.
                            conflicts.insertSorted(new StringPair(name, lastFoundGroup.summary));
                        }
                    }
                }
            } catch (SecurityException ex) {
                // A refused access reports the list as denied; any other exception below ends the
                // rest of this list as a read failure, and contacts saved before it remain.
                Log.error(this, "CecurityException", ex);
                failedLists.addElement(Messages.listAccessDenied + listName);
            } catch (Exception ex1) {
                Log.error(this, "Exception", ex1);
                failedLists.addElement(Messages.listReadFailed + listName);
            } finally {
                Log.info(this, "finally");
                // The list is closed after each attempt, and close errors are swallowed so they
                // cannot change the import result.
                if (list != null) {
                    try {
                        list.close();
                    } catch (Throwable throwable) {
                    }
                }
            }
        }
        // The indexes are needed only during this call; clearing them drops their references to
        // stored contacts.
        existing.clear();
        seen.clear();
        // The busy flag is cleared once reading ends, whether or not a list failed.
        this.controller.removeBusyFlag(8);
        Log.info(this, new StringBuffer().append("import processed=").append(totalContactsCount).append(", modified=")
                .append(modifiedContactsCount).toString());
        Panel result = new OverlayItem(Messages.importSummary(totalContactsCount, modifiedContactsCount), next);
        // Failure messages are joined with blank lines into one overlay, shown before the summary.
        if (!failedLists.isEmpty()) {
            StringBuffer message = new StringBuffer();
            for (Enumeration en = failedLists.elements(); en.hasMoreElements(); ) {
                message.append(en.nextElement());
                if (en.hasMoreElements()) {
                    message.append("\n\n");
                }
            }
            result = new OverlayItem(message.toString(), result);
        }
        // Without conflicts the overlays are returned directly. Otherwise a button opens the
        // conflict list, whose command switches back to the same overlays.
        if (conflicts.isEmpty()) {
            return result;
        }
        ButtonItem conflictButton = new ButtonItem(Messages.contactConflicts, new CommandScreen(conflicts,
                new SwitchCommand(result)), result);
        return conflictButton;
    }

    /**
     * Splits all stored channels between existing and seen. The first owner of a channel puts it
     * in existing with contact set. A second owner moves it to seen and adds that owner's name to
     * its summary, and any later owner only adds its name. Because seen is searched first, a moved
     * group never returns to existing. Entries that fromEntry cannot convert are skipped, and
     * progress is reported against the store size.
     */
    private final void indexContacts(ContactStore store, SortedList existing, SortedList seen) {
        int n = store.size();
        for (int i = 0; i < n; ++i) {
            this.controller.setViewRange(i, n);
            Topic contact = (Topic) store.getElement(i);
            ContactData record = contact.getRecord();
            for (int j = record.getChannelCount() - 1; j >= 0; --j) {
                ContactGroup group = ContactGroup.fromEntry(record.getChannelAt(j));
                if (group == null) {
                    continue;
                }
                int pos = seen.binarySearch(group);
                if (pos >= 0) {
                    ((ContactGroup) seen.get(pos)).addSummary(contact.getName());
                    continue;
                }
                pos = existing.binarySearch(group);
                if (pos >= 0) {
                    ContactGroup g = (ContactGroup) existing.get(pos);
                    existing.removeAt(pos);
                    g.addSummary(contact.getName());
                    seen.insertSorted(g);
                    continue;
                }
                group.contact = contact;
                existing.insertSorted(group);
            }
        }
    }

    private final void clearBuffer() {
        this.buffer.delete(0, this.buffer.length());
    }

    /**
     * Returns true only when the trimmed part is nonblank and was appended, which lets callers add
     * a separator only after real text. Null and whitespace-only parts append nothing.
     */
    private final boolean appendPart(String part) {
        if (part == null) {
            return false;
        }
        part = part.trim();
        if (part.length() == 0) {
            return false;
        }
        this.buffer.append(part);
        return true;
    }

    /**
     * The length check keeps the buffer from starting with a space.
     */
    private final void appendSeparator() {
        if (this.buffer.length() > 0) {
            this.buffer.append(" ");
        }
    }

    private final String getBufferText() {
        return this.buffer.toString();
    }

    /**
     * Creates and commits one PIM contact from the stored contact. Returns false without writing
     * anything when the list lacks the name field, lacks both the phone and email fields, or
     * supports none of formatted, given and family names.
     */
    private final boolean addContactToList(ContactList list, Topic contact) throws PIMException {
        boolean nameIsSupported = list.isSupportedField(106);
        boolean listCanSupportEmails = list.isSupportedField(103);
        boolean listCanSupportPhones = list.isSupportedField(115);
        if (nameIsSupported && (listCanSupportPhones || listCanSupportEmails)) {
            Contact pimContact = null;
            boolean formattedNameIsSupported = list.isSupportedField(105);
            boolean firstNameSupported = list.isSupportedArrayElement(106, 1);
            boolean lastNameSupported = list.isSupportedArrayElement(106, 0);
            if (!firstNameSupported && !lastNameSupported && !formattedNameIsSupported) {
                return false;
            }
            pimContact = list.createContact();
            if (formattedNameIsSupported) {
                pimContact.addString(105, 0, contact.getName());
            }
            if (firstNameSupported || lastNameSupported) {
                // The array is sized by the list, so name elements that are not set stay null.
                String[] name = new String[list.stringArraySize(106)];
                if (firstNameSupported) {
                    if (lastNameSupported) {
                        String nameValue = contact.getName();
                        // Whitespace splits the name: the first token becomes the given name, and
                        // the rest, joined by single spaces, the family name. "A B C" gives given
                        // "A" and family "B C", and a one-token name leaves the family name null.
                        String[] parts = Tokenizer.split(nameValue, " \t\n\r\f", false);
                        int i = 0;
                        if (i < parts.length) {
                            name[1] = parts[i++];
                        }
                        if (i < parts.length) {
                            name[0] = parts[i++];
                        }
                        while (i < parts.length) {
                            name[0] = new StringBuffer().append(name[0]).append(" ").toString();
                            name[0] = new StringBuffer().append(name[0]).append(parts[i++]).toString();
                        }
                    } else {
                        name[1] = contact.getName();
                    }
                } else {
                    name[0] = contact.getName();
                }
                pimContact.addStringArray(106, 0, name);
            }
            // A maxValues of -1 means no limit; it is mapped to Integer.MAX_VALUE so the countdown
            // below never reaches zero.
            int emailsLimit = list.maxValues(103);
            if (emailsLimit == -1) {
                emailsLimit = Integer.MAX_VALUE;
            }
            int phonesLimit = list.maxValues(115);
            if (phonesLimit == -1) {
                phonesLimit = Integer.MAX_VALUE;
            }
            {
                SortedList entries = contact.getRecord().getChannels();
                // Channels of other types are ignored. Phones and emails beyond the list limit are
                // logged and dropped rather than failing the commit. The field check repeats
                // because the list may support only one of phones and emails.
                for (int j = entries.size() - 1; j >= 0; --j) {
                    ContactEntry entry = (ContactEntry) entries.get(j);
                    switch (entry.getType()) {
                        case 2:
                            if (list.isSupportedField(115)) {
                                if (phonesLimit > 0) {
                                    --phonesLimit;
                                    pimContact.addString(115, attributeFlags(entry, list, 115), entry.getName());
                                } else {
                                    Log.warn(this,
                                            new StringBuffer().append("Telephones limit reached, did not add ")
                                                    .append(entry.getName()).toString());
                                }
                            }
                            break;
                        case 8:
                            if (list.isSupportedField(103)) {
                                if (emailsLimit > 0) {
                                    --emailsLimit;
                                    pimContact.addString(103, attributeFlags(entry, list, 103), entry.getName());
                                } else {
                                    Log.warn(this,
                                            new StringBuffer().append("Emails limit reached, did not add ")
                                                    .append(entry.getName()).toString());
                                }
                            }
                            break;
                    }
                }
            }
            // Nothing reaches the list until commit.
            pimContact.commit();
            return true;
        }
        return false;
    }

    /**
     * Builds the attribute mask for one value. Each attribute bit is set only when the list
     * supports it for this field and the entry has the paired bit, so unsupported attributes never
     * reach addString.
     */
    private final int attributeFlags(ContactEntry entry, ContactList list, int field) {
        int attributes = 0;
        if (list.isSupportedAttribute(field, 8) && entry.hasBit(2)) {
            attributes |= 8;
        }
        if (list.isSupportedAttribute(field, 512) && entry.hasBit(3)) {
            attributes |= 512;
        }
        if (list.isSupportedAttribute(field, 16) && entry.hasBit(4)) {
            attributes |= 16;
        }
        if (list.isSupportedAttribute(field, 4) && entry.hasBit(5)) {
            attributes |= 4;
        }
        if (list.isSupportedAttribute(field, 128) && entry.hasBit(1)) {
            attributes |= 128;
        }
        return attributes;
    }

    /**
     * Opens the default contact list in write-only mode 2 and maps the outcome to a message
     * overlay. It reports exported on success, unsupported when addContactToList returns false,
     * denied on SecurityException, and failed on any other exception. A FieldFullException also
     * logs the field that was full.
     */
    public Panel buildContactRequest(Topic contact) {
        ContactList list = null;
        try {
            PIM pim = PIM.getInstance();
            list = (ContactList) pim.openPIMList(1, 2);
            if (addContactToList(list, contact)) {
                return new OverlayItem(Messages.contactExported(contact.getName()));
            }
            return new OverlayItem(Messages.exportUnsupported);
        } catch (SecurityException ex) {
            return new OverlayItem(Messages.exportDenied);
        } catch (FieldFullException e) {
            Log.error(this, new StringBuffer().append("Cannot add field ").append(e.getField()).toString(), e);
            return new OverlayItem(Messages.exportFailed);
        } catch (Exception e) {
            Log.error(this, "Export exception", e);
            return new OverlayItem(Messages.exportFailed);
        } finally {
            // The list is closed on every path, and a close error is ignored so it cannot replace
            // the returned overlay.
            try {
                if (list != null) {
                    list.close();
                }
            } catch (PIMException ex1) {
            }
        }
    }

    /**
     * Display label for this extension.
     */
    public String toString() {
        return "PIM";
    }

    /**
     * Sending opens FileBrowserScreen; clear releases it, and toBytes returns the file data it
     * holds.
     */
    public Panel buildSendRequest(Action3 next, String[] view) {
        return FileBrowserScreen.open(next, view);
    }

    public void clear() {
        FileBrowserScreen.release();
    }

    public byte[] toBytes() {
        return FileBrowserScreen.getFileData();
    }
}
