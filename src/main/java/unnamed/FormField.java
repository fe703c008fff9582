/*
 * Renders and edits one row of a form whose value lives in a Hashtable shared by the form, under
 * the field's key: a numbered or labelled choice, a two- or three-state choice, a text field or
 * area, a checkbox, a date or an action button. Static factory methods pick the kind and seed
 * defaults. measureItem and paintItem size and draw the row for its kind. increment, decrement,
 * typeCharacter, confirmSelection, commitEntry and activate change the stored value. A single
 * static TextEditor serves every text and date field, so refreshValue must load this field's value
 * into it before typing or committing, since those calls copy the editor text back into the table.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class FormField extends ListRow{
    
    /**
     * Kind codes kept in kind. TYPE_SELECT_NUM and TYPE_SELECT_TEXT share the value 0, so fields
     * made by createChoice and createValuedChoice are handled by the TYPE_SELECT_TEXT cases in
     * every switch.
     */
    private final static int TYPE_SELECT_NUM=0;
    private final static int TYPE_TEXT=1;
    private final static int TYPE_CHECKBOX=2;
    private final static int TYPE_TEXT_AREA=3;
    private final static int TYPE_ACTION=4;
    private final static int TYPE_SELECT_DATE=6;
    
    private final static int TYPE_SELECT_CHECK=5;
    private final static int TYPE_SELECT_TEXT=0;
    
    /**
     * Shared wrapper used to measure and draw an action field's text; measureItem and paintButton
     * rewrap it on each call, so its wrapped state lasts only until the next wrap.
     */
    protected static TextWrapper font=new TextWrapper(Theme.defaultFont);
    /**
     * One editor for all fields, created once in the static block; its contents belong to
     * whichever field last ran refreshValue.
     */
    private static TextEditor editor;
    /**
     * Display caption, stored with a "* " prefix when the field is mandatory.
     */
    private String label;
    private Object key;
    private int kind;
    private boolean readOnly;
    private boolean mandatory;
    /**
     * Table owned by the caller and shared with the rest of the form; this field reads and writes
     * only the entry under key, and removing the entry means no value.
     */
    private Hashtable values;
    
    //TEXT
    private int mode;
    /**
     * Number of body-text lines given to the text: 1 for text fields, the caller's count for text
     * areas; it scales both the measured height and the editor height.
     */
    private int lines;
    
    //COMBO
    private SortedList choices;
    /**
     * Stored values parallel to choices for valued choices; when set, the table holds one of these
     * strings instead of an Integer position, and a null entry makes the step methods remove the
     * key.
     */
    private String[] labels;
    
    //ACTION
    private String textValue;
    
    //DATE
    private int part=0;
    /**
     * Working date for date fields, starting at the creation time; refreshValue overwrites it from
     * the table when a value exists, and applyDate changes one part of it.
     */
    private Calendar calendar=Calendar.getInstance();
    
    //LISTENER
    private Action3 listener;
    
    static{
        // Action text wraps to at most two lines.
        font.setLines(2);
        editor=TextEditor.create();
    }
    
    /**
     * Numbered choice: the table holds the Integer position of the shown choice, seeded to 0 when
     * the key is absent so the first choice shows.
     */
    public static FormField createChoice(String label,String name,Object key,String[] choices,Hashtable values,boolean readOnly){
        FormField result=new FormField(label, name, key, TYPE_SELECT_NUM, values, readOnly, false);
        result.choices=new SortedList(SortOrder.STRING_ORDER,choices);
        if(values.get(key)==null) values.put(key, new Integer(0));
        return result;
    }
    
    /**
     * The table value is the labels entry at the chosen position and the key is not seeded; an
     * absent or unknown value reads as position 0. labels needs at least as many entries as
     * choices, because positions counted over choices index labels.
     */
    public static FormField createValuedChoice(String label,String name,Object key,String[] choices,String[] labels,Hashtable values,boolean readOnly){
        FormField result=new FormField(label, name, key, TYPE_SELECT_NUM, values, readOnly, false);
        result.choices=new SortedList(SortOrder.STRING_ORDER,choices);
        result.labels=labels;
        System.out.println("Names length: "+choices.length+", values length: "+labels.length);
        if(values.get(key)==null) ;
        return result;
    }
    
    /**
     * The choices are built from option1, option2 and, when given, option3, and the value maps to
     * positions: true to 0, false to 1, absent to the last. With two options an absent key is
     * seeded to false; with three it stays absent.
     */
    public static FormField createCheckChoice(String label,String name,Object key,String option3,String option2,String option1,Hashtable values,boolean readOnly){
        FormField result=new FormField(label, name, key, TYPE_SELECT_CHECK, values, readOnly, false);
        if(option3==null){
            result.choices=new SortedList(SortOrder.STRING_ORDER,new String[]{option1,option2});
            if(values.get(key)==null) values.put(key, new Boolean(false));
        }else
            result.choices=new SortedList(SortOrder.STRING_ORDER,new String[]{option1,option2,option3});
        return result;
    }
	
    /**
     * inputMode is kept in mode; updateMode uses it to set up key entry, and measureItem uses it
     * for the extra editing height.
     */
    public static FormField createTextField(String label,String name,Object key,Hashtable values,boolean readOnly,boolean mandatory,int inputMode){
        FormField result=new FormField(label,name,key,TYPE_TEXT,values,readOnly,mandatory);
        result.lines=1;
        result.mode=inputMode;
        return result;
    }
    
    /**
     * Text areas use input mode 0, which updateMode turns into multi-tap entry.
     */
    public static FormField createTextArea(String label,String name,Object key,int lines,Hashtable values,boolean readOnly,boolean mandatory){
        FormField result=new FormField(label,name,key,TYPE_TEXT_AREA,values,readOnly,mandatory);
        result.lines=lines;
        result.mode=0;
        return result;
    }
    
    public static FormField createCheckbox(String label,String name,Object key,Hashtable values,boolean readOnly){
        FormField result=new FormField(label,name,key,TYPE_CHECKBOX,values,readOnly,false);
        // Seeding false matters because paintCheckbox unboxes the stored value without a null
        // check.
        if(values.get(key)==null)
            values.put(key, new Boolean(false));
        return result;
    }
    
    public static FormField createDate(String label, String name, Object key, Hashtable values, boolean readOnly, boolean mandatory) {
        // Dates are stored as a Long of epoch milliseconds; the key is not seeded, and paintDate
        // shows the current date until a value is stored.
        return new FormField(label, name, key, TYPE_SELECT_DATE, values, readOnly, mandatory);
    }
    
    public static FormField createButton(String label,String value,String name,Command2 listener,Hashtable values){
        // The key is null, so an action row stores nothing; activating it only runs the listener,
        // and when value is null paintButton draws the label alone, vertically centred.
        FormField result=new FormField(label,name,null,TYPE_ACTION,values,false,false);
        result.listener=listener;
        result.textValue=value;
        return result;
    }
    
    /** a picture field: choosing it runs the listener, which takes the picture */
    public static FormField createImage(String label,String name,Object key,Command2 listener,Hashtable values){
        // An empty string value keeps the label-plus-text layout rather than the centred label,
        // and the key is set afterwards because createButton always passes null.
        FormField result=createButton(label,"",name,listener,values);
        result.key=key;
        return result;
    }
    
    private FormField(String label,String name,Object key,int type,Hashtable values,boolean readOnly,boolean mandatory){
        super(name);
        this.label=mandatory?"* "+label:label;
        this.key=key;
        this.kind=type;
        this.values=values;
        this.readOnly=readOnly;
        this.mandatory=mandatory;
    }
    
    /**
     * Returns the row height for the kind, matching the layout the paint methods use; for example,
     * a choice or date is one title line, one body line and padding.
     */
    public int measureItem(int windowWidth, boolean selected){
        int result=0;
        switch(kind){
            case TYPE_SELECT_TEXT:
            case TYPE_SELECT_CHECK:
                result += Theme.titleFont.height + Theme.bodyText.height + Theme.padding;
                break;
                case TYPE_TEXT:
                case TYPE_TEXT_AREA:
                    result += Theme.titleFont.height;
                    result += Theme.bodyText.height * lines + Theme.padding;
                    // While this text field is edited, the height grows by the screen's item
                    // count, the same amount paintText moves the editor down.
                    if (selected && !readOnly && mode!=1 && mode!=3)
                    result += Controller.getInstance().getScreen().getItemCount();
                    break;
                    case TYPE_CHECKBOX:
                        // One body line with padding above and below; paintCheckbox sizes its box
                        // from the resulting row height.
                        result += Theme.bodyText.height + (Theme.padding << 1);
                        break;
        case TYPE_ACTION:
            result += Theme.titleFont.height;
            // The text is wrapped to the window width so the height follows its line count, plus
            // the label gap.
            if (textValue != null) {
                font.wrap(textValue, windowWidth);
                result += font.getWrappedHeight() + Theme.labelGap;
            }else {
                // Without text the row keeps one line of the action font below the title.
                result += font.getLineHeight();
            }
            break;
        case TYPE_SELECT_DATE:
            result += Theme.titleFont.height + Theme.bodyText.height + Theme.padding;
            break;
        }
        return result;
    }
    
    /**
     * Sets the foreground colour, then delegates by kind; each painter draws from the row's
     * top-left corner.
     */
    public void paintItem(Graphics g,int width,int height,boolean selected){
        g.setColor(Theme.foregroundColor);
        switch(kind){
            case TYPE_SELECT_TEXT:
            case TYPE_SELECT_CHECK:
                paintChoice(g,width,height,selected);
                break;
            case TYPE_TEXT:
            case TYPE_TEXT_AREA:
                paintText(g,width,height,selected);
                break;
            case TYPE_CHECKBOX:
                paintCheckbox(g,width,height,selected);
                break;
            case TYPE_ACTION:
                paintButton(g,width,height,selected);
                break;
            case TYPE_SELECT_DATE:
                paintDate(g, width, height, selected);
            default:
        }
    }
    
    /**
     * Draws day, month name and year side by side under the title, each in a slot measured from a
     * digit string, with a 3-pixel gap. When the row is selected and editable, the slot for the
     * current part shows the shared editor instead of the stored value. Example: a stored date in
     * March shows monthNames[2], since Calendar.MONTH counts from 0.
     */
    private void paintDate(Graphics g, int width, int height, boolean selected) {
        
        Theme.titleFont.drawText(g, label, 0, 0, Graphics.TOP | Graphics.LEFT);
        
        int y = Theme.titleFont.height;
        
        // Reads the table rather than calendar, so unsaved edits appear only through the editor;
        // an absent key shows the current date.
        Long d = (Long) values.get(key);
        if (d == null)
            d = new Long(Calendar.getInstance().getTime().getTime());
        
        TextWrapper font = new TextWrapper(Theme.bodyText);
        font.setLines(1);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(d.longValue()));
        
        int price = Theme.bodyText.measure("001");
        int x=0;
        if (selected && part==0 && !readOnly) {
            editor.setWidth(price);
            editor.draw(g, x, y, Theme.bodyText.height);
        }else {
            font.wrap(String.valueOf(cal.get(Calendar.DATE)), price);
            font.draw(g, x, y);
        }
        
        x += price + 3;
        
        price = Theme.bodyText.measure("0001");
        if (selected && part==1 && !readOnly) {
            editor.setWidth(price);
            editor.draw(g, x, y, Theme.bodyText.height);
        }else {
            font.wrap(String.valueOf(Messages.monthNames[cal.get(Calendar.MONTH)]), price);
            font.draw(g, x, y);
        }
        
        x += price + 3;
        
        price = Theme.bodyText.measure("00001");
        if (selected && part==2 && !readOnly) {
            editor.setWidth(price);
            editor.draw(g, x, y, Theme.bodyText.height);
        }else {
            font.wrap(String.valueOf(cal.get(Calendar.YEAR)), price);
            font.draw(g, x, y);
        }
    }
    
    private void paintChoice(Graphics g,int width,int height,boolean selected){
        Theme.titleFont.drawText(g, label, 0, 0, Graphics.TOP | Graphics.LEFT);
        int y=Theme.titleFont.height;
        int x=0;
        if(!readOnly){
            // Each arrow is a triangle Theme.padding wide and one arrow-font line tall, pointing
            // outward at the row's left and right edges.
            g.fillTriangle(x, y+(Theme.arrowFont.height>>1), x+Theme.padding, y, x+Theme.padding, y+Theme.arrowFont.height);
            x=width;
            g.fillTriangle(x, y+(Theme.arrowFont.height>>1), x-Theme.padding, y, x-Theme.padding, y+Theme.arrowFont.height);
        }
        x=0;
        int index;
        // Works out which choice to show from the stored value, using the same mapping the step
        // methods use.
        if (kind==TYPE_SELECT_TEXT) {
            if(labels==null){
                Integer i=(Integer)values.get(key);
                index=i==null?0:i.intValue();
            }else {
                String value=(String)values.get(key);
                // Math.max keeps the position at 0 or above when indexOf gives a negative result.
                index=value==null?0:Math.max(0, ArrayUtil.indexOf(value, labels));
            }
        }else {
            
            Boolean b=(Boolean)values.get(key);
            // true maps to position 0, false to 1, and an absent key to the last position: 1 with
            // two options, 2 with three.
            index=b==null?choices.size()-1:(b.booleanValue()?0:1);
        }
        String s=(String)choices.get(index);
        Theme.bodyText.drawText(g, s, width>>1, y, Graphics.HCENTER|Graphics.TOP);
    }
    
    /**
     * When selected and editable, the shared editor is drawn with room for every line; otherwise
     * the stored text, or an empty string, is wrapped to the row width and line count.
     */
    private void paintText(Graphics g,int width,int height,boolean selected){
        Theme.titleFont.drawText(g, label, 0, 0, Graphics.TOP|Graphics.LEFT);
        int y=Theme.titleFont.height;
        
        String text=(String)values.get(key);
        if(text==null) text="";
        
        if(selected && !readOnly){
            // input modes 1 and 3 draw no extra screen row above the editor
            if (mode!=1 && mode!=3) {
                // Draws the screen's current item at the title line, then moves the editor down by
                // the screen's item count, matching the height measureItem added.
                ListPainter menu=Controller.getInstance().getScreen();
                menu.drawItem(g, 0, y, width, null);
                int oversize=menu.getItemCount();
                
                y+=oversize;
            }
            editor.setWidth(width);
            editor.draw(g, 0, y, Theme.bodyText.height*lines);
        }else{
            TextWrapper font=new TextWrapper(Theme.bodyText);
            font.setLines(lines);
            font.wrap(text, width);
            font.draw(g, 0, y);
        }
    }
    
    /**
     * The box is a square half the row height, starting a quarter of the way down so it is
     * vertically centred; for example, a 20-pixel row gives a 10-pixel box at y=5.
     */
    private void paintCheckbox(Graphics g,int width,int height,boolean selected){
        Boolean b=(Boolean)values.get(key);
        boolean c=b.booleanValue();
        
        int x=0, y;
        
        g.setColor(Theme.toggleFill);
        g.fillRect(x, y=height>>2, height>>1, height>>1);
        
        // A checked box gets an X, each diagonal drawn as three parallel one-pixel lines for
        // thickness.
        if(c){
            g.setColor(Theme.toggleHighlight);
            g.drawLine(x, y+1, x+(height>>1)-1, y+(height>>1));
            g.drawLine(x, y, x+(height>>1), y+(height>>1));
            g.drawLine(x+1, y, x+(height>>1), y+(height>>1)-1);
            
            g.drawLine(x+1, y+(height>>1), x+(height>>1), y+1);
            g.drawLine(x, y+(height>>1), x+(height>>1), y);
            g.drawLine(x, y+(height>>1)-1, x+(height>>1)-1, y);
        }
        
        g.setColor(Theme.foregroundColor);
        g.drawRect(x, y, height>>1, height>>1);
        
        // The label sits right of the box after the padding, centred on the row's middle.
        Theme.bodyText.drawText(g, label, x+(height>>1)+Theme.padding, height>>1, Graphics.VCENTER|Graphics.LEFT);
    }
    
    private void paintButton(Graphics g,int width,int height,boolean selected){
        g.setColor(Theme.foregroundColor);
        if (textValue != null) {
            int y=0;
            if (label!=null) {
                Theme.titleFont.drawText(g, label, 0, 0, Graphics.TOP|Graphics.LEFT);
                y=Theme.titleFont.height;
            }
            font.wrap(textValue, width);
            font.draw(g, 0, y);
        }else {
            Theme.titleFont.drawText(g, label, 0, height>>1, Graphics.VCENTER|Graphics.LEFT);
        }
    }
    
    /**
     * Steps the value backward, wrapping from the first position to the last. Returns true when
     * the kind supports stepping, and false for read-only fields, text fields and action rows.
     */
    public boolean decrement(){
        if(readOnly)   return false;
        switch(kind){
            case TYPE_SELECT_TEXT:
                if(labels==null){
                    Integer i=(Integer)values.get(key);
                    int index=i==null?0:i.intValue();
                    // Example with three choices: position 0 becomes 2, and 2 becomes 1.
                    values.put(key,new Integer(index-1<0?choices.size()-1:index-1));
                }else {
                    String value=(String)values.get(key);
                    int index=value==null?0:Math.max(0, ArrayUtil.indexOf(value, labels));
                    System.out.println("VAL: "+value+". poss: "+index+"new possioton: "+(index-1<0?choices.size()-1:index-1));
                    // The new position is counted over choices but indexes labels, and a null
                    // label removes the key instead of storing it.
                    String sub=labels[index-1<0?choices.size()-1:index-1];
                    if (sub!=null) {
                        values.put(key, sub);
                    }else
                        values.remove(key);
                }
                if(listener!=null)  listener.activate();
                return true;
            case TYPE_CHECKBOX:
                return activate();
            case TYPE_SELECT_CHECK:
                Boolean b=(Boolean)values.get(key);
                // Uses the same position mapping as paintChoice. After the step, 0 stores true, 1
                // stores false and 2 removes the key, so going backward three options cycle true,
                // absent, false.
                int index=b==null?choices.size()-1:(b.booleanValue()?0:1);
                index=index-1<0?choices.size()-1:index-1;
                if (index==0)
                    values.put(key,new Boolean(true));
                else if(index==1)
                    values.put(key,new Boolean(false));
                else
                    values.remove(key);
                if(listener!=null)  listener.activate();
                return true;
            case TYPE_SELECT_DATE:
                // Moves the edited part backward from day (0) to year (2), then month (1), then
                // reloads the editor with that part's text.
                part = (part == 0) ? 2 : part - 1;
                refreshValue();
                return true;
        }
        return false;
    }
    
    /**
     * Forward counterpart of decrement, wrapping from the last position to the first; activate
     * uses it to cycle choices.
     */
    public boolean increment(){
        if(readOnly)   return false;
        switch(kind){
            case TYPE_SELECT_TEXT:
                if(labels==null){
                    Integer i=(Integer)values.get(key);
                    int index=i==null?0:i.intValue();
                    // Example with three choices: position 2 wraps to 0.
                    values.put(key,new Integer(index+1>choices.size()-1?0:index+1));
                }else {
                    String value=(String)values.get(key);
                    int index=value==null?0:Math.max(0, ArrayUtil.indexOf(value, labels));
                    System.out.println("Size: "+choices.size()+", VAL: "+value+". poss: "+index+", lab: "+choices.get(index)+", new possioton: "+(index+1>choices.size()-1?0:index+1)+", new Value: "+labels[index+1>choices.size()-1?0:index+1]);
                    String sub=labels[index+1>choices.size()-1?0:index+1];
                    if (sub!=null) {
                        values.put(key, sub);
                    }else
                        values.remove(key);
                }
                if(listener!=null)  listener.activate();
                return true;
            case TYPE_SELECT_CHECK:
                Boolean b=(Boolean)values.get(key);
                int index=b==null?choices.size()-1:(b.booleanValue()?0:1);
                // Forward from true gives false, then absent with three options, or back to true
                // with two.
                index=index+1>choices.size()-1?0:index+1;
                if (index==0)
                    values.put(key,new Boolean(true));
                else if(index==1)
                    values.put(key,new Boolean(false));
                else
                    values.remove(key);
                if(listener!=null)  listener.activate();
                return true;
            case TYPE_CHECKBOX:
                return activate();
      case TYPE_SELECT_DATE:
	        // Parts cycle day, month, year and back to day.
	        part = (part >1) ? 0 : part + 1;
	        refreshValue();
	        return true;
        }
        return false;
    }
    /**
     * Removes the last character from the edited text field
     * @param longClick
     * @return false if the field is not a text field
     */
    public boolean removeChar(boolean longClick){
        if(kind!=TYPE_TEXT && kind!=TYPE_TEXT_AREA){
            return false;
        }
        return editor.delete(longClick);
    }
    public boolean clearInput(boolean longClick){
        if(kind!=TYPE_TEXT && kind!=TYPE_TEXT_AREA){
            return false;
        }
        return editor.clear(longClick);
    }
    
    public boolean isSelectable(){
        return false;
    }
    
    /**
     * Advances the shared editor and copies its text into the table. For a date, the edited part
     * is applied to calendar and the calendar time is stored; if applyDate rejects the text, the
     * unchanged calendar is stored.
     */
    public boolean confirmSelection(boolean sensitive){
        if(readOnly)   return false;
        switch(kind){
            case TYPE_TEXT_AREA:
            case TYPE_TEXT:
                boolean result=editor.advance(true, sensitive);
                values.put(key, editor.getText());
                return result;
            case TYPE_SELECT_DATE:
                boolean value = editor.advance(true, sensitive);
                            applyDate();
                            values.put(key, new Long(calendar.getTime().getTime()));
                            // Sets the screen's selected index to 5, as refreshValue does for date
                            // fields.
                            Controller.getInstance().getScreen().setSelectedIndex(5);
                return value;
        }
        return false;
    }
    
    /**
     * For choices, the typed character jumps to the choice found for it. Text fields insert into
     * the editor and store the whole text after each key. Date fields apply the editor text and
     * store the calendar after each key.
     */
    public boolean typeCharacter(char c){
        if(readOnly)   return false;
        switch(kind){
            case TYPE_SELECT_TEXT:
                int pos=choices.binarySearch(String.valueOf(c));
                if(pos<0) pos=-pos-1; // not found: the first choice after the typed char
                // Example with choices apple, banana and cherry: typing b misses with -2, which
                // becomes 1 (banana); typing z becomes 3 and is clamped to 2.
                pos=Math.min(choices.size()-1, pos);
                System.out.println(pos);
                // Valued choices store the label at that position, clamped to the labels array;
                // plain choices store the Integer position.
                values.put(key, labels!=null ? (Object)labels[Math.min(labels.length-1, pos)] : new Integer(pos));
                return true;
            case TYPE_TEXT_AREA:
            case TYPE_TEXT:
                boolean result=editor.insertChar(c);
                values.put(key, editor.getText());
                return result;
            case TYPE_SELECT_DATE:
                boolean value = editor.insertChar(c);
                            applyDate();
                            values.put(key, new Long(calendar.getTime().getTime()));
                return value;
        }
        return false;
    }
    
    /**
     * Commits the edited value into the table
     */
    public boolean commitEntry(){
        // For text kinds, the editor's commit result is returned as validity after the text is
        // stored. For dates, any exception while applying or storing is caught and the commit
        // result is still returned.
        if(readOnly)   return false;
        switch(kind){
            case TYPE_TEXT_AREA:
            case TYPE_TEXT:
                boolean valid=editor.commit();
                values.put(key, editor.getText());
                return valid;
            case TYPE_SELECT_DATE:
                boolean result = editor.commit();
                            try{
                                applyDate();
                                values.put(key, new Long(calendar.getTime().getTime()));
                            } catch (Exception ex){
                            }
                return result;
        }
        return false;
    }
    
    /**
     * Runs the field's main action: choices step forward, checkboxes toggle, and action rows run
     * the listener; other kinds return false.
     */
    public boolean activate(){
        if(readOnly)   return false;
        switch(kind){
            case TYPE_SELECT_CHECK:
            case TYPE_SELECT_TEXT:
                return increment();
            case TYPE_CHECKBOX:
                // An absent or false value becomes true, and true becomes false.
                Boolean b=new Boolean(values.get(key)==null || !((Boolean)values.get(key)).booleanValue());
                values.put(key, b);
                if(listener!=null)  listener.activate();
                return true;
            case TYPE_ACTION:
                if(listener!=null)  listener.activate();
                return true;
        }
        return false;
    }
    
    /**
     * Loads the stored value into the editor.
     */
    public void refreshValue(){
        if(readOnly) return;
        switch(kind){
            case TYPE_SELECT_TEXT:
                // Choice fields only set the screen's selected index to 3; they never load the
                // editor.
                Controller.getInstance().getScreen().setSelectedIndex(3);
                break;
            case TYPE_TEXT_AREA:
            case TYPE_TEXT:
                // Loads the stored text with the cursor at its end, then applies this field's
                // input mode to the screen and editor.
                String text=(String)values.get(key);
                if(text==null) text="";
                editor.setText(text);
                editor.setCursor(text.length());
                updateMode(mode);
                break;
            case TYPE_SELECT_DATE:
                Long d = (Long) values.get(key);
                // With no stored value, calendar keeps its previous value, which at first is the
                // creation time.
                if (d != null)
                    calendar.setTime(new Date(d.longValue()));
                text = "";
                // The month is shown counting from 1, and applyDate subtracts 1 again, so March is
                // edited as 3 and stored as Calendar.MONTH 2.
                if (part == 0)
                    text = String.valueOf(calendar.get(Calendar.DATE));
                else if (part == 1)
                    text = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                else
                    text = String.valueOf(calendar.get(Calendar.YEAR));
                editor.setText(text);
                editor.setCursor(text.length());
                Controller.getInstance().getScreen().setSelectedIndex(5);
            break;
        }
    }
    
    // maps the input mode to the screen's key layout and the multi-tap flag
    private void updateMode(int mode){
        // Mode 0 selects 2 with multi-tap on, mode 2 selects 1, modes 1 and 3 select 5, and any
        // other mode selects 2 with multi-tap off.
        int key=2;
        boolean multiTap=false;
        switch(mode){
            case 0:
                multiTap=true;
                break;
            case 1:
            case 3:
                key=5;
                break;
            case 2:
                key=1;
                break;
        }
        Controller.getInstance().getScreen().setSelectedIndex(key);
        editor.setMultiTap(multiTap);
    }
    
    public void setListener(Action3 listener){
        this.listener=listener;
    }
    
    /**
     * Parses the editor text and sets the current part of calendar, treating months as counted
     * from 1; for example, part 1 with text 12 sets Calendar.MONTH to 11. Returns false and leaves
     * calendar unchanged when the text is not a number or set throws IllegalArgumentException.
     */
    private boolean applyDate(){
        int day;
        try{
            day=Integer.parseInt(editor.getText());
        } catch (NumberFormatException ex){
            Log.warn(this, "Wrong date value: "+editor.getText());
            return false;
        }
        try{
            if(part==0)
                calendar.set(Calendar.DATE, day);
            else if (part == 1)
                calendar.set(Calendar.MONTH, day - 1);
            else
                calendar.set(Calendar.YEAR, day);
            return true;
        } catch (IllegalArgumentException e){
            Log.warn(this, "Wrong date value: "+day);
            return false;
        }
    }
    
    /**
     * Only mandatory text fields can fail: they need a table value that is present and is not an
     * empty string. Every other kind is always valid.
     */
    public boolean isValid() {
        if (kind == TYPE_ACTION) {
            return true;
        }
        if (kind != TYPE_TEXT_AREA && kind != TYPE_TEXT) {
            return true;
        }
        return !mandatory || (values.get(key) != null && !"".equals(values.get(key)));
    }
}
