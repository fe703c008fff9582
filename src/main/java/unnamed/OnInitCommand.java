/*
 * Startup sequence: it initialises the controller, loads every configured plugin, shows the screen
 * and then starts data loading, with status messages and the view range reporting progress along
 * the way.
 */
package unnamed;

public final class OnInitCommand extends Action3 {

	public String toString() {
		return "OnInit";
	}

	protected void run() {
		controller.initialize();
		Action3.showMessage(Messages.startingMessage, "");
		controller.addEventListener(new ConfigListener());
		Action3.showMessage(Messages.loadingPluginsMessage, "");
		String cls[] = AppConfig.getPluginNames();
		controller.setViewRange(0, cls.length);
		// Progress runs from 0 of n to n of n: three plugins give 0/3, 1/3, 2/3 and 3/3, and with
		// no plugins only 0/0 is set.
		for (int i = 0; i < cls.length; ++i) {
			controller.loadExtension(cls[i]);
			controller.setViewRange(i + 1, cls.length);
		}
		controller.showScreen();
		controller.clearPending();
		final Action3 task = new DataLoadTask();
		// DataLoadTask is activated directly here only when the locator does not take it.
		if (!controller.getLocator().dispatchTo(task)) {
			task.activate();
		}
	}
}
