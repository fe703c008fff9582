package unnamed;

/**
 * Static instance of the default status flag.
 */
public interface StatusTypes {

	public static final Byte FLAG_DEFAULT = new Byte((byte) 1);

} // end StatusTypes
