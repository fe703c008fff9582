/*
 * Shared boxed byte constants one and two, available to implementing classes.
 */
package unnamed;

public interface ValueConstants {
	static final Byte VALUE_ONE = new Byte((byte) 1);
	static final Byte VALUE_TWO = new Byte((byte) 2);
}
