package unnamed;

/**
 * Readable names for keys of the delivery report table (message type 39)
 */
public abstract interface StatusCodes extends ResultCodes
{
  public static final Byte MESSAGE_ID = codeOne;
  public static final Byte SERVER_ID = codeTwo;
  public static final Byte TIME = codeThree;
  public static final Byte NOTICE = codeFour;
}
