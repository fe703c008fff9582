package unnamed;

/**
 * Readable names for the flag keys of the theme settings table (message type 53),
 * distinct from the colour keys of {@link ThemeKeys}
 */
public interface BoolKeys {
	public static final Byte USE_LOCAL = new Byte((byte) 20);
	public static final Byte SAVE = new Byte((byte) 21);
}
