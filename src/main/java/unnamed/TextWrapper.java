package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Wraps text into lines of limited width and draws them.
 */
public final class TextWrapper {

    /**
     * Shared zero-length array, so having no lines needs no allocation.
     */
    private static final LabeledValue[] EMPTY = new LabeledValue[ 0 ];

    /**
     * lineWidth is the pixel width of the line being built. maxWidth is the last wrap width and is
     * also the anchor for centre and right alignment.
     */
    private int lineWidth;
    private int maxWidth;
    private final int spaceWidth;
    private int height = 0;

    /**
     * Unlimited until setMaxLines converts a line count into pixels.
     */
    private int maxHeight = Integer.MAX_VALUE;

    public final CachedFont font;
    public int alignment;

    private LabeledValue[] lines = EMPTY;
    /**
     * Temporary store for the lines of one wrap call; it is emptied once copied into lines.
     */
    private Vector collected = new Vector();

    public TextWrapper( final CachedFont font, final int alignment ) {
        maxWidth = 0;
        this.font = font;
        // Measured once; wrap produces no lines for any width narrower than this.
        spaceWidth = font.stringWidth( " " );
        this.alignment = alignment;
    }

    public TextWrapper( CachedFont font ) {
        this( font, Graphics.LEFT );
    }

    public final TextWrapper setUnlimitedHeight() {
        maxHeight = Integer.MAX_VALUE;
        return this;
    }

    public final int getMaxHeight() {
        return maxHeight;
    }

    public final TextWrapper setMaxLines( int lines ) {
        // For example, 10 lines at line height 12 give a limit of 120.
        maxHeight = lines * font.lineHeight;
        return this;
    }

    /** Same as {@link #setMaxLines} */
    public final TextWrapper setLines( int lines ) {
        return setMaxLines( lines );
    }

    /** Sets the alignment: a Graphics anchor, LEFT, HCENTER or RIGHT */
    public final void setAlignment( int alignment ) {
        this.alignment = alignment;
    }

    public final void setWidth( int width ) {
        maxWidth = width;
    }

    /** Same as {@link #wrap} */
    public final int setText( String s, int width ) {
        return wrap( s, width );
    }

    /** Same as {@link #wrap} */
    public final int layout( String s, int width ) {
        return wrap( s, width );
    }

    /** Same as {@link #paintAt} */
    public final void paint( Graphics g, int x, int y ) {
        paintAt( g, x, y );
    }

    /** Same as {@link #paintAt} */
    public final void draw( Graphics g, int x, int y ) {
        paintAt( g, x, y );
    }

    public final int getTextHeight() {
        return height;
    }

    public final int getWrappedHeight() {
        return height;
    }

    /** Width of the given line, 0 if there is no such line */
    public final int getLineWidth( int i ) {
        // Widths are measured on demand and not cached.
        return i < lines.length ? font.stringWidth( lines[ i ].label ) : 0;
    }

    /** Width of the widest line */
    public final int getTextWidth() {
        int w = 0;
        for ( int i = 0; i < lines.length; i++ ) {
            w = Math.max( w, getLineWidth( i ) );
        }
        return w;
    }

    public final void paintAt( Graphics g, int x, int y ) {
        g.translate( x, y );
        paint( g );
        g.translate( -x, -y );
    }

    public final void paint( Graphics g ) {
        // Line y offsets increase, so the loop stops at the first line starting below the clip.
        // With line height 12 and clip 50 to 100, a line at 36 is skipped, one at 48 is drawn and
        // one at 108 ends the loop.
        int top = g.getClipY();
        int bottom = top + g.getClipHeight();
        for ( int i = 0; i < lines.length; i++ ) {
            if ( lines[ i ].value > bottom ) {
                break;
            }
            if ( lines[ i ].value < top - font.lineHeight ) {
                continue;
            }
            // The x anchor is 0 for left, maxWidth/2 for centre and maxWidth for right, combined
            // with TOP.
            switch ( alignment ) {
                case Graphics.HCENTER:
                    font.drawText( g, lines[ i ].label, maxWidth >> 1, lines[ i ].value, alignment
                            | Graphics.TOP );
                    break;
                case Graphics.LEFT:
                    font.drawText( g, lines[ i ].label, 0, lines[ i ].value, alignment
                            | Graphics.TOP );
                    break;
                case Graphics.RIGHT:
                    font.drawText( g, lines[ i ].label, maxWidth, lines[ i ].value, alignment
                            | Graphics.TOP );
                    break;
                default:
                    // Other alignment values are logged and their lines are not drawn.
                    Log.error( "TextWrapper", "alignment not supported: " + alignment, null );
            }
        }
    }

    public final int getLineOffset( int i ) {
        if ( i < lines.length ) {
            switch ( alignment ) {
                case Graphics.HCENTER:
                    return ( maxWidth - font.stringWidth( lines[ i ].label ) ) >> 1;
                case Graphics.RIGHT:
                    return maxWidth - font.stringWidth( lines[ i ].label );
            }
        }
        return 0;
    }

    /**
     * Splits the text into lines.
     * 
     * @param s text
     * @param width maximum width
     * @return total height of the lines
     */
    public final int wrap( String s, int width ) {
        // maxWidth is updated even when the result is empty.
        maxWidth = width;
        // Не хватит даже на 1 пробел
        if ( width < spaceWidth || s == null ) {
            lines = EMPTY;
            height = 0;
            return height;
        }

        lineWidth = 0;
        height = 0;
        boolean tooBig = false;

        // The delimiters leave out '\n', so newlines stay inside tokens and appendText handles
        // them.
        final Tokenizer tokenizer = new Tokenizer( s, " \t\r\f", false );
        // split by space
        final StringBuffer buf = new StringBuffer( 100 );
        while ( tokenizer.hasMoreTokens() ) {
            if ( !appendText( buf, tokenizer.nextToken() ) ) {
                tooBig = true;
                break;
            }
        }

        // After the height limit is hit, the partly built line in buf is dropped rather than
        // flushed.
        if ( !tooBig ) {
            // flush the last line
            flushLine( buf );
        }

        // ok it's all written
        lines = new LabeledValue[ collected.size() ];
        collected.copyInto( lines );
        collected.removeAllElements();
        // The ellipsis is added to the last kept line without re-measuring, so that line can
        // exceed the width.
        if ( tooBig && lines.length > 0 ) {
            LabeledValue lastLine = lines[ lines.length - 1 ];
            lastLine.label = new StringBuffer().append( lastLine.label ).append( "..." ).toString();
        }
        return height;
    }

    public final int getHeight() {
        return height;
    }

    public final int getMaxWidth() {
        return maxWidth;
    }

    public final int getLineHeight() {
        return font.lineHeight;
    }

    private final boolean appendText( StringBuffer outBuf, String s ) {
        // Only the first newline is handled here; the rest of the token goes to a recursive call.
        int newLine = s.indexOf( "\n" );
        // no newline?
        if ( newLine == -1 ) {
            return appendWord( outBuf, s );
        }

        // write before \n
        if ( newLine > 0 && !appendWord( outBuf, s.substring( 0, newLine ) ) ) {
            return false;
        }

        // forced newline
        if ( lineWidth > 0 && !flushLine( outBuf ) ) {
            return false;
        }

        // recursively rest of the string
        if ( newLine < s.length() - 1 ) {
            return appendText( outBuf, s.substring( newLine + 1 ) );
        } else {
            return true;
        }
    }

    private final boolean flushLine( StringBuffer outBuf ) {
        // An empty buffer adds no line, but the height still advances by one line.
        if ( outBuf.length() > 0 ) {
            String lineData = outBuf.toString();
            collected.addElement( new LabeledValue( lineData, height ) );
        }
        outBuf.delete( 0, outBuf.length() );
        lineWidth = 0;
        height += font.lineHeight;

        // Reports whether one more full line fits. With a limit of 120 and line height 12, the
        // ninth flush reaches 108 and returns true; the tenth reaches 120 and returns false, so at
        // most 10 lines are kept.
        return height <= maxHeight - font.lineHeight;
    }

    private final boolean appendWord( StringBuffer outBuf, String s ) {
        int w = font.stringWidth( s );

        // split words that are too large in half, and process recursively
        if ( w >= maxWidth && s.length() > 1 ) {
            return appendWord( outBuf, s.substring( 0, s.length() >> 1 ) )
                    && appendWord( outBuf, s.substring( s.length() >> 1 ) );
        }

        // Не умещается на строке. Нужен перенос строки
        if ( lineWidth + w >= maxWidth ) {
            // stop when the height limit is reached
            if ( !flushLine( outBuf ) ) {
                return false;
            }
        }

        // Every word after the first on a line gets a separating space, and lineWidth counts that
        // space.
        if ( lineWidth > 0 ) {
            outBuf.append( ' ' );
            lineWidth += spaceWidth;
        }

        // append the word to the current line
        outBuf.append( s );
        lineWidth += w;

        return true;
    }
}
