package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Output buffer whose bytes can be read without copying them.
 */
public final class BufferStream extends ByteArrayOutputStream {

  /**
   * @return the internal buffer; only the first {@link #size()} bytes are valid
   */
  public final byte[] getBuffer() {
    return buf;
  }
}
