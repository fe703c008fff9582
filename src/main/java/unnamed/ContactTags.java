/*
 * Shared boxed Byte constants for tag values, plus two named aliases.
 */
package unnamed;

public abstract interface ContactTags {
  public static final Byte codeOne = new Byte((byte)1);
  public static final Byte codeTwo = new Byte((byte)2);
  public static final Byte codeThree = new Byte((byte)3);
  public static final Byte codeFour = new Byte((byte)4);
  public static final Byte codeSix = new Byte((byte)6);
  public static final Byte codeSeven = new Byte((byte)7);
  public static final Byte codeEight = new Byte((byte)8);
  public static final Byte codeNine = new Byte((byte)9);
  public static final Byte codeTen = new Byte((byte)10);
  public static final Byte codeEleven = new Byte((byte)11);
  public static final Byte codeTwelve = new Byte((byte)12);
  public static final Byte codeThirteen = new Byte((byte)13);
  public static final Byte codeFourteen = new Byte((byte)14);
  /**
   * RESET_LEVEL and HAS_PROFILE are the very same Byte objects as codeEight and codeNine, so the
   * two names match under both reference comparison and equals.
   */
  public static final Byte RESET_LEVEL = codeEight;
  public static final Byte HAS_PROFILE = codeNine;
}
