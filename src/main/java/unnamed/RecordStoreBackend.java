package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Base of the record store users: one reusable output buffer for writing
 * records and one reusable input buffer for reading them.
 */
public class RecordStoreBackend {

    private final ByteArrayOutputStream outBuffer;

    private final DataOutputStream output;

    private final ReusableByteStream inBuffer;

    private final DataInputStream input;

    protected RecordStoreBackend(int bufSize) {
        outBuffer = new ByteArrayOutputStream(bufSize);
        output = new DataOutputStream(outBuffer);
        inBuffer = new ReusableByteStream(bufSize);
        input = new DataInputStream(inBuffer);
    }

    /**
     * Returns the emptied output stream that the next record is written to.
     */
    public final DataOutputStream getOutput() {
        outBuffer.reset();
        return output;
    }

    /**
     * Stores what was written to the output stream as a record.
     *
     * @param store the store to write to
     * @param id the record id to replace, -1 adds a new record
     * @return the record id
     */
    public final int writeRecord(RecordStore store, int id) throws RecordStoreException {
        try {
            output.flush();
        } catch (java.io.IOException e) {
            throw new StorageException(e);
        }
        final byte[] bytes = outBuffer.toByteArray();
        if (id == -1) {
            return store.addRecord(bytes, 0, bytes.length);
        }
        store.setRecord(id, bytes, 0, bytes.length);
        return id;
    }

    /**
     * Reads a record into the input buffer.
     *
     * @return the stream over the record data
     */
    public final DataInputStream readRecord(RecordStore store, int id) throws RecordStoreException {
        final int size = store.getRecordSize(id);
        store.getRecord(id, inBuffer.resetBuffer(size), 0);
        return input;
    }
}
