package unnamed;

/**
 * Readable names for the colour keys of a theme table
 */
public interface ThemeKeys extends TypeCodes2 {

	public Byte firstColor = TYPE_1;
	public Byte secondColor = TYPE_2;
	public Byte thirdColor = TYPE_3;
	public Byte fourthColor = TYPE_4;
	public Byte fifthColor = TYPE_5;
	public Byte sixthColor = TYPE_6;

}
