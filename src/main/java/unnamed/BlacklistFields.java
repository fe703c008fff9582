package unnamed;

/**
 * Keys of the e-mail blacklist message (51).
 */
public final class BlacklistFields {
  public static final Byte CHANNEL = new Byte((byte)1);
  public static final Byte NAME = new Byte((byte)2);
}
