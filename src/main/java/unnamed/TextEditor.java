package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Graphics;

/**
 * A multi-line text editor fed by the multi-tap keys. A typed character stays
 * pending (composing) until it is committed: the next tap of the same key
 * replaces it, a commit fixes it. The editor of the chat, the text screens and
 * the form fields; the shared instance is {@link #getInstance()}.
 */
public final class TextEditor {

	private static TextEditor instance = null;

	/** The shared editor */
	public static final TextEditor getInstance() {
		if (instance == null) {
			instance = new TextEditor();
		}
		return instance;
	}

	/** A new editor of its own */
	public static final TextEditor create() {
		return new TextEditor();
	}

	private static final CachedFont font = Theme.bodyText;

	private final StringBuffer text = new StringBuffer();

	/** Caret position: characters before it */
	private int caret = 0;

	/** Whether the character before the caret is still pending */
	private boolean composing = false;

	private boolean active = true;

	private boolean focused = false;

	/** Whether a typed character stays pending for the next tap of its key */
	private boolean multiTap = true;

	/** Whether typed letters are made capitals */
	private boolean upperCase = false;

	/** Area of the editor on its screen */
	private int left = 0, top = 0, width = 0, height = 0;

	/** Start offsets of the wrapped lines */
	private int[] lineStarts = new int[] { 0 };

	private int lineCount = 1;

	private int firstVisibleLine = 0;

	private TextEditor() {
	}

	/* --- content --- */

	public final String getText() {
		return text.toString();
	}

	public final void setText(String s) {
		text.setLength(0);
		if (s != null) {
			text.append(s);
		}
		caret = text.length();
		composing = false;
		updateLayout();
	}

	public final boolean isEmpty() {
		return text.length() == 0;
	}

	public final int getCount() {
		return text.length();
	}

	public final int getTextLength() {
		return text.length();
	}

	/** Empties the editor */
	public final void clear() {
		setText(null);
		firstVisibleLine = 0;
	}

	/** Empties the editor; true if it had text */
	public final boolean reset() {
		boolean had = !isEmpty();
		clear();
		return had;
	}

	/* --- typing --- */

	/** Types a character: it replaces the pending one, else it is inserted at the caret */
	public final boolean insertChar(char c) {
		if (!active) {
			return false;
		}
		if (upperCase) {
			c = Character.toUpperCase(c);
		}
		if (composing && caret > 0) {
			text.setCharAt(caret - 1, c);
		} else {
			text.insert(caret, c);
			caret++;
		}
		composing = multiTap;
		updateLayout();
		return true;
	}

	/** Whether a typed character is still pending */
	public final boolean isComposing() {
		return composing;
	}

	/** Commits the pending character; true if there was one */
	public final boolean commit() {
		if (composing) {
			composing = false;
			return true;
		}
		return false;
	}

	/** Deletes the character before the caret, or on a long press the whole text */
	public final boolean delete(boolean longClick) {
		composing = false;
		if (longClick) {
			return clear(true);
		}
		if (caret == 0) {
			return false;
		}
		text.deleteCharAt(--caret);
		updateLayout();
		return true;
	}

	/** Deletes the whole text; true if there was any */
	public final boolean clear(boolean longClick) {
		if (isEmpty()) {
			return false;
		}
		clear();
		return true;
	}

	/** Commits the pending character and deletes the one before the caret (the C key; extend: the whole text), or moves the caret back */
	public final boolean advance(boolean forward, boolean extend) {
		boolean changed = commit();
		if (forward) {
			return delete(extend) || changed;
		}
		return moveLeft(extend) || changed;
	}

	/* --- input mode --- */

	/** Whether a typed character stays pending (multi-tap) or is fixed at once */
	public final void setMultiTap(boolean multiTap) {
		commit();
		this.multiTap = multiTap;
	}

	/**
	 * Switches between small and capital letters, or on a long press between
	 * letters and digits on the number keys.
	 */
	public final boolean toggleMode(boolean forward, boolean longPress) {
		commit();
		if (longPress) {
			ListPainter keys = Controller.getInstance().getScreen();
			keys.setSelectedIndex(keys.getSelectedIndex() == 5 ? 3 : 5);
		} else {
			upperCase = !upperCase;
		}
		return true;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final void setFocused(boolean focused) {
		this.focused = focused;
	}

	/* --- caret --- */

	public final void setCaretPosition(int position) {
		caret = Math.max(0, Math.min(position, text.length()));
		composing = false;
		scrollToCaret();
	}

	public final void setCursor(int position) {
		setCaretPosition(position);
	}

	public final boolean moveLeft(boolean extend) {
		composing = false;
		if (caret > 0) {
			caret--;
			scrollToCaret();
			return true;
		}
		return false;
	}

	public final boolean moveRight() {
		boolean changed = commit();
		if (caret < text.length()) {
			caret++;
			scrollToCaret();
			return true;
		}
		return changed;
	}

	public final boolean moveUp(boolean extend) {
		composing = false;
		int line = lineOf(caret);
		if (line == 0) {
			return false;
		}
		caret = offsetAt(line - 1, xOf(caret));
		scrollToCaret();
		return true;
	}

	public final boolean moveDown() {
		composing = false;
		int line = lineOf(caret);
		if (line >= lineCount - 1) {
			return false;
		}
		caret = offsetAt(line + 1, xOf(caret));
		scrollToCaret();
		return true;
	}

	/* --- layout --- */

	public final void setWidth(int width) {
		if (this.width != width) {
			this.width = width;
			updateLayout();
		}
	}

	public final void setBounds(int x, int y, int w, int h) {
		this.left = x;
		this.top = y;
		this.height = h;
		setWidth(w);
	}

	public final int getLineCount() {
		return lineCount;
	}

	public final int getFirstVisibleLine() {
		return firstVisibleLine;
	}

	/** Wraps the text to the width again */
	public final void updateLayout() {
		int n = text.length();
		int count = 0;
		int[] starts = new int[8];
		int start = 0;
		while (true) {
			if (count == starts.length) {
				int[] more = new int[count << 1];
				System.arraycopy(starts, 0, more, 0, count);
				starts = more;
			}
			starts[count++] = start;
			int end = lineEnd(start, n);
			if (end >= n) {
				break;
			}
			start = text.charAt(end) == '\n' ? end + 1 : end;
		}
		lineStarts = starts;
		lineCount = count;
		scrollToCaret();
	}

	/** End (exclusive) of the line starting at start */
	private int lineEnd(int start, int n) {
		int w = 0;
		int lastSpace = -1;
		for (int i = start; i < n; i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				return i;
			}
			w += font.charWidth(c);
			if (width > 0 && w > width && i > start) {
				return lastSpace > start ? lastSpace + 1 : i;
			}
			if (c == ' ') {
				lastSpace = i;
			}
		}
		return n;
	}

	private int lineOf(int offset) {
		int line = 0;
		while (line + 1 < lineCount && lineStarts[line + 1] <= offset) {
			line++;
		}
		return line;
	}

	private int lineStop(int line) {
		if (line + 1 < lineCount) {
			int stop = lineStarts[line + 1];
			return stop > lineStarts[line] && text.charAt(stop - 1) == '\n' ? stop - 1 : stop;
		}
		return text.length();
	}

	private int xOf(int offset) {
		int line = lineOf(offset);
		int start = lineStarts[line];
		return font.stringWidth(text.toString().substring(start, offset));
	}

	/** Offset nearest to x on the line */
	private int offsetAt(int line, int x) {
		int start = lineStarts[line];
		int stop = lineStop(line);
		int w = 0;
		for (int i = start; i < stop; i++) {
			int cw = font.charWidth(text.charAt(i));
			if (w + (cw >> 1) >= x) {
				return i;
			}
			w += cw;
		}
		return stop;
	}

	private void scrollToCaret() {
		int line = lineOf(caret);
		int visible = height > 0 ? Math.max(1, height / font.height) : Integer.MAX_VALUE;
		if (line < firstVisibleLine) {
			firstVisibleLine = line;
		} else if (visible != Integer.MAX_VALUE && line >= firstVisibleLine + visible) {
			firstVisibleLine = line - visible + 1;
		}
		if (firstVisibleLine >= lineCount) {
			firstVisibleLine = Math.max(0, lineCount - 1);
		}
	}

	/* --- pointer --- */

	/** Puts the caret at a point of the editor area given by setBounds */
	public final boolean pointerPressed(int x, int y) {
		if (y < top || x < left) {
			return false;
		}
		return placeCaret(x - left, y - top);
	}

	/** Puts the caret at a point; the editor starts at the given top */
	public final boolean handlePointer(int type, int editorTop, int x, int y) {
		if (y < editorTop) {
			return false;
		}
		return placeCaret(x - Theme.margin, y - editorTop);
	}

	private boolean placeCaret(int x, int y) {
		int line = Math.min(lineCount - 1, firstVisibleLine + y / font.height);
		int offset = offsetAt(line, x);
		if (offset == caret && !composing) {
			return false;
		}
		composing = false;
		caret = offset;
		return true;
	}

	/* --- painting --- */

	/** Paints the visible lines with the caret in the given area */
	public final void paint(Graphics g, int x, int y, int h) {
		if (h > 0 && h != height) {
			height = h;
			scrollToCaret();
		}
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(x, y, width + 1, h);
		int caretLine = lineOf(caret);
		int lineY = y;
		for (int line = firstVisibleLine; line < lineCount && lineY < y + h; line++) {
			int start = lineStarts[line];
			int stop = lineStop(line);
			String s = text.toString().substring(start, stop);
			g.setColor(Theme.textColor);
			font.drawString(g, s, x, lineY, Graphics.LEFT | Graphics.TOP);
			if (line == caretLine) {
				int caretX = x + font.stringWidth(s.substring(0, Math.min(caret - start, s.length())));
				if (composing && caret > start) {
					int charWidth = font.charWidth(text.charAt(caret - 1));
					g.setColor(Theme.highlightColor);
					g.drawRect(caretX - charWidth, lineY, charWidth, font.height - 1);
				} else if (focused || active) {
					g.setColor(Theme.accentColor);
					g.drawLine(caretX, lineY, caretX, lineY + font.height - 1);
				}
			}
			lineY += font.height;
		}
		g.setClip(cx, cy, cw, ch);
	}

	public final void draw(Graphics g, int x, int y, int h) {
		paint(g, x, y, h);
	}
}
