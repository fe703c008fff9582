/*
 * Single shared action whose run only calls checkIdleTimeout.
 */
package unnamed;

public final class GoHomeCommand extends Action3 {

	public final static Action3 instance = new GoHomeCommand();

	private GoHomeCommand() {
	}

	public String toString() {
		return "GoHome";
	}

	protected void run() {
		checkIdleTimeout();
	}
}
