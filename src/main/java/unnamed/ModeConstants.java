/*
 * Boxed Byte constants 1 to 4, plus aliases that point at the same objects, so SUCCESS == ONE and
 * the other alias pairs hold by reference.
 */
package unnamed;

public interface ModeConstants {
	public final static  Byte ONE = new Byte((byte) 1);
	public final static  Byte TWO = new Byte((byte) 2);
	public final static  Byte THREE = new Byte((byte) 3);
	public final static  Byte FOUR = new Byte((byte) 4);

	public final static  Byte SUCCESS = ONE;
	public final static  Byte USER_ID = TWO;
	public final static  Byte SESSION_ID = THREE;
	public final static  Byte ERROR_TEXT = FOUR;
}
