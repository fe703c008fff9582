package unnamed;

public final class OnInitCommand extends Action3 {

	public String toString() {
		return "OnInit";
	}

	protected void run() {
		context.initialize();
		Action3.showMessage(Messages.startingMessage, "");
		context.addEventListener(new KeepAliveTask());
		Action3.showMessage(Messages.loadingPluginsMessage, "");
		String cls[] = AppConfig.getPluginNames();
		context.setViewRange(0, cls.length);
		for (int i = 0; i < cls.length; ++i) {
			context.loadExtension(cls[i]);
			context.setViewRange(i + 1, cls.length);
		}
		context.showScreen();
		context.clearPending();
		final Action3 task = new DataLoadTask();
		if (!context.getScheduler().submit(task)) {
			task.start();
		}
	}
}
