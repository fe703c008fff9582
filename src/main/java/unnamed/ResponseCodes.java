/*
 * Shared boxed Byte constants, most of them also reachable under a descriptive name.
 */
package unnamed;

public abstract interface ResponseCodes {
  public static final Byte codeOne = new Byte((byte)1);
  public static final Byte codeTwo = new Byte((byte)2);
  public static final Byte codeThree = new Byte((byte)3);
  public static final Byte codeFour = new Byte((byte)4);
  public static final Byte codeFive = new Byte((byte)5);
  public static final Byte codeSix = new Byte((byte)6);
  public static final Byte codeSeven = new Byte((byte)7);
  public static final Byte codeNine = new Byte((byte)9);
  public static final Byte codeTen = new Byte((byte)10);
  public static final Byte codeEleven = new Byte((byte)11);
  public static final Byte codeSixteen = new Byte((byte)16);
  public static final Byte codeSeventeen = new Byte((byte)17);
  public static final Byte codeEighteen = new Byte((byte)18);

  /**
   * Each named key is the same Byte object as its numbered constant, so PRODUCT == codeOne holds;
   * codeSixteen to codeEighteen have no named alias, and no constant holds 8.
   */
  public static final Byte PRODUCT = codeOne;
  public static final Byte VERSION = codeTwo;
  public static final Byte PLATFORM = codeThree;
  public static final Byte TRANSPORT = codeFour;
  public static final Byte LOGIN_TYPE = codeFive;
  public static final Byte PUSH_ADDRESS = codeSix;
  public static final Byte PASSWORD = codeSeven;
  public static final Byte SMSC = codeNine;
  public static final Byte DEVICE = codeTen;
  public static final Byte LANGUAGE = codeEleven;
}
