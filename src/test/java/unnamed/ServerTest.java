package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
}
