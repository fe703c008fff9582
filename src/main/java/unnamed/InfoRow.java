/*
 * Displays one labelled profile detail chosen by a numeric kind from 1 to 9. getName maps the kind
 * to a label message, and getText reads the matching value from the profile through formatValue,
 * which can also be called without a row. Any other kind gives null for both the label and the
 * value.
 */
package unnamed;

public class InfoRow extends TextEntry {
    private ProfileScreen data;
        
    public final int kind;

		public InfoRow(final int kindId, ProfileScreen data) {
				super(null);
        
				this.kind = kindId;
        
        this.data = data;
		}

    protected String getName() {
        switch (kind) {
            case 1: return Messages.MSG_W;
            case 2: return Messages.MSG_BW;
            case 3: return Messages.MSG_HO;
            case 4: return Messages.MSG_AX;
            case 5: return Messages.MSG_AW; 
            case 6: return Messages.MSG_HP;
            case 7: return Messages.MSG_AU;
            case 8: return Messages.MSG_HR;
            case 9: return Messages.MSG_AT;
            default: return null;
        }
    }

    protected String getText() {
        return formatValue(this.data, this.kind);
    }
    
    /**
     * Rows of this type lead to no further screen.
     */
    public final Action3 getNextScreen() {
        return null;
    }

    /**
     * Formats requested value from profile details
     * @param p profile to get values from
     * @param kind kind of item
     * @return requested value as string
     */
    public static String formatValue(final ProfileScreen p, final int kind) {
        // Kinds 2 and 3 read optional Boolean flags. A null primary flag gives MSG_HS, while a
        // null secondary flag gives an empty string. Kinds 6 and 7 combine several boolean options
        // into one text through Messages.format.
        switch (kind) {
            case 1: return p.getName(); 
            case 2:
              if (p.getPrimaryFlag() == null) {
                return Messages.MSG_HS;
              }
              else {
                return (p.getPrimaryFlag().booleanValue() ? Messages.MSG_BX : Messages.MSG_BY); 
              }
            case 3:
              if (p.getSecondaryFlag() == null) {
                return "";
              }
              else {
                return p.getSecondaryFlag().booleanValue() ? 
                        Messages.MSG_HT : Messages.MSG_HU; 
              }
            case 4: return p.getDateText(false); 
            case 5: return p.getAddressLine(); 
            case 6:
              return Messages.format(p.isOptionH(), p.isOptionI());
            case 7:
             return Messages.format(p.isOptionL(), p.isOptionJ(), p.isOptionM(), p.isOptionN(), p.isOptionO(), p.isOptionK());
            case 8: 
              return p.getNote();
            case 9:
              return p.getSubject();
            default:
                return null;
        }        
    }
}
