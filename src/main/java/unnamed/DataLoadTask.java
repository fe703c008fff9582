/*
 * Runs the startup data load and then moves on to the main screen. When the config's isValid()
 * returns true, the load stops before any store is opened. Otherwise it opens contacts, messages,
 * events, the cache and the GjManager store in that order, binds messages and events to the
 * contacts, and rebuilds the contact and event lists. After each phase it moves the progress value
 * one step toward 11. Any Throwable rolls every store back through resetLoadState and shows a
 * failure overlay. On success it shows the main form, starts pinging and picks a follow-up step
 * from the config status.
 */
package unnamed;

/**
 * Data read
 */
public final class DataLoadTask extends Action3 {

    public String toString() {
        return "Start";
    }

    protected void run() {
        Action3.setStatus( 0 );
        // A true isValid() result rolls back state, hides the status and shows the invalid-data
        // overlay, so no store is opened.
        if ( Action3.controller.getConfig().isValid() ) {
            resetLoadState();
            Action3.hideStatus();
            Action3.pushScreen( new OverlayItem( Messages.DATA_INVALID_TEXT, this ) );
            return;
        }

        Action3.showMessage( Messages.LOADING_TEXT, "" );
        // The first argument goes up by one after each phase, from 1 here to 10 after the last,
        // out of a fixed 11.
        Action3.controller.setViewRange( 1, 11 );
        // Set through |= from every open() and load() result, so one true result anywhere marks
        // the whole load as trimmed for the final log line.
        boolean truncated = false;

        // Each phase's endTime becomes the next phase's phaseStart, so each debug line logs only
        // its own phase. For example, if contacts finish 120 ms after start and messages at 200
        // ms, the messages line logs 80.
        long startTime, endTime, phaseStart;
        try {
            startTime = System.currentTimeMillis();

            // load contacts
            ContactStore contactStore = Action3.controller.getSession();
            truncated |= contactStore.open();
            Action3.controller.setViewRange( 2, 11 );
            endTime = System.currentTimeMillis();
            Log.debug( this, "contacts.load() in " + ( endTime - startTime ) );

            // load messages
            phaseStart = endTime;
            MessageStore msgStore = Action3.controller.getStore();
            truncated |= msgStore.open();
            Action3.controller.setViewRange( 3, 11 );
            endTime = System.currentTimeMillis();
            Log.debug( this, "messages.load() in " + ( endTime - phaseStart ) );

            // load events
            phaseStart = endTime;
            EventList postStore = Action3.controller.getEvents();
            truncated |= postStore.open();
            Action3.controller.setViewRange( 4, 11 );
            endTime = System.currentTimeMillis();
            Log.debug( this, "events.load() in " + ( endTime - phaseStart ) );

            // load gj list
            phaseStart = endTime;
            truncated |= Action3.controller.getCache().open();
            Action3.controller.setViewRange( 5, 11 );
            endTime = System.currentTimeMillis();
            Log.debug( this, "gjLst.load() in " + ( endTime - phaseStart ) );

            phaseStart = endTime;
            truncated |= GjManager.getInstance().load();
            Action3.controller.setViewRange( 6, 11 );
            endTime = System.currentTimeMillis();
            Log.debug( this, "GJManager.initViews() in " + ( endTime - phaseStart ) );

            phaseStart = endTime;
            // Binding runs only after all stores are open, because messages and then events are
            // refreshed against the already loaded contactStore.
            msgStore.refreshFrom( contactStore );
            Action3.controller.setViewRange( 7, 11 );
            endTime = System.currentTimeMillis();
            Log.debug( this, "messages.bind() in " + ( endTime - phaseStart ) );

            phaseStart = endTime;
            postStore.syncWith( contactStore );
            Action3.controller.setViewRange( 8, 11 );
            endTime = System.currentTimeMillis();
            Log.debug( this, "events.bind() in " + ( endTime - phaseStart ) );

            phaseStart = endTime;
            // Lists are rebuilt only after both binding steps have used contactStore.
            contactStore.reloadAll();
            Action3.controller.setViewRange( 9, 11 );
            endTime = System.currentTimeMillis();
            Log.debug( this, "contacts.initLists() in " + ( endTime - phaseStart ) );

            phaseStart = endTime;
            postStore.reloadAll();
            Action3.controller.setViewRange( 10, 11 );
            endTime = System.currentTimeMillis();
            Log.debug( this, "events.initLists() in " + ( endTime - phaseStart ) );

        } catch ( Throwable ex ) {

            // Catching Throwable means runtime errors in any phase also reach this path. Partial
            // state is rolled back before the overlay, so the next attempt starts from scratch.
            Log.error( this, "error while loading data", ex );

            resetLoadState();
            Action3.hideStatus();

            Action3.pushScreen( new OverlayItem( Messages.LOAD_FAILED_TEXT, this ) );
            return;
        }

        // A trimmed load still goes on to the main screen; only the log line differs.
        if ( truncated ) {
            Log.info( this, "loaded data, but trimmed the overflowing" );
        } else {
            Log.info( this, "loaded all data" );
        }

        // Go to the main screen.
        Action3.hideStatus();
        // The main form is pushed before pinging starts and before the busy flag is cleared.
        Action3.pushScreen( UiFactory.getMainForm() );

        Action3.controller.startPinging();
        Action3.controller.removeBusyFlag( 32 );

        // Status 0 is rewritten to 8 and saved before the onboarding step task runs. Status 1
        // shows a prompt whose buttons are the default menu action and back. Any other value
        // activates the default menu at once.
        switch ( Action3.controller.getConfig().getStatus() ) {
            case 0:
                Action3.controller.getConfig().setStatus( 8 );
                Action3.controller.getConfig().save();
                ( new OnboardingStepTask(0) ).activate();
                break;
            case 1:
                Action3.pushScreen( new ButtonItem( Messages.START_PROMPT_TEXT, MenuAction.DEFAULT, NavigationAction.BACK ) );
                break;
            default:
                MenuAction.DEFAULT.activate();
        }
    }

    /**
     * reset the values of all partially loaded data to start over.
     */
    private final void resetLoadState() {
        // Marks all four controller stores active with true and flushes the GjManager store. It
        // then writes user id 0 and error code 38 into the config and saves it, so the rollback
        // persists across restarts.
        Action3.controller.getEvents().setActive( true );
        Action3.controller.getStore().setActive( true );
        Action3.controller.getSession().setActive( true );
        Action3.controller.getCache().setActive( true );
        GjManager.getInstance().flushStore( true );
        final User config = Action3.controller.getConfig();
        config.setUserId( 0L );
        config.setErrorCode( 38 );
        config.save();
    }

}
