package unnamed;

public interface ProtocolCodes {
	public final static Byte codeOne = new Byte((byte) 1);
	public final static Byte codeTwo = new Byte((byte) 2);
}
