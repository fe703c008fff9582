package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Sorts the key codes of the canvas out into soft keys, game keys and typed
 * characters (multi-tap on the number keys) and passes them to its
 * {@link ListHost}. The selected index is the input mode of the number keys:
 * 2 and 3 letters by multi-tap, 1 and 5 digits.
 */
public final class KeyDispatcher implements ListPainter {

	/** Characters of the number keys 0..9 for multi-tap */
	private static final String[] KEY_CHARS = { " 0", ".,?!'\"1-()@/:_", "abc2", "def3", "ghi4", "jkl5", "mno6",
			"pqrs7", "tuv8", "wxyz9" };

	/** Time after which a multi-tap character is committed */
	private static final long TAP_TIMEOUT = 1000L;

	private ListHost listener;

	private int inputMode = 3;

	private int displayMode = 0;

	private int focusIndex = 0;

	/** The key of the pending multi-tap character, or 0 */
	private int tapKey = 0;

	private int tapIndex = 0;

	/** Whether the soft key now down has repeated (was held) */
	private boolean held = false;

	/** The key now down, or 0 */
	private int downCode = 0;

	private final Timer timer = new Timer();

	private TimerTask commitTask = null;

	public final void setListener(ListHost l) {
		this.listener = l;
	}

	/** Key press: the key code and whether it repeats */
	public final void setItemSelected(int code, boolean repeat) {
		if (listener == null) {
			return;
		}
		// only the key already down repeats; another key is a new press
		repeat &= code == downCode;
		downCode = code;
		int soft = AppConfig.findKeyIndex(code);
		if (soft >= 0) {
			commit();
			held = repeat;
			listener.softkeyDown(soft, repeat);
			return;
		}
		if (isCharKey(code)) {
			if (!repeat) {
				type(code);
			}
			return;
		}
		int action = getGameAction(code);
		if (action != 0) {
			commit();
			listener.softkeyUp(action, repeat);
		} else if (code > 0 && !repeat) {
			commit();
			listener.typeChar((char) code);
			listener.activateSelected();
		}
	}

	/** Key release */
	public final void setScrollOffset(int code) {
		downCode = 0;
		if (listener == null) {
			return;
		}
		int soft = AppConfig.findKeyIndex(code);
		if (soft >= 0) {
			if (!held) {
				listener.softkeyPressed(soft);
			}
			held = false;
			return;
		}
		if (isCharKey(code)) {
			return;
		}
		int action = getGameAction(code);
		if (action != 0) {
			listener.softkeyAction(action);
		}
	}

	private static boolean isCharKey(int code) {
		return (code >= Canvas.KEY_NUM0 && code <= Canvas.KEY_NUM9) || code == Canvas.KEY_STAR
				|| code == Canvas.KEY_POUND;
	}

	private int getGameAction(int code) {
		if (listener instanceof Canvas) {
			try {
				return ((Canvas) listener).getGameAction(code);
			} catch (IllegalArgumentException e) {
				return 0;
			}
		}
		return 0;
	}

	/** Types the character of a number key, cycling through its letters on repeated taps */
	private synchronized void type(int code) {
		if (inputMode == 1 || inputMode == 5 || code == Canvas.KEY_STAR || code == Canvas.KEY_POUND) {
			commit();
			listener.typeChar((char) code);
			listener.activateSelected();
			return;
		}
		String chars = KEY_CHARS[code - Canvas.KEY_NUM0];
		if (code == tapKey) {
			tapIndex = (tapIndex + 1) % chars.length();
		} else {
			commit();
			tapKey = code;
			tapIndex = 0;
		}
		listener.typeChar(chars.charAt(tapIndex));
		if (commitTask != null) {
			commitTask.cancel();
		}
		commitTask = new TimerTask() {
			public void run() {
				commit();
			}
		};
		timer.schedule(commitTask, TAP_TIMEOUT);
	}

	/** Commits the pending multi-tap character, if any */
	private synchronized void commit() {
		if (commitTask != null) {
			commitTask.cancel();
			commitTask = null;
		}
		if (tapKey != 0) {
			tapKey = 0;
			tapIndex = 0;
			if (listener != null) {
				listener.activateSelected();
			}
		}
	}

	/** Height of the input-mode indicator row */
	public final int getItemCount() {
		return Theme.smallFont.height + 2;
	}

	/** Draws the input-mode indicator row */
	public final void drawItem(Graphics g, int itemId, int itemY, int listWidth, String focusTag) {
		g.setColor(Theme.secondaryColor);
		Theme.smallFont.drawString(g, inputMode == 1 || inputMode == 5 ? "123" : "abc", listWidth, itemY + 1,
				Graphics.RIGHT | Graphics.TOP);
	}

	public final int getSelectedIndex() {
		return inputMode;
	}

	public final void setSelectedIndex(int value) {
		commit();
		inputMode = value;
	}

	public final void setFocusIndex(int value) {
		focusIndex = value;
	}

	/** Turning it off ends a screen's own input mode: the keys give letters again */
	public final void setEnabled(boolean state) {
		commit();
		if (!state) {
			inputMode = 3;
		}
	}

	public final void setDisplayMode(int mode) {
		displayMode = mode;
	}

	/** Event 4 commits the pending character and makes the number keys give digits */
	public final void sendEvent(int event) {
		commit();
		if (event == 4) {
			inputMode = 5;
		}
	}

	public final String toString() {
		return "Keys" + inputMode + "/" + displayMode + "/" + focusIndex;
	}
}
