/*
 * Shared boxed Byte constants with values 1 to 6 and 8 to 25, usable by any class that implements
 * or references this interface. Each is a distinct object made with new, so compare them with
 * equals or byteValue rather than ==.
 */
package unnamed;

public abstract interface MessageCodes
{
	final static Byte codeOne   = new Byte((byte)1);
	final static Byte codeTwo   = new Byte((byte)2);
	final static Byte codeThree = new Byte((byte)3);
	final static Byte codeFour  = new Byte((byte)4);
	final static Byte codeFive  = new Byte((byte)5);
	final static Byte codeSix   = new Byte((byte)6);
  /**
   * No constant here holds the value 7; numbering resumes at 8.
   */
  final static Byte codeEight = new Byte((byte)8);
  final static Byte codeNine  = new Byte((byte)9);
  final static Byte codeTen   = new Byte((byte)10);
  final static Byte codeEleven = new Byte((byte)11);
  final static Byte codeTwelve = new Byte((byte)12);
  final static Byte codeThirteen = new Byte((byte)13);
  final static Byte codeFourteen = new Byte((byte)14);
  final static Byte codeFifteen = new Byte((byte)15);
  final static Byte codeSixteen = new Byte((byte)16);
  final static Byte codeSeventeen = new Byte((byte)17);
  final static Byte codeEighteen = new Byte((byte)18);
  final static Byte codeNineteen = new Byte((byte)19);
  final static Byte codeTwenty = new Byte((byte)20);
 
  final static Byte codeTwentyOne = new Byte((byte)21);
  final static Byte codeTwentyTwo = new Byte((byte)22);
  final static Byte codeTwentyThree = new Byte((byte)23);
  final static Byte codeTwentyFour = new Byte((byte)24);
  final static Byte codeTwentyFive = new Byte((byte)25);
}
