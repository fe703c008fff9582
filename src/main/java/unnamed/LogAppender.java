package unnamed;

public abstract class LogAppender {

	protected abstract void append(long time, int level, String message);

	public abstract void onDone();

	
	public abstract Command2 getTask();
}
