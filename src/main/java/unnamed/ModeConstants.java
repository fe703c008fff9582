package unnamed;

public interface ModeConstants {
	public final static  Byte ONE = new Byte((byte) 1);
	public final static  Byte TWO = new Byte((byte) 2);
	public final static  Byte THREE = new Byte((byte) 3);
	public final static  Byte FOUR = new Byte((byte) 4);
}
