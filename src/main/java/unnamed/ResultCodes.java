/*
 * Shared boxed Byte constants for the values one to six, so users need not create new Byte
 * objects.
 */
package unnamed;

public abstract interface ResultCodes
{
  public static final Byte codeOne = new Byte((byte)1);
  public static final Byte codeTwo = new Byte((byte)2);
  public static final Byte codeThree = new Byte((byte)3);
  public static final Byte codeFour = new Byte((byte)4);
  public static final Byte codeFive = new Byte((byte)5);
  public static final Byte codeSix = new Byte((byte)6);
}
