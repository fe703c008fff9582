package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** The replacement PIMP server, spoken to by the test's own sockets (bob and carol; the app uses alice) */
public class ServerTest {

    @Test
    public void loginWithPasswordAndWrongPasswordRefused() throws Exception {
        Harness.Phone bad = new Harness.Phone();
        Attributes refused = bad.login("carol", "nope");
        assertFalse(refused.getBoolean(ModeConstants.SUCCESS));
        assertNotNull(refused.getString(ModeConstants.ERROR_TEXT));
        bad.close();

        Harness.Phone carol = new Harness.Phone();
        Attributes ok = carol.login("carol", "carol");
        assertTrue(ok.getBoolean(ModeConstants.SUCCESS));
        assertTrue(carol.key != -1);
        carol.send(0, new Object[0]);
        carol.read(0); // ping answered
        carol.close();
    }

    @Test
    public void chatRelayedBetweenTwoUsersWithAcks() throws Exception {
        Harness.Phone bob = new Harness.Phone();
        Harness.Phone carol = new Harness.Phone();
        assertTrue(bob.login("bob", "bob").getBoolean(ModeConstants.SUCCESS));
        assertTrue(carol.login("carol", "carol").getBoolean(ModeConstants.SUCCESS));

        bob.send(7, new Object[] { CodeKeys.SENDER_ID, new Long(-1), CodeKeys.CHANNEL, new Integer(1),
                CodeKeys.ADDRESS, "carol", CodeKeys.TEXT, "Hi Carol", CodeKeys.MESSAGE_ID, new Long(-77) });
        Attributes ack = bob.read(39);
        assertEquals(-77, ack.getLong(StatusCodes.MESSAGE_ID));
        long serverId = ack.getLong(StatusCodes.SERVER_ID);

        Attributes relayed = carol.read(7);
        assertEquals("Hi Carol", relayed.getString(CodeKeys.TEXT));
        assertEquals("bob", relayed.getString(CodeKeys.ADDRESS));
        assertEquals(serverId, relayed.getLong(CodeKeys.MESSAGE_ID));
        carol.send(39, new Object[] { StatusCodes.MESSAGE_ID, new Long(serverId) });

        Attributes notice = bob.read(39);
        assertEquals(serverId, notice.getLong(StatusCodes.SERVER_ID));
        assertTrue(notice.getBoolean(StatusCodes.NOTICE));
        bob.close();
        carol.close();
    }

    @Test
    public void rosterSyncAnsweredWithServerIds() throws Exception {
        Harness.Phone bob = new Harness.Phone();
        bob.login("bob", "bob");
        Attributes roster = bob.read(8);
        Hashtable field = Harness.table(new Object[] { TypeCodes.TYPE_9, new Long(-1), TypeCodes.TYPE_10,
                new Integer(8), TypeCodes.TYPE_11, "dave@example.org", TypeCodes.TYPE_16, new Integer(0) });
        Vector fields = new Vector();
        fields.addElement(field);
        Vector list = new Vector();
        list.addElement(Harness.table(new Object[] { TypeCodes.TYPE_3, new Long(-5), TypeCodes.TYPE_6, "Dave",
                TypeCodes.TYPE_7, Boolean.FALSE, TypeCodes.TYPE_8, fields }));
        bob.send(8, new Object[] { TypeCodes.TYPE_1, new Long(roster.getLong(TypeCodes.TYPE_1)), TypeCodes.TYPE_2, list });

        Vector reply = bob.read(8).getVector(TypeCodes.TYPE_2);
        boolean named = false;
        for (int i = 0; i < reply.size(); i++) {
            Hashtable c = (Hashtable) reply.elementAt(i);
            if ("Dave".equals(c.get(TypeCodes.TYPE_6))) {
                named = true;
                assertTrue(Attributes.getLong(c, TypeCodes.TYPE_3) > 0);
            }
        }
        assertTrue("new contact returned with the server's id", named);
        bob.close();
    }
}
