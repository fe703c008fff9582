/*
 * Splits a byte stream into logical property-style lines, reading up to 2048 bytes at a time into
 * inputBuffer and building each line in lineBuffer, which callers read up to the returned length;
 * each byte becomes one char.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

class PropertiesLineReader {
  byte[] inputBuffer = new byte[2048];
  char[] lineBuffer = new char['Ѐ'];
  int bufferLength = 0;
  int bufferPos = 0;
  InputStream inputStream;

  public PropertiesLineReader(InputStream inputStream) {
    this.inputStream = inputStream;
  }

  /**
   * Reads the next logical line (comments and blank lines skipped, backslash
   * continuations joined) into lineBuffer and returns its length, or -1 at the end of the stream.
   */
  int readLine()
      throws IOException {
    int precedingBackslash = 0;

    int skipLineFeed = 0;

    int isCommentLine = 0;
    int skipWhiteSpace = 1;
    int appendedLineBegin = 0;
    int isNewLine = 1;
    int length = 0;
    while (true) {
      int newLength;
      // At end of stream a pending non-comment line is still returned rather than dropped.
      if (bufferPos >= bufferLength) {
        bufferLength = inputStream.read(inputBuffer);
        bufferPos = 0;
        if (bufferLength <= 0) {
          if ((length != 0) && (isCommentLine == 0)) {
            return length;
          }
          return -1;
        }
      }
      int c = 0xFF & inputBuffer[bufferPos++];
      if (skipLineFeed != 0) {
        skipLineFeed = 0;
        if (c == 10) {
          continue;
        }
      }
      if (skipWhiteSpace != 0) {
        if ((c != 32) && (c != 9) && (c != 12)) {
          // A line break met while skipping leading whitespace is a blank line and is skipped,
          // except right after a continuation, where it ends the joined line.
          if ((appendedLineBegin == 0) && ((c == 13) || (c == 10))) {
            continue;
          }
          skipWhiteSpace = 0;
          appendedLineBegin = 0;
        }
          else {
          continue;
        }
      }
      if (isNewLine != 0) {
        isNewLine = 0;
        // A '#' or '!' as the first non-blank char marks a comment, whose chars are dropped until
        // its line break resets the state.
        if ((c == 35) || (c == 33)) {
          isCommentLine = 1;
          continue;
        }
      }
      if ((c != 10) && (c != 13)) {
        lineBuffer[(length++)] = ((char) c);
        if (length == lineBuffer.length) {
          newLength = 2 * lineBuffer.length;
          // Doubling can overflow int; a negative size is clamped to Integer.MAX_VALUE.
          if (newLength < 0) {
            newLength = 2147483647;
          }
          char[] grown = new char[newLength];
          System.arraycopy(lineBuffer, 0, grown, 0, lineBuffer.length);
          lineBuffer = grown;
        }

        if (c == 92) {
          // Toggling tracks backslash parity: for a line ending in two backslashes the second
          // resets the flag, so the line is not continued.
          precedingBackslash = precedingBackslash == 0 ? 1 : 0;
        } else {
          precedingBackslash = 0;
        }
      } else if ((isCommentLine == 0) && (length != 0)) {
        if (bufferPos >= bufferLength) {
          bufferLength = inputStream.read(inputBuffer);
          bufferPos = 0;
          if (bufferLength <= 0) {
            return length;
          }
        }
        // An odd trailing backslash is removed and the next line's leading whitespace skipped;
        // after a CR, skipLineFeed drops the LF of a CRLF pair.
        if (precedingBackslash != 0) {
          length--;
          skipWhiteSpace = 1;
          appendedLineBegin = 1;
          precedingBackslash = 0;
          if (c != 13) {
            continue;
          }
          skipLineFeed = 1;
        } else {
          return length;
        }
      } else {
        isCommentLine = 0;
        isNewLine = 1;
        skipWhiteSpace = 1;
        length = 0;
      }
    }
  }

}
