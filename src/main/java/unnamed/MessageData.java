/*
 * Holds a payload of an int type and two strings; write emits them as type, first, second and read
 * must consume that same order, while setters flag changes through the Payload dirty tracking.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class MessageData extends Payload {
  protected int type;
  protected String first;
  protected String second;

  protected MessageData() {
  }

  public String getFirst() {
    return first;
  }

  public void setFirst(String value) {
    // Strings are compared by reference, so an equal but distinct string still counts as a change.
    if (markDirty(first != value)) {
      first = value;
    }
  }

  public int getType() {
    return type;
  }

  public void setType(int value) {
    if (markDirty(type != value)) {
      type = value;
    }
  }

  public String getSecond() {
    return second;
  }

  public void setSecond(String value) {
    second = value;
    setDirty();
  }

  public final void write(DataOutputStream stream)
      throws IOException {
    stream.writeInt(type);
    // writeUTF throws NullPointerException on null, so both strings must be set before writing.
    stream.writeUTF(first);
    stream.writeUTF(second);
  }

  public final void read(DataInputStream stream, boolean flag)
      throws IOException {
    type = stream.readInt();
    first = stream.readUTF();
    second = stream.readUTF();
  }

  public final String toString() {
    return "Message data";
  }
}
