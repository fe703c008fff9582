package unnamed;

public abstract class ResultHandler {

	protected abstract void onResult(long errorCode, int errorType, String uri);

	public abstract void onDone();

	
	public abstract Command2 getTask();
}
