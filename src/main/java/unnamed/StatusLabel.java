/*
 * Text entry that shows a fixed caption under a title chosen by kind: 0, 1 and 2 each map to a
 * message title, and any other kind gives a null name.
 */
package unnamed;

public class StatusLabel extends TextEntry
{
    private int kind;
    private String caption;
    
    public StatusLabel(int kind, String caption)
    {
        super(null);
        this.kind = kind;
        this.caption = caption;
    }
    
    protected String getName()
    {
        switch (kind)
        {
            case 0: return Messages.firstStatusTitle;
            case 1: return Messages.secondStatusTitle;
            case 2: return Messages.thirdStatusTitle;
        }
        
        return null;
    }

    protected String getText()
    {
        return caption;
    }
    
}
