package unnamed;

import javax.microedition.lcdui.Graphics;

/** base for title/text blocks **/
public abstract class TextEntry extends ListRow {

    protected static TextWrapper textRenderer
        = new TextWrapper(Theme.textFont);


    public TextEntry(String text) {
        super(text);
    }


    /** returned string may be null

    * @return label string for the title area
    */
    protected abstract String getText();


    /** returns the height of the wrapped text, 0 without text
    */
    public int measureItem(int width, boolean paint) {

        int height = 0;

        String text = getText();

        if(text != null) {

            textRenderer.wrap(text, width);

            height += textRenderer.getHeight();
        }

        return height;
    }


    /** paints the wrapped text at the top left
    */
    public void paintItem(Graphics gr, int w, int h, boolean paint) {

        gr.setColor(Theme.itemTextColor);

        String text = getText();

        if(text != null) {

            textRenderer.wrap(text, w);

            textRenderer.paint(gr, 0, 0);
        }
    }
}
