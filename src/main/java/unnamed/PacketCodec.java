package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Binary message framing, big-endian via DataOutputStream: bytes 8,3, int total size, int type,
 * long key, byte 15, hashtable, byte 15. Each instance reuses one buffer, so only one message can
 * be encoded at a time.
 */
public final class PacketCodec {
  /**
   * The header for every formatted output packet.
   */
  private static final byte[] header = { 8, 3 };
  /**
   * Looked up by exact class, so subclasses of Hashtable or Vector are rejected.
   */
  private static final Hashtable typeCodes = new Hashtable(9);
  private final BufferStream buffer = new BufferStream();
  private final DataOutputStream out = new DataOutputStream(buffer);

  static {
    PacketCodec.typeCodes.put(new Boolean(true).getClass(), new Byte((byte) 1));
    PacketCodec.typeCodes.put(new Byte((byte) 0).getClass(), new Byte((byte) 2));
    PacketCodec.typeCodes.put(new Short((short) 0).getClass(), new Byte((byte) 3));
    PacketCodec.typeCodes.put(new Character((char) 0).getClass(), new Byte((byte) 4));
    PacketCodec.typeCodes.put(new Integer(0).getClass(), new Byte((byte) 5));
    PacketCodec.typeCodes.put(new Long(0).getClass(), new Byte((byte) 6));
    PacketCodec.typeCodes.put(new String().getClass(), new Byte((byte) 7));
    PacketCodec.typeCodes.put(new Hashtable().getClass(), new Byte((byte) 8));
    PacketCodec.typeCodes.put(new Vector().getClass(), new Byte((byte) 9));
    PacketCodec.typeCodes.put(new byte[0].getClass(), new Byte((byte) 10));
  }

  /**
   * Converts the type of the given value to a type code used for communication.
   */
  private static final byte typeCodeOf(final Class type) {
    final Byte typeCode = (Byte) PacketCodec.typeCodes.get(type);

    if (typeCode == null)
      throw new IllegalArgumentException("Type not supported: " + type);
    else
      return typeCode.byteValue();
  }

  /**
   * Copies a integer value into a byte buffer at the given buffer offset number.
   * @param output
   *          The buffer to store the collected data in.
   * @param offset
   *          The position within the buffer to start placing the bytes.
   * @param value
   *          The value to split into its bytes.
   */
  private static final void putIntBytes(final byte[] output, int offset, final int value) {
    // Writes the value big-endian, e.g. 0x01020304 at offset 2 puts 01 02 03 04 into bytes 2 to 5.
    for (int i = 3; i >= 0; i--) {
      output[offset + i] = (byte) (value >>> ((3 - i) << 3) & 0xff);
    }
  }

  /**
   * Prepares a message to be send to the server.
   * @param message
   *          The message to send.
   * @return The message in the proper format.
   * @throws IOException
   *           Occurs when the message could not be written to the buffer.
   */
  private final byte[] encodeMessage(final Attributes message) throws IOException {
    buffer.reset();
    out.writeByte(PacketCodec.header[0]);
    out.writeByte(PacketCodec.header[1]);
    // Placeholder for the total length, patched once the body is written.
    out.writeInt(0); // Will be overwritten later
    out.writeInt(message.getType());
    out.writeLong(message.getKey());
    // Marker byte around the table. readMessage skips both without checking them.
    out.writeByte(15);
    writeHashtable(message.getValues());
    out.writeByte(15);
    out.flush();

    // Only the first buffer.size() bytes belong to the message; callers write or copy exactly that
    // many.
    final byte[] bytes = buffer.getBuffer();

    // The size counts the header and the size field itself. An empty table gives 2+4+4+8+1+4+1 =
    // 24.
    putIntBytes(bytes, 2, buffer.size());

    return bytes;
  }

  /**
   * Converts a message to a byte representation and sends this to the
   * <code>OutputStream</code> provided.
   * @param message
   *          The message to send.
   * @param out
   *          The <code>OutputStream</code> to place the data on.
   * @return Returns the amount of bytes put on the <code>OutputStream</code>.
   * @throws IOException
   *           Occurs when the creation of the message to send went wrong.
   */
  public final int writeMessage(final Attributes message, final OutputStream out) throws IOException {
    final byte[] bytes = this.encodeMessage(message);
    // Must be read before the buffer is reused for another message.
    final int size = buffer.size();

    out.write(bytes, 0, size);
    out.flush();

    return size;
  }

  public final byte[] toBytes(final Attributes message) throws IOException {
    final byte[] messageBuffer = this.encodeMessage(message);
    final byte[] messageArray = new byte[buffer.size()];

    // Copying gives an array exactly one message long.
    System.arraycopy(messageBuffer, 0, messageArray, 0, messageArray.length);

    return messageArray;
  }

  /**
   * Keys must be Byte, otherwise ClassCastException. Values must be non-null supported types.
   * Pairs are written in enumeration order.
   */
  private final void writeHashtable(final Hashtable hash) throws IOException {
    out.writeInt(hash.size());

    for (Enumeration keys = hash.keys(); keys.hasMoreElements(); ) {
      final Byte key = (Byte) keys.nextElement();

      out.writeByte(key.byteValue());
      writeValue(hash.get(key));
    }
  }

  /**
   * Writes the count of non-null elements, one type code taken from the first non-null element,
   * then the values without codes. Nulls are dropped. Every element must share the first one's
   * class, or the cast in writeTyped fails. An empty or all-null vector writes only count 0, which
   * matches readVector.
   */
  private final void writeVector(final Vector vector) throws IOException {
    final int size = vector.size();
    int nonNulls = 0;

    for (int i = 0; i < size; i++)
      if (vector.elementAt(i) != null)
        nonNulls++;
    out.writeInt(nonNulls);

    if (nonNulls == 0)
      return;
    int firstIndex = 0;

    while (vector.elementAt(firstIndex) == null)
      firstIndex++;
    final Object first = vector.elementAt(firstIndex);
    final byte typeCode = typeCodeOf(first.getClass());

    out.writeByte(typeCode);
    writeTyped(first, typeCode);

    for (int i = firstIndex + 1; i < size; i++) {
      final Object element;

      if ((element = vector.elementAt(i)) != null)
        writeTyped(element, typeCode);
    }
  }

  /**
   * A null value throws NullPointerException here.
   */
  private final void writeValue(final Object value) throws IOException {
    final byte typeCode = typeCodeOf(value.getClass());

    out.writeByte(typeCode);
    writeTyped(value, typeCode);
  }

  private final void writeTyped(final Object value, final byte typeCode) throws IOException {
    switch (typeCode) {
    case 1:
      out.writeBoolean(((Boolean) value).booleanValue());
      break;
    case 2:
      out.writeByte(((Byte) value).byteValue());
      break;
    case 3:
      out.writeShort(((Short) value).shortValue());
      break;
    case 4:
      out.writeChar(((Character) value).charValue());
      break;
    case 5:
      out.writeInt(((Integer) value).intValue());
      break;
    case 6:
      out.writeLong(((Long) value).longValue());
      break;
    case 7:
      // writeUTF rejects strings whose modified UTF-8 form exceeds 65535 bytes.
      out.writeUTF(((String) value).toString());
      break;
    case 8:
      writeHashtable((Hashtable) value);
      break;
    case 9:
      writeVector((Vector) value);
      break;
    case 10:
      final byte[] bytes = (byte[]) value;

      // Byte arrays are prefixed with their int length.
      out.writeInt(bytes.length);
      out.write(bytes, 0, bytes.length);
      break;
    default:
      throw new IllegalArgumentException("Type not supported: " + typeCode);
    }
  }

  /**
   * Reads a values from the given source and places it into the given
   * <code>Attributes</code> object.
   * @param in
   *          The source to read from.
   * @param object
   *          The target to place the values in.
   * @return The total size of the message read.
   * @throws IOException
   *           Occurs when the data could not be read properly.
   */
  public static final int readMessage(final DataInputStream in, final Attributes object) throws IOException {
    final byte[] headerContent = new byte[PacketCodec.header.length];

    in.readFully(headerContent);

    boolean isOk = true;

    // Any byte that differs from the header rejects the message.
    for (int i = 0; isOk && (i < PacketCodec.header.length); i++)
      isOk &= headerContent[i] == PacketCodec.header[i];

    if (!isOk) {
      // On a bad header, up to 253 more bytes are read only to build the error text. A read of -1
      // counts as 0.
      final byte[] buffer = new byte[255 - headerContent.length];
      final int read = Math.max(0, in.read(buffer));
      final byte[] output = new byte[headerContent.length + read];

      System.arraycopy(headerContent, 0, output, 0, headerContent.length);
      if (read > 0)
        System.arraycopy(buffer, 0, output, headerContent.length, read);

      throw new RuntimeException("Wrong message: " + ArrayUtil.byteArrayToString(output) + ", readable: "
          + new String(buffer));
    }
    // The size is returned to the caller unchecked against the bytes actually read.
    final int size = in.readInt();

    object.type = in.readInt();
    object.key = in.readLong();
    in.readByte();
    object.values = readHashtable(in);
    in.readByte();

    return size;
  }

  private static final Vector readVector(final DataInputStream in) throws IOException {
    final Vector vector = new Vector();
    int size = in.readInt();

    // A type code follows only when size > 0. A zero or negative size gives an empty vector.
    if (size > 0) {
      final byte typeCode = in.readByte();

      while ((size--) > 0)
        vector.addElement(readTyped(in, typeCode));
    }

    return vector;
  }

  private static final Hashtable readHashtable(final DataInputStream in) throws IOException {
    final Hashtable hash = new Hashtable();
    int size = in.readInt();

    // Java evaluates arguments left to right, so the key byte is read before the value's type
    // byte.
    while ((size--) > 0)
      hash.put(new Byte(in.readByte()), readTyped(in, in.readByte()));

    return hash;
  }

  private static final byte[] readBytes(final DataInputStream in, final int length) throws IOException {
    if (length < 0)
      throw new IOException("Invalid length: " + length);
    // Reading in chunks of at most 4096 bytes means a large declared length is not allocated up
    // front. A short stream ends in EOFException from readFully.
    final byte[] chunk = new byte[Math.min(length, 4096)];
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream(chunk.length);
    int remaining = length;

    while (remaining > 0) {
      final int count = Math.min(remaining, chunk.length);

      in.readFully(chunk, 0, count);
      bytes.write(chunk, 0, count);
      remaining -= count;
    }

    return bytes.toByteArray();
  }

  private static final Object readTyped(final DataInputStream in, final byte typeCode) throws IOException {
    switch (typeCode) {
    case 1:
      return new Boolean(in.readBoolean());
    case 2:
      return new Byte(in.readByte());
    case 3:
      return new Short(in.readShort());
    case 4:
      return new Character(in.readChar());
    case 5:
      return new Integer(in.readInt());
    case 6:
      return new Long(in.readLong());
    case 7:
      return in.readUTF();
    case 8:
      return readHashtable(in);
    case 9:
      return readVector(in);
    case 10:
      return readBytes(in, in.readInt());
    // Unknown codes throw IllegalArgumentException, not IOException.
    default:
      throw new IllegalArgumentException("Type not supported: " + typeCode);
    }
  }
}
