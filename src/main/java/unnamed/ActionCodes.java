/*
 * Shared boxed Byte constants for the values 1 to 7, 17 and 18, so callers can pass or compare the
 * same Byte objects instead of boxing new ones.
 */
package unnamed;

public interface ActionCodes {
	public final static  Byte ONE = new Byte((byte) 1);
	public final static  Byte TWO = new Byte((byte) 2);
	public final static  Byte THREE = new Byte((byte) 3);
	public final static  Byte FOUR = new Byte((byte) 4);
	public final static  Byte FIVE = new Byte((byte) 5);
	public final static  Byte SIX = new Byte((byte) 6);
	public final static  Byte SEVEN = new Byte((byte) 7);
	public final static  Byte SEVENTEEN = new Byte((byte) 17);
	public final static  Byte EIGHTEEN = new Byte((byte) 18);
}
