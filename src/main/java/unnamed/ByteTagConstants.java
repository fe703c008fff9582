/*
 * Declares boxed Byte tags: 1 marks boolean values and 2 marks byte values.
 */
package unnamed;

public interface ByteTagConstants {

  public static final Byte TYPE_BOOLEAN = new Byte((byte) 1);

  public static final Byte TYPE_BYTE = new Byte((byte) 2);

}
