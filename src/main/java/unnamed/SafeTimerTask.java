/*
 * Runs a Runnable as a TimerTask and logs anything it throws, since an exception escaping a
 * TimerTask ends the timer's thread.
 */
package unnamed;

import java.util.TimerTask;

public final class SafeTimerTask extends TimerTask {
	private final Runnable task;

	public SafeTimerTask(Runnable task) {
		this.task = task;
	}

	public final void run() {
		try {
			task.run();
		} catch (Throwable t) {
			Log.error(task, "error in task", t);
		}
	}

}
