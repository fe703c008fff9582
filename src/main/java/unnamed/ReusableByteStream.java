package unnamed;

import java.io.ByteArrayInputStream;

/**
 * Byte stream that has reusable buffer
 * and allows for filling it in with bytes
 */
public final class ReusableByteStream extends ByteArrayInputStream {

  public ReusableByteStream(final int maxSize) {
    super(new byte[maxSize]);
  }

  /**
   * Guarantees that stream will contain buffer of requested size
   * It is responsibility of caller to remember it's returned
   * @param size length to ensure
   * @return buffer of specified size
   */
  public final byte[] resetBuffer(final int size) {
    if (buf.length < size) {
      buf = new byte[size];
    }
    pos = 0;
    count = size;
    return buf;
  }
}
