/*
 * A text entry screen that hosts the TextEditor instance. setEntry stores the text and the kind of
 * entry and arms pendingInit, so the next attach loads that text into the editor with the caret at
 * the end. Painting stacks the inherited items, an optional header with the text length, the
 * editor and a scrollbar. Keys and pointer presses go to the editor and repaint only when it
 * reports a change, while setEditing and commandAction carry the text through a native TextBox and
 * back.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

public class TextEditScreen extends Panel implements CommandListener
{
	protected final HeaderBar scrollHeader;
	public final TextEditor editor;
	/**
	 * Cleared by beginEdit; while it is false, attaching again keeps whatever the editor holds
	 * instead of reloading the text.
	 */
	protected boolean pendingInit;
	/**
	 * True while a native text box is open, so setEditing(true) does not open a second one.
	 */
	protected boolean editing;
	protected String text;
	private boolean showCount;
	/** Kind of text entry: the options MenuBuilder.optionsMenu offers for it, -1 for none */
	protected int exitIdx = -1;

	public TextEditScreen(int options, boolean showCount)
	{
		super(options);
		this.pendingInit = true;
		this.editing = false;
		this.showCount = false;
		this.editor = TextEditor.getInstance();
		setRightLabel(Messages.editLabel);
		this.showCount = showCount;
		this.scrollHeader = new HeaderBar();
	}

	/** Prepares the screen to take a new text of the given kind */
	public final TextEditScreen setEntry(String text, int exitIdx)
	{
		this.text = (text == null) ? "" : text;
		this.exitIdx = exitIdx;
		this.pendingInit = true;
		this.editing = false;
		return this;
	}

	/** Offers what can be done with the text */
	protected void onOptions()
	{
		// A negative kind means no options menu.
		if (exitIdx >= 0)
			navigateTo(UiFactory.createListForm(Messages.optionsTitle, MenuBuilder.optionsMenu(this, exitIdx), items));
	}

	public SliderLayout onEnter(Panel prev) {
		return SliderLayout.leftPanel(true, getContentHeight());
	}

	public SliderLayout onLeave(Panel next) {
		return SliderLayout.rightPanel(true, getContentHeight());
	}

	protected void onAttach()
	{
		if (this.pendingInit) {
			beginEdit();
		}
		editor.setFocused(true);
	}

	protected final void beginEdit()
	{
		pendingInit = false;
		// The margin is taken on both sides; with width 240 and margin 4 the editor gets 232.
		editor.setWidth(width - (Theme.textMargin << 1));
		editor.setText(text);
		if ((text != null) && (text.length() > 0))
			editor.setCaretPosition(text.length());
	}

	protected final void onSizeChanged()
	{
		editor.setWidth(width - (Theme.textMargin << 1));
	}

	protected final void paintContent(Graphics g)
	{
		int top = paintItems(g);
		int y = top;
		if (scrollHeader != null) {
			int headerHeight = scrollHeader.getHeight(width);
			if (headerHeight > 0) {
				String size = this.showCount ? String.valueOf(editor.getTextLength()) : "";
				g.translate(0, top);
				scrollHeader.paint(g, width, headerHeight, size);
				g.translate(0, -top);
				y += headerHeight;
			}
		}
		editor.paint(g, Theme.textMargin, y, height - y);
		int scrollHeight = height - y - Theme.scrollbarWidth;
		g.setColor(Theme.scrollTrackColor);
		g.fillRect(width - Theme.scrollbarWidth, y, Theme.scrollbarWidth, scrollHeight);
		int lines = editor.getLineCount();
		if (lines > 0) {
			int scrollerHeight = scrollHeight >> 3;
			g.setColor(Theme.scrollThumbColor);
			g.fillRect(width - Theme.scrollbarWidth, y + editor.getFirstVisibleLine() * (scrollHeight - scrollerHeight) / lines, Theme.scrollbarWidth, scrollerHeight);
		}
	}

	protected final void onKeyLeft(boolean extend)
	{
		if (editor.moveLeft(extend))
			repaintAll();
	}

	protected final void onKeyRight(boolean extend) {
		if (editor.moveRight())
			repaintAll();
	}

	protected final void onKeyUp(boolean extend) {
		if (editor.moveUp(extend))
			repaintAll();
	}

	protected final void onKeyDown(boolean extend) {
		if (editor.moveDown())
			repaintAll();
	}

	protected final void onCharTyped(char ch)
	{
		if (editor.isComposing()) {
			refresh();
		}
		if (editor.insertChar(ch))
			repaintAll();
	}

	protected final void onSelectPressed()
	{
		if (editor.commit())
			repaintAll();
	}

	protected final void onLeftKeyDown(boolean long_press)
	{
		// A short press on a touch device while not composing toggles case; any long press asks
		// for confirmation; other presses act as the right key.
		if ((supportsTouch) && (!editor.isComposing()) && (!long_press))
		{
			toggleCase(long_press);

			if (editor.isComposing())
				refresh();
		}
		else if (long_press)
		{
			navigateTo(new ButtonItem(Messages.editLongPressPrompt, NavigationAction.forPrevIndexCleared(30), NavigationAction.BACK));
		}
		else
			onRightKey();
	}

	protected final void toggleCase(boolean long_press)
	{
		if ((!editor.isComposing()) && (editor.toggleMode(true, long_press)))
			repaintAll();
	}

	protected final void onLeftKey()
	{
	}

	protected final String getRightLabel()
	{
		// This matches onLeftKeyDown: the touch label shows only while a short press would toggle
		// case.
		return (Panel.supportsTouch) && (!editor.isComposing()) ? Messages.editTouchLabel : super.getRightLabel();
	}

	protected final void setEditing(boolean editing)
	{
		if (!editing) {
			this.editing = false;
		} else if (!this.editing) {
			this.editing = true;
			ActionItem.openTextBox(this);
		}
	}

	public void commandAction(Command c, Displayable d)
	{
		// Only OK copies the text and caret back and returns to the default screen before the
		// relayout; other commands just repaint.
		if (c == ActionItem.okCommand) {
			TextBox tb = (TextBox)d;
			String text = tb.getString();
			int caretPos = tb.getCaretPosition();
			this.editor.setText(text);
			this.editor.setCaretPosition(caretPos);
			Controller.getInstance().showDefaultScreen();
			this.editor.updateLayout();
		}
		repaintAll();
	}

	protected void layoutEditor(int width, int height) {
		super.layoutEditor(width, height);
		// The editor is placed below the content and the header.
		this.editor.setBounds(Theme.textMargin, getContentHeight() + this.scrollHeader.getHeight(this.width), width, height);
		repaintAll();
	}

	protected void pointerPressed(int x, int y) {
		if (this.editor.pointerPressed(x, y))
			repaintAll();
	}
}
