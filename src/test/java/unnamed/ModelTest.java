package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ixrimex.pimp.client.Controller;

/** Contacts, messages and storage rules (record stores need the running MIDlet) */
public class ModelTest {

    static Controller app;

    @BeforeClass
    public static void start() throws Exception {
        app = Harness.app();
    }

    static Topic contact(String name, int type, String address) {
        Topic t = new Topic(false);
        t.setName(name);
        t.getRecord().addChannel(new ContactEntry(-1, type, address, 1));
        return t;
    }

    @Test
    public void sortedListKeepsOrderAndRefusesDuplicates() {
        SortedList list = new SortedList(SortOrder.STRING_ORDER, 1);
        assertEquals(0, list.insertSorted("c"));
        assertEquals(0, list.insertSorted("a"));
        assertEquals(1, list.insertSorted("b"));
        assertEquals(-1, list.insertSorted("a"));
        assertEquals(3, list.size());
        assertEquals("a", list.get(0));
        assertEquals("c", list.get(2));
        assertEquals(1, list.removeByKey("b"));
        assertEquals(-2, list.binarySearch("b"));
        assertEquals("c", list.findByKey("c"));

        SortedList fromEmpty = new SortedList(SortOrder.STRING_ORDER, new Object[0]);
        assertEquals(0, fromEmpty.insertSorted("a"));
        fromEmpty.add("b");
        assertEquals("b", fromEmpty.get(1));
    }

    @Test
    public void mergedChannelsReplaceTheOnlineList() {
        ContactData data = contact("Hal", 8, "hal@example.org").getRecord();
        data.setChannelPresence(8, "hal@example.org", 4, "");
        assertEquals("hal@example.org", data.getFirstOnline().getName());
        ContactData sent = contact("Hal", 1, "hal").getRecord();
        sent.setChannelPresence(1, "hal", 4, "");
        assertTrue(data.mergeFrom(sent));
        assertEquals(1, data.getOnlineChannels().size());
        assertEquals("hal", data.getFirstOnline().getName());
    }

    @Test
    public void phoneNumbersGetTheCountryPrefixOnlyWhenLocal() {
        assertEquals("+49301234", ImUtils.formatNumber("030 1234", "+49"));
        assertEquals("+44201234", ImUtils.formatNumber("0044 20 1234", "+49"));
    }

    @Test
    public void countryServicesFollowTheUsersCountry() {
        Menu listed = SearchService.listFor(new ProfileDetails()); // lang=en: no country of lastminute's
        boolean weather = false, lastMinute = false;
        for (int i = 0; i < listed.count(); i++) {
            weather |= listed.get(i) == SearchService.weatherService;
            lastMinute |= listed.get(i) == SearchService.lastMinuteService;
        }
        assertTrue(weather);
        assertFalse(lastMinute);
    }

    @Test
    public void undecodableImagesAreNotDrawn() {
        ContactRefData thumb = new ContactRefData();
        thumb.setBytes(new byte[] { 1, 2, 3 });
        assertNull(thumb.getImage());
        ContactData avatar = contact("Ida", 1, "ida").getRecord();
        avatar.setLastUpdate(5);
        avatar.setAvatar(new byte[] { 1, 2, 3 });
        assertSame(Images.get("male.png"), avatar.getAvatarImage());
    }

    @Test
    public void serverContactListIsDecodedIntoTopics() {
        Vector fields = new Vector();
        fields.addElement(Harness.table(new Object[] { TypeCodes.TYPE_10, new Integer(1), TypeCodes.TYPE_9,
                new Long(5004), TypeCodes.TYPE_16, new Integer(0), TypeCodes.TYPE_11, "bob" }));
        Hashtable bob = Harness.table(new Object[] { TypeCodes.TYPE_22, new Integer(1), TypeCodes.TYPE_21,
                "Bob is here", TypeCodes.TYPE_18, new Long(1000), TypeCodes.TYPE_8, fields, TypeCodes.TYPE_7,
                Boolean.FALSE, TypeCodes.TYPE_6, "Bob Baker", TypeCodes.TYPE_3, new Long(5003), TypeCodes.TYPE_23,
                new Long(1002) });
        Hashtable gone = Harness.table(new Object[] { TypeCodes.TYPE_4, Boolean.TRUE, TypeCodes.TYPE_3, new Long(-5) });
        Vector list = new Vector();
        list.addElement(bob);
        list.addElement(gone);
        ServerContacts sc = new ServerContacts(new Attributes(8, Harness.table(new Object[] { TypeCodes.TYPE_1,
                new Long(77), TypeCodes.TYPE_2, list, TypeCodes.TYPE_13, new Integer(0) })));

        Topic t = new Topic(false);
        assertTrue(sc.applyNext(t)); // from the end of the list
        assertTrue(sc.isDeleted());
        assertEquals(-5, t.getId());
        assertTrue(sc.applyNext(t));
        assertFalse(sc.isDeleted());
        assertEquals(5003, t.getId());
        assertEquals("Bob Baker", t.getDisplayName());
        assertEquals(1002, t.getRecord().getSortKeyValue());
        ContactEntry channel = t.getRecord().getChannelById(1);
        assertEquals("bob", channel.getName());
        assertEquals(5004, channel.getId());
        assertFalse(sc.applyNext(t));
    }

    @Test
    public void contactIsSerializedForTheServer() throws Exception {
        Topic dora = contact("Dora", 8, "dora@example.org");
        dora.setId(-9);
        Attributes sent = WireTest.read(new PacketCodec().toBytes(new ServerContacts(dora).serialize()));
        assertEquals(8, sent.getType());
        Hashtable c = (Hashtable) sent.getVector(TypeCodes.TYPE_2).elementAt(0);
        assertEquals(-9, Attributes.getLong(c, TypeCodes.TYPE_3));
        assertEquals("Dora", Attributes.getString(c, TypeCodes.TYPE_6));
        Hashtable f = (Hashtable) Attributes.getVector(c, TypeCodes.TYPE_8).elementAt(0);
        assertEquals(8, Attributes.getInt(f, TypeCodes.TYPE_10));
        assertEquals("dora@example.org", Attributes.getString(f, TypeCodes.TYPE_11));

        dora.setFlagBit(2); // deleted on the phone: only the id and the deletion go
        c = (Hashtable) new ServerContacts(dora).serialize().getVector(TypeCodes.TYPE_2).elementAt(0);
        assertEquals(Boolean.TRUE, c.get(TypeCodes.TYPE_4));
        assertNull(c.get(TypeCodes.TYPE_6));
    }

    @Test
    public void channelByTypeOnlyMatchesThatType() {
        Topic t = contact("Eve", 8, "eve@example.org");
        ContactData data = t.getRecord();
        assertNull("no type 1 channel", data.getChannelById(1));
        assertNull("past the last channel", data.getChannelById(9));
        assertEquals("eve@example.org", data.getChannelById(8).getName());
        data.setPresence(8);
        assertNull(data.getPrimaryName());
    }

    @Test
    public void messageFindsItsChannelByTypeAndAddress() {
        Topic t = contact("Finn", 8, "finn@example.org");
        t.getRecord().addChannel(new ContactEntry(-1, 1, "finn", 1));
        MessageElement m = MessageStore.createMessage(t, 8, "finn@example.org", "a body text", 0, false);
        assertSame(t.getRecord().findChannel(8, "finn@example.org"), m.findElement());
    }

    @Test
    public void savingTwiceKeepsOneDataRecord() {
        Topic t = new Topic();
        t.setName("Gina");
        t.getRecord().setStatus("one");
        t.save();
        int record = t.dataRecord;
        assertTrue(record != -1);
        t.getRecord().setStatus("two");
        t.save();
        assertEquals(record, t.dataRecord);
        t.delete();
    }

    @Test
    public void changesThatCannotBeSavedOnReleaseStayInMemory() {
        Topic t = new Topic();
        t.setName("Jon");
        t.getRecord().setStatus("saved");
        PersistentElement.flushAll();
        t.persist();
        t.getRecord().setStatus("changed");
        new ContactStore(); // its record stores are not open: the write fails
        try {
            PersistentElement.flushAll();
        } finally {
            Topic.sharedStore = app.session;
        }
        assertEquals("changed", t.getRecord().getStatus());
        t.delete();
    }

    @Test
    public void contactsChatsAndEventsAreReadBackAfterARestart() throws Exception {
        final Controller app = ClientTest.online();
        ClientTest.bobContact(app);
        new Action3() {
            protected void run() {
                Topic bob = ClientTest.contactNamed(controller, "Bob Baker");
                storeMessage(MessageStore.createMessage(bob, 1, "bob", "kept across restarts", 5000L, true));
                postEvent(bob, 101, "1", "kept across restarts", null, -1);
            }
        }.activate();
        Harness.idle(app);
        PersistentElement.flushAll(); // as the shut-down does

        ContactStore contacts = new ContactStore();
        MessageStore messages = new MessageStore();
        try {
            contacts.start();
            messages.start();
            contacts.open();
            messages.open();
            messages.refreshFrom(contacts);
            Topic bob = null;
            for (int i = 0; i < contacts.size(); i++)
                if ("Bob Baker".equals(((Topic) contacts.getElement(i)).getDisplayName()))
                    bob = (Topic) contacts.getElement(i);
            assertNotNull("contact read back", bob);
            MessageElement kept = null;
            for (int i = 0; i < messages.size(); i++)
                if ("kept across restarts".equals(((MessageElement) messages.getElement(i)).getMessageData().getSecond()))
                    kept = (MessageElement) messages.getElement(i);
            assertNotNull("message read back", kept);
            assertSame("in its chat", bob, kept.getOwner());
            EventList events = new EventList();
            events.start();
            events.open();
            events.syncWith(contacts);
            boolean feed = false;
            for (int i = 0; i < events.size(); i++)
                feed |= ((Event) events.getElement(i)).getTarget() == bob;
            assertTrue("bob's event read back", feed);
        } finally {
            Topic.sharedStore = app.session;
            MessageElement.sharedPanel = app.store;
            Event.store = app.events;
        }
    }
}
