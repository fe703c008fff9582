package unnamed;

/**
 * Offered by the sb3 plug-in when the phone has no cell-id bridge: asks whether to download it, then
 * opens the downloader page (which ends the application) or goes on to the nested screen.
 */
public final class Sb3DownloadFlow extends ChildScreenHolder {

	protected final void run() {
		Action3.hideStatus();
		Action3.pushScreen(new ButtonItem(Messages.cellHelperTitle, Messages.cellHelperPrompt, RefreshTask.INSTANCE,
				child != null ? child : NavigationAction.BACK));
	}
}
