package unnamed;

import java.util.Vector;

/**
 * The lines of a text broken to a width: each {@link WrappedText} is one line,
 * numbered by its position, and moves words to and from the next line.
 */
final class TextBreaker {

    /** The breaker of the text being edited */
    static final TextBreaker current = new TextBreaker();

    /** Width available to a line, in pixels */
    int maxWidth = 0;

    private final Vector lines = new Vector();

    /** Returns the line with the given number, or null if there is none */
    final WrappedText getLine(int index) {
        return index < lines.size() ? (WrappedText) lines.elementAt(index) : null;
    }

    /** Adds an empty line at the end and returns it */
    final WrappedText addLine() {
        WrappedText line = new WrappedText(lines.size());
        lines.addElement(line);
        return line;
    }

    /** Drops all the lines and sets the width */
    final void reset(int width) {
        lines.removeAllElements();
        maxWidth = width;
    }
}
