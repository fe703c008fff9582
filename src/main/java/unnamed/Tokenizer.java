/*
 * Splits a string into tokens separated by any character from a delimiter set, optionally
 * returning each delimiter as a one-character token. A single cursor, pos, is shared:
 * hasMoreTokens skips delimiters when they are not returned, nextToken reads from pos, and
 * countTokens scans ahead from pos without moving it.
 */
package unnamed;

public final class Tokenizer {
  private int pos;
  private final String text;
  private final int length;
  private String delimiters;
  private final boolean returnDelims;

  public Tokenizer(final String text) {
    this(text, " \t\n\r\f", false);
  }

  public Tokenizer(final String text, final String delimiters, final boolean returnDelims) {
    this.length = text.length();
    this.text = text;
    this.delimiters = delimiters;
    this.returnDelims = returnDelims;
    this.pos = 0;
  }

  public boolean hasMoreTokens() {
    if (!returnDelims) {
      while ((this.pos < length) && (delimiters.indexOf(text.charAt(pos)) >= 0))
        pos++;
    }

    return pos < length;
  }

  public String nextToken() {
    // When delimiters are returned, a single delimiter character is a token on its own; otherwise
    // the whole run of delimiters is skipped.
    if ((pos < length) && (delimiters.indexOf(text.charAt(pos)) >= 0)) {
      if (returnDelims)
        return text.substring(pos, ++pos);

      while ((++pos < length) && (delimiters.indexOf(text.charAt(pos)) >= 0))
        ;
    }
    if (pos < length) {
      final int start = pos;

      while ((++pos < length) && (delimiters.indexOf(text.charAt(pos)) < 0))
        ;

      return text.substring(start, pos);
    }

    // Null once the text is exhausted.
    return null;
  }

  public int countTokens() {
    int tokenCount = 0;
    int delimCount = 0;
    boolean inToken = false;
    int i = this.pos;

    while (i < length) {
      // Each delimiter is counted singly, matching nextToken returning one character per
      // delimiter.
      if (delimiters.indexOf(text.charAt(i++)) >= 0) {
        if (inToken) {
          tokenCount++;
          inToken = false;
        }
        delimCount++;
      } else {
        inToken = true;

        while ((i < length) && (delimiters.indexOf(text.charAt(i)) < 0))
          i++;
      }
    }

    if (inToken)
      tokenCount++;

    return returnDelims ? tokenCount + delimCount : tokenCount;
  }

  public static String[] split(final String text, final String delimiters, final boolean returnDelims) {
    final Tokenizer tokenizer = new Tokenizer(text, delimiters, returnDelims);
    // The array is sized by countTokens, so "a,,b" with "," gives 2 entries, or 4 when delimiters
    // are returned.
    final String[] tokens = new String[tokenizer.countTokens()];

    int i = 0;

    while (tokenizer.hasMoreTokens())
      tokens[i++] = tokenizer.nextToken();

    return tokens;
  }
}
