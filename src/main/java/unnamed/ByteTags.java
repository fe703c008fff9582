/*
 * Defines seven shared Byte constants, valued one through seven, for use as hashtable keys by any
 * implementing or referencing class.
 */
package unnamed;

/**
 * Readable names for byte keys in hashtables
 */
public interface ByteTags
{
	/**
	 * Built with new Byte, so lookups match on equal value rather than on object identity.
	 */
	public static final Byte tagOne= new Byte((byte)1);
	public static final Byte tagTwo= new Byte((byte)2);
	public static final Byte tagThree= new Byte((byte)3);
	public static final Byte tagFour= new Byte((byte)4);
	public static final Byte tagFive= new Byte((byte)5);
	public static final Byte tagSix= new Byte((byte)6);
	public static final Byte tagSeven= new Byte((byte)7);
}
