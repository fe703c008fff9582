/*
 * Two shared camera actions, NORMAL and RESET. run always resets the capture panel first. With no
 * media source it clears the session selection and sets status 0. Otherwise RESET stops the player
 * and sets previous status 28, while NORMAL starts the player and goes back.
 */
package unnamed;

import com.ixrimex.pimp.client.Controller;

final class ShowScreenTask extends Command2 {

    public static final Command2 NORMAL = new ShowScreenTask( false );

    public static final Command2 RESET = new ShowScreenTask( true );

    private boolean reset;

    private ShowScreenTask( boolean reset ) {
        super( Messages.CAMERA_COMMAND_NAME, Messages.CAMERA_COMMAND_HINT );
        this.reset = reset;
    }

    protected void run() {
        CapturePanel camSettings = Action3.controller.getCapturePanel();
        CamManager cam = Controller.getInstance().getMediaSource();
        // The reset happens before the null check, so the panel is reset even when no camera is
        // present.
        camSettings.reset();
        if ( cam == null ) {
            Controller.getInstance().getSession().clearSelection();
            Action3.setStatus( 0 );
            return;
        }
        if ( reset ) {
            camSettings.stopPlayer();
            Action3.setStatusPrevious( 28 );
        } else {
            camSettings.startPlayer();
            Action3.goBack();
        }
    }
}
