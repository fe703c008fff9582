/*
 * A persistent element that stores a single integer type next to a LongArrayRecord payload, using
 * a static store shared by all instances. Its write and read calls serialize dataRecord, id and
 * type in that order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TypedRecord extends PersistentElement {

    /**
     * Shared by every instance and returned by getStore; it starts null.
     */
    protected static PersistentModel store = null;

    private int type;

    public TypedRecord() {
        super(true);
    }

    public Payload createData() {
        return new LongArrayRecord();
    }

    public final LongArrayRecord getRecord() {
        return (LongArrayRecord) getData();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    protected PersistentModel getStore() {
        return store;
    }

    /**
     * Reads dataRecord before id, the reverse of Topic, matching write. Failures are rethrown
     * unchanged through sneak.
     */
    public void read(DataInputStream input) {
        try {
            dataRecord = input.readInt();
            id = input.readLong();
            type = input.readInt();
        } catch (Throwable e) {
            throw sneak(e);
        }
    }

    public void write(DataOutputStream output) throws IOException {
        output.writeInt(dataRecord);
        output.writeLong(id);
        output.writeInt(type);
    }

    public String toString() {
        return new StringBuffer().append(id).append(", type ").append(type)
                .toString();
    }

    private static <T extends Throwable> RuntimeException sneak(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
