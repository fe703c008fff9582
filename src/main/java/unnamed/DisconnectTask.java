package unnamed;

public final class DisconnectTask extends Action3 {
    public final static Action3 instance = new DisconnectTask();

    private DisconnectTask() {
    }

    public String toString() {
        return "Disconnect";
    }

    protected void run() {
		resetSession(true);
		setStatus(0);
    }
}
