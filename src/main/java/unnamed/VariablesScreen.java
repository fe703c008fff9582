/*
 * Shows a text in a ruled, scrollable view with a one-pixel scroll marker on the right.
 * updateLayout wraps the text to the width and computes the scroll range in whole lines. Painting
 * translates by scrollOffset, and the key and drag handlers keep that offset between 0 and
 * contentHeight before repainting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Screen that shows scrollable variables info text
 */
public class VariablesScreen extends Panel {

	protected TextWrapper textView;
	
	private int scrollOffset = 0;
	
	private int contentHeight = 0;
	
	private int lineHeight = 0;
	
	/**
	 * Stays false until the first updateLayout, so that layout starts scrolled to the end. Each
	 * later layout resets to the top.
	 */
	private boolean firstLoad = false;
  
  String text;
    	
	public VariablesScreen(final String msg) {
		super(100);

    setLabel("Variables Info");
		setLeftLabel(Messages.MSG_N);
		setRightLabel(Messages.MSG_U);
		setItem(EmptyLabel.getInstance());
		
    textView = new TextWrapper(Theme.variablesFont, 4);
      
    lineHeight = textView.getLineHeight();

    text = msg;
	}
  
	protected final void onAttach() {
  	updateLayout();
  }
	
	/**
   * Updates textview and scrollbar parameters for current
   * text and screen dimensions
   */
  private final void updateLayout() {
    textView.setText(text == null ? "" : text, this.width - 2);
    contentHeight = textView.getHeight() - this.height;
    if (contentHeight > 0) contentHeight = contentHeight + (lineHeight -
    		(contentHeight % lineHeight));
    if (contentHeight < 0) contentHeight = 0;
    scrollOffset = (firstLoad) ? 0 : contentHeight;
    firstLoad = true;
  }
	
	protected final void onSizeChanged() {
    updateLayout();
  }
  
  protected final void paintContent(final Graphics p) {    
    // clear background
  	p.setColor(Theme.variablesBackground);
    p.fillRect(0, 0, this.width, this.height);
    
  	// paint items here at the top
    final int itemsHeight = paintItems(p);
    
    // translate painter
    p.translate(0, itemsHeight);
    
    // paint scroll bar
    final int textHeight = textView.getHeight();
    final int viewPortHeight = this.height - itemsHeight;
    
    int contentWidth = 0;
    if (textHeight > height) {
      final int scrollerHeight = height >> 3;
    	// This is only computed when the text exceeds the height, so contentHeight is positive
    	// here. For example, offset 36 of 36 with a viewport of 160 and a marker of 20 puts the
    	// marker at 140.
    	final int scrollerPos =
          scrollOffset * (viewPortHeight - scrollerHeight) 
              /
          contentHeight;
    	p.setColor(Theme.variablesScrollColor);
    	p.drawLine(this.width - 1, scrollerPos, this.width - 1,
    			scrollerPos + scrollerHeight);
    	contentWidth = 1;
    }
  
    // clip
    p.clipRect(0, 0, this.width - contentWidth, viewPortHeight);
    // After this shift, getClipY reports scrollOffset, so the ruling loop below draws every line
    // height down to the bottom of the visible area.
    p.translate(0, -scrollOffset);
  
    // this is top of screen
    final int top = p.getClipY();
    
    // this is first line
    final int first_line = textView.getLineHeight();
    
    // this is last visible line line
    final int last_line = top + p.getClipHeight();
    
    // this is bottom of details
    final int bottom = textHeight;
    
 
    // Paint background and border
    p.setColor(Theme.variablesBackground);
    p.fillRect(0, 0, this.width - contentWidth, bottom);
    p.drawRect(0, 0, this.width - contentWidth, bottom);
    p.setColor(Theme.variablesTextColor);
   
    p.setStrokeStyle(Graphics.DOTTED);
    // draw dotted ruling lines
    for (int i = first_line; i < last_line; i += first_line) {
      p.drawLine(1, i, this.width - 2, i);          
    }
    p.setStrokeStyle(Graphics.SOLID);
    
    // paint text lines itself
    textView.paint(p);
  }

	protected final void onKeyUp(final boolean repeat) {
  	if (scrollOffset > 0) {
      scrollOffset -= lineHeight;
      repaintAll();	
    }  		
  }

  protected final void onKeyDown(final boolean repeat) {
    if (scrollOffset < contentHeight) {         	
     scrollOffset += lineHeight;
     repaintAll();     
    }      
  }

	protected void onOptions() {
		TextCommand.of(this.text, false).activate();
  }
  
  protected void onSelect() {
	 
  }

  protected final void onLeftKey() {
    NavigationAction.BACK.isActive();
  }
  
  protected void pointerDragged(int x, int y) {
		int diff = y - this.scrollX;
    
    // Drags shorter than one line are ignored and scrollX stays as the anchor, so small moves add
    // up until they reach a full line.
    if (diff < lineHeight && diff > -lineHeight) return;

    int newOffset = scrollOffset + diff;
    
    // Inside the range, the offset follows the drag and the anchor moves. At either end the offset
    // is clamped and the anchor stays.
    if (newOffset < contentHeight && newOffset > 0) {
      scrollOffset = newOffset;
      this.scrollX = y; 
    }
    else if (newOffset <= 0) {
      scrollOffset = 0;
    }
    else {
      scrollOffset = contentHeight;
    }	
    repaintAll();
  }
}
