/*
 * Numbered menu screen, normally used through the lazily created instance. setOptions fills the
 * header, prompt and option list and stores the handler action. A choice made with the select key,
 * the options key or a digit from 1 to 9 writes the option index to the static selected field, and
 * then the handler is invoked. The enabled flag gates showing, the left key and the right softkey.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A screen with a numbered list of menu options.
 */
public final class MainMenuScreen extends ListScreen {

    /**
     * Singleton screen object
     */
    public static MainMenuScreen instance;

    /**
     * Menu item, which is invoked
     */
    public static int selected = -1;

    /**
     * Set by setOptions; commitSelection calls isActive() on it after writing selected.
     */
    protected Action3 onSelect;

    /**
     * Set only by a digit key, so a later select press commits only an item that a digit chose.
     */
    protected boolean pending = false;

    /**
     * Get screen
     *
     * @return screen
     */
    public static MainMenuScreen getInstance() {
        if ( instance == null ) {
            instance = new MainMenuScreen();
        }
        return instance;
    }

    public MainMenuScreen() {
        super( 95, true );
        final ItemList model = new ItemList( 0, true );
        setModel( model );
        setRenderer( new NumberedFieldRenderer( false ) );
        setItems( null );
        model.setCyclic( false );
        setLeftLabel( Messages.MENU_LEFT_SOFTKEY );
        // Field initialisers run before the constructor body, so enabled is already true here and
        // the right softkey gets its label.
        setRightLabel( enabled ? Messages.MENU_RIGHT_SOFTKEY : null );
    }

    /**************************************************************************
     * The enter and exit animation.
     **************************************************************************/

    public SliderLayout onEnter( Panel prev ) {
        // Entering slides in from the left and leaving slides out to the right, both over the
        // current content height.
        return SliderLayout.leftPanel( true, getContentHeight() );
    }

    public SliderLayout onLeave( Panel current ) {
        return SliderLayout.rightPanel( true, getContentHeight() );
    }

    protected void onAttach() {
        super.onAttach();
        // Sends event 4 to the controller's screen each time this screen is attached.
        Controller.getInstance().getScreen().sendEvent( 4 );
    }

    /**
     * Set options.
     * 
     * @param header header
     * @param prompt prompt
     * @param imageId image ID
     * @param options a new list of menu items
     * @param handler handler resulting actions
     * @return MainMenuScreen
     */
    public MainMenuScreen setOptions( String header, String prompt, int imageId, Vector options,
            Action3 handler ) {
        setLabel( header );
        // The item rows above the options are an empty label followed by the wrapped prompt with
        // its image.
        setItems( new ListItem[] { EmptyLabel.getInstance(), WrappedTextItem.create( prompt, imageId ) } );
        ItemList model = ( ItemList ) this.model;
        // Options are appended in vector order, so option i shows as number i+1 for the digit
        // keys.
        model.clearAll();
        for ( int i = 0; i < options.size(); i++ ) {
            model.appendItem( options.elementAt( i ) );
        }
        if ( !model.isEmpty() ) {
            model.select( 0 );
        } else {
            // With no options the left softkey is removed. A later call with options does not set
            // the label back.
            setLeftLabel( null );
        }
        this.model.refresh();

        this.onSelect = handler;

        return this;
    }

    protected void onShow( boolean forward ) {
        // While disabled, both showing and the left key are ignored.
        if ( isEnabled() ) {
            super.onShow( forward );
        }
    }

    protected void onLeftKey() {
        if ( isEnabled() ) {
            super.onLeftKey();
        }
    }

    protected void commitSelection( boolean hide ) {
        // Nothing happens when hide is true or nothing is selected. selected is static, so the
        // handler reads the index written here.
        if ( !hide && model.hasSelection() ) {
            selected = model.getSelectedIndex();
            onSelect.isActive();
        }
    }

    /*************************************************************************
     * 
     * Pressing keys
     * 
     *************************************************************************/
    protected void onSelect() {
        commitSelection( false );
    }

    protected void onOptions() {
        onSelect();
    }

    protected void onCharTyped( char ch ) {
        // digits 1-9 pick the option with that number
        final int idx = ch - '0';
        if ( idx >= 1 && idx <= 9 && idx <= model.size() ) {
            pending = true;
            model.select( idx - 1 );
            onUpdate();
        } else {
            onUnhandledKey();
        }
    }

    protected void onSelectPressed() {
        if ( pending ) {
            commitSelection( false );
        }
        // Cleared after every select press, so a digit arms at most one commit.
        pending = false;
    }

    protected boolean enabled = true;

    /**
     * Check availability
     * 
     * @return true if the screen is enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enable / disable screen - user input
     * 
     * @param enabled whether the user can enter text
     */
    public void setEnabled( boolean enabled ) {
        // Repeating the current value does nothing; otherwise the right softkey label follows the
        // flag.
        if ( this.enabled == enabled ) {
            return;
        }
        this.enabled = enabled;
        if ( enabled ) {
            setRightLabel( Messages.MENU_RIGHT_SOFTKEY );
        } else {
            setRightLabel( null );
        }
    }

    public void paintContent( Graphics g ) {
        // paintItems returns the y below the header rows; 0 means there are none, and the theme's
        // top margin is used instead.
        int top = paintItems( g );
        if ( top == 0 ) {
            top = Theme.TOP_MARGIN;
        }
        int height = this.height - top;
        // Clipping and translating let the panel be drawn in local coordinates starting at y 0.
        g.setClip( 0, top, width, height );
        g.translate( 0, top );

        g.setColor( Theme.PANEL_COLOR );
        // The fill is inset by the margin on both sides; for example, width 240 and margin 4 give
        // 232. Its height runs past the clip by the overhang, so the bottom rounded corners stay
        // hidden.
        g.fillRoundRect( Theme.MARGIN, 0, width - ( Theme.MARGIN << 1 ),
                height + Theme.PANEL_OVERHANG, Theme.CORNER_ARC, Theme.CORNER_ARC );
        g.setColor( Theme.BORDER_COLOR );
        // One pixel narrower than the fill, because drawRoundRect covers width+1 pixels.
        g.drawRoundRect( Theme.MARGIN, 0, width - ( Theme.MARGIN << 1 ) - 1,
                height + Theme.PANEL_OVERHANG, Theme.CORNER_ARC, Theme.CORNER_ARC );

        // Options are drawn inside the panel's remaining height, still in the translated
        // coordinates.
        super.paintItems( g, height );
    }

    protected int getContentTop() {
        return getContentHeight() + Theme.TOP_MARGIN;
    }

}
