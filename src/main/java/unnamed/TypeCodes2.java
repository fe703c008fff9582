/*
 * Holds shared boxed Byte constants with values 1 through 6, for code that needs Byte objects
 * rather than primitive bytes.
 */
package unnamed;

public interface TypeCodes2 {

	public Byte TYPE_1 = new Byte((byte) 1);
	public Byte TYPE_2 = new Byte((byte) 2);
	public Byte TYPE_3 = new Byte((byte) 3);
	public Byte TYPE_4 = new Byte((byte) 4);
	public Byte TYPE_5 = new Byte((byte) 5);
	public Byte TYPE_6 = new Byte((byte) 6);

}
