/*
 * One line of a wrapped text, held at position index in TextBreaker's list of lines. fit keeps the
 * line's width in Theme.textFont below breaker.maxWidth. It pulls words up from the next line
 * while there is room, pushes trailing words down when the line is too wide, and splits a single
 * word that alone is too wide. Words are cached in lines, and every edit clears the cache. The
 * next line comes from breaker.getLine(index + 1) and is created with addLine when it is missing.
 */
package unnamed;

import java.util.Vector;

/**
 * A line of text that is fitted to the available width by moving words <br>
 * to and from the next line. The value is kept as a collection of words. <br>
 */
final class WrappedText {

    /**
     * Read once when the class loads, so every instance uses the same breaker.
     */
    private static TextBreaker breaker = TextBreaker.current;

    protected final int index;

    protected final StringBuffer text;

    /**
     * Word cache built by getWords. It must be set to null after each change to text, or later
     * word moves would cut the wrong characters.
     */
    protected Vector lines;

    protected WrappedText(int index) {
        this(index, "");
    }

    protected WrappedText(int index, String initial) {
        this.index = index;
        text = new StringBuffer(initial);
    }

    protected final void insertChar(int offset, char c) {
        text.insert(offset, c);
        lines = null;
    }

    protected final void insertString(int offset, String str) {
        text.insert(offset, str);
        lines = null;
    }

    protected final void deleteChar(int offset) {
        text.deleteCharAt(offset);
        lines = null;
    }

    protected final int length() {
        return text.length();
    }

    private final Vector getWords() {
        if (lines == null) {
            lines = new Vector();
            // removeFirstWord and trimToFit cut text by token lengths, so the tokens joined
            // together must equal text exactly.
            Tokenizer tk = new Tokenizer(text.toString(), " \r\n", true);
            while (tk.hasMoreTokens()) {
                lines.addElement(tk.nextToken());
            }
        }

        return lines;
    }

    private final WrappedText getNeighbor() {
        WrappedText next = breaker.getLine(index + 1);

        if (next == null) {
            // A missing next line is created here, so callers always receive a neighbour.
            next = breaker.addLine();
        }

        return next;
    }

    private final String peekFirstWord() {
        String peek = null;

        WrappedText neighbor = getNeighbor();
        if (neighbor != null) {
            Vector words = neighbor.getWords();
            if (words.size() > 0) {
                peek = (String) words.elementAt(0);
            }
        }

        return peek;
    }

    private final void removeFirstWord() {
        WrappedText neighbor = getNeighbor();

        Vector words = neighbor.getWords();
        if (words.size() > 0) {
            String removed = (String) words.elementAt(0);
            words.removeElementAt(0);
            // The neighbour's cached word list and its text are edited together, so its cache
            // stays valid without being cleared.
            neighbor.text.delete(0, removed.length());
            insertString(text.length(), removed);
        }
    }

    private final void prependToNeighbor(String word) {
        WrappedText neighbor = getNeighbor();
        if (neighbor == null) {
            neighbor = breaker.addLine();
        }
        neighbor.insertString(0, word);
    }

    protected final boolean fit() {
        boolean modified = false;
        String initial = text.toString();
        int initialWidth = Theme.textFont.stringWidth(initial);
        if (initialWidth >= breaker.maxWidth) {
            modified = trimToFit();
        }
        else if (initialWidth < breaker.maxWidth) {
            String firstWord = peekFirstWord();
            String merged = null;
            while (firstWord != null && initialWidth < breaker.maxWidth) {
                merged = text.toString() + firstWord;
                initialWidth = Theme.textFont.stringWidth(merged);
                removeFirstWord();
                modified |= true;
                firstWord = peekFirstWord();
            }
            modified |= trimToFit();
        }

        return modified;
    }

    private final boolean trimToFit() {
        boolean modified = false;
        Vector words = getWords();

        int keepBefore = Theme.textFont.stringWidth(text.toString());
        // Words are pushed down from the end, stopping at index 1, so the first token always stays
        // on this line.
        for (int i = words.size() - 1; i > 0 && keepBefore >= breaker.maxWidth; i--) {
            String toBeChopped = (String) words.elementAt(i);

            words.removeElementAt(i);
            prependToNeighbor(toBeChopped);
            text.setLength(text.length() - toBeChopped.length());

            keepBefore = Theme.textFont.stringWidth(text.toString());
            modified |= true;
        }

        // a single word that is still too wide gets split
        if (words.size() == 1) {
            String currentText = text.toString();
            int w = Theme.textFont.stringWidth(currentText);
            if (w >= breaker.maxWidth) {
                char[] chars = new char[text.length()];
                text.getChars(0, text.length(), chars, 0);
                // Estimates the split point in proportion to width, then steps back until the
                // prefix fits. For example, 20 characters at width 150 with max 100 gives 13 to
                // start; the rest moves to the next line.
                int ix0 = (text.length() * breaker.maxWidth) / w;
                while (ix0 > 0 && Theme.textFont.charsWidth(chars, 0, ix0) > breaker.maxWidth) {
                    --ix0;
                }

                currentText = text.toString().substring(ix0);
                prependToNeighbor(currentText);
                text.setLength(ix0);
                modified |= true;
            }
        }

        // Words were removed and text was truncated directly, so the cache is cleared to be
        // rebuilt from text.
        lines = null;

        return modified;
    }
}
