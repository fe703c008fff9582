package unnamed;

public class Base64 {

  private static char[] alphabet = new char[64];
  private static byte[] decodeTable;
  
  /** initialize the alphabet and the decode table */
  static {
    int alphabetIndex = 0;
    for (char ch = 'A'; ch <= 'Z'; ch++) {
      alphabet[alphabetIndex++] = ch;
    }
    for (char ch = 'a'; ch <= 'z'; ch++) {
      alphabet[alphabetIndex++] = ch;
    }
    for (char ch = '0'; ch <= '9'; ch++) {
      alphabet[alphabetIndex++] = ch;
    }
    alphabet[alphabetIndex++] = '+';
    alphabet[alphabetIndex++] = '/';
    
    decodeTable = new byte[128];
    for (int i = 0; i < decodeTable.length; i++) {
      decodeTable[i] = (byte) -1;
    }
    for (int i = 0; i < 64; i++) {
      decodeTable[alphabet[i]] = (byte) i;
    }
  }

  private Base64() {
  }

  /**
   * Encodes an array of bytes into Base64
   * @param input the bytes to be encoded
   * @return a character array containing the Base64 representation of the given data
   */
  public static char[] encode(byte[] input) {
    return encode(input, input.length);
  }

  /**
   * Encodes an array of bytes into Base64
   * @param inputBytes the bytes to be encoded
   * @param length the length of data to be encoded
   * @return a character array containing the Base64 representation of the given data
   */
  public static char[] encode(byte[] inputBytes, int length) {
    char[] outputBytes = new char[((length + 2) / 3) * 4];
    int inputIndex = 0;
    int outputIndex = 0;

    while (inputIndex < length) {
      int b1 = inputBytes[inputIndex++] & 0xff;

      int b2 = inputIndex < length ? inputBytes[inputIndex++] & 0xff : 0;

      int b3 = inputIndex < length ? inputBytes[inputIndex++] & 0xff : 0;

      int e1 = b1 >>> 2;
      int e2 = ((b1 & 0x3) << 4) | (b2 >>> 4);
      int e3 = ((b2 & 0xf) << 2) | (b3 >>> 6);
      int e4 = b3 & 0x3f;

      outputBytes[outputIndex++] = alphabet[e1];
      outputBytes[outputIndex++] = alphabet[e2]; 
      outputBytes[outputIndex] = outputIndex < ((length * 4 + 2) / 3) ? alphabet[e3] : '=';
      outputIndex++;
      outputBytes[outputIndex] = outputIndex < ((length * 4 + 2) / 3) ? alphabet[e4] : '=';
      outputIndex++;
    }
    
    return outputBytes;
  }
}
