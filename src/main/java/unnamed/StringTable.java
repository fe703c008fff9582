/*
 * Named table of strings kept as parallel arrays. Each entry's chars store the string twice, back
 * to back, beside its length and width.
 */
package unnamed;

public final class StringTable {

    public final char[][] chars;
    public final int[] lengths;
    public final int[] widths;
    public final String name;

    public StringTable(String name, String[] strings) {
        this.name = name;

        this.chars = new char[strings.length][];
        this.lengths = new int[strings.length];
        this.widths = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            // Entries equal to "$special$" keep null chars and a zero length and width.
            if (strings[i].equals("$special$")) {
                continue;
            } // Special mark.

            this.lengths[i] = strings[i].length();
            this.chars[i] = new char[this.lengths[i] << 1];
            // Gives 500 for strings longer than one character and 0 otherwise, e.g. "ab" gives
            // 1000 >> 1 = 500.
            this.widths[i] = (this.lengths[i] > 1 ? 1000 : 0) >> 1;
            strings[i].getChars(0, this.lengths[i], this.chars[i], 0);
            strings[i].getChars(0, this.lengths[i], this.chars[i], this.lengths[i]);
        }
    }
}
