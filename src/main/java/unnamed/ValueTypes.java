/*
 * Boxed Byte type tags numbered 1 to 6 for boolean, byte, short, char, int and long.
 */
package unnamed;

public interface ValueTypes {

  public Byte TYPE_BOOLEAN = new Byte((byte) 1);
  public Byte TYPE_BYTE = new Byte((byte) 2);
  public Byte TYPE_SHORT = new Byte((byte) 3);
  public Byte TYPE_CHAR = new Byte((byte) 4);
  public Byte TYPE_INT = new Byte((byte) 5);
  public Byte TYPE_LONG = new Byte((byte) 6);

}
