package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base class for message data that tracks whether the content was changed.
 */
public class Payload {

    protected static final Payload EMPTY = new Payload();

    /** the user has changed the content */
    protected boolean dirty = false;

    public final boolean markDirty( boolean changed ) {
        dirty |= changed;
        return changed;
    }

    protected Payload() {}

    /**
     * Quickly indicate that the user changed text.
     */
    public final boolean setDirty() {
        dirty = true;
        return true;
    }

    /**
     * Writing data to the stream.
     */
    public void write( DataOutputStream msg ) throws IOException {
    }

    /**
     * Reading data from the stream.
     */
    public void read( DataInputStream stream, boolean inbox ) throws IOException {
    }

    public String toString() {
        return "Data";
    }

}
