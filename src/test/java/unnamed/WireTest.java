package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** PacketCodec frames and the Attributes message tables */
public class WireTest {

    static String hex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            sb.append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
        return sb.toString();
    }

    static Attributes read(byte[] frame) throws Exception {
        Attributes a = new Attributes();
        PacketCodec.readMessage(new DataInputStream(new ByteArrayInputStream(frame)), a);
        return a;
    }

    @Test
    public void frameBytesAsTheServerExpects() throws Exception {
        Vector v = new Vector();
        v.addElement(new Integer(1));
        v.addElement(new Integer(2));
        Attributes m = new Attributes(1234567890123L, 7);
        m.put(new Byte((byte) 1), 5L);
        m.put(new Byte((byte) 4), "h\u00e9");
        m.put(new Byte((byte) 9), v);
        assertEquals("0803" + "00000038" + "00000007" + "0000011f71fb04cb" + "0f" + "00000003"
                + "09" + "09" + "00000002" + "05" + "00000001" + "00000002"
                + "04" + "07" + "0003" + "68c3a9"
                + "01" + "06" + "0000000000000005" + "0f", hex(new PacketCodec().toBytes(m)));
    }

    @Test
    public void readsBackEveryValueType() throws Exception {
        Hashtable inner = Harness.table(new Object[] { new Byte((byte) 1), new Short((short) -2), new Byte((byte) 2),
                new Character('x') });
        Vector strings = new Vector();
        strings.addElement("a");
        strings.addElement(null);
        strings.addElement("b");
        Attributes m = new Attributes(-1, 33, Harness.table(new Object[] { new Byte((byte) 1), Boolean.TRUE,
                new Byte((byte) 2), new Byte((byte) -3), new Byte((byte) 3), inner, new Byte((byte) 4), strings,
                new Byte((byte) 5), new byte[] { 1, 2, 3 }, new Byte((byte) 6), new Vector() }));
        PacketCodec codec = new PacketCodec();
        codec.toBytes(new Attributes(9, Harness.table(new Object[] { new Byte((byte) 1), "a much longer earlier frame" })));
        Attributes back = read(codec.toBytes(m));
        assertEquals(33, back.getType());
        assertEquals(-1, back.getKey());
        assertEquals(Boolean.TRUE, back.getValues().get(new Byte((byte) 1)));
        assertEquals(new Byte((byte) -3), back.getValues().get(new Byte((byte) 2)));
        assertEquals(inner, back.getTable(new Byte((byte) 3)));
        assertEquals(2, back.getVector(new Byte((byte) 4)).size()); // nulls are not sent
        assertArrayEquals(new byte[] { 1, 2, 3 }, back.getBytes(new Byte((byte) 5)));
        assertTrue(back.getVector(new Byte((byte) 6)).isEmpty());
    }

    @Test
    public void wrongMagicIsRefused() throws Exception {
        byte[] frame = new PacketCodec().toBytes(new Attributes(0));
        frame[0] = 9;
        try {
            read(frame);
            fail("frame without 08 03 accepted");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void settersDropNulls() throws Exception {
        Byte key = new Byte((byte) 9);
        Attributes m = new Attributes(1);
        m.put(key, "old");
        m.put(key, (String) null);
        assertTrue(m.isNull(key));
        m.put(key, (Hashtable) null);
        m.put(key, (Vector) null);
        Attributes.putTable(m.getValues(), key, null);
        assertFalse(m.getValues().containsKey(key));
        // a login with no SMSC still encodes
        m.put(ResponseCodes.SMSC, System.getProperty("no.such.property"));
        new PacketCodec().toBytes(m);
    }
}
