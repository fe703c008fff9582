package unnamed;

/**
 * Hook for platforms that can interrupt threads (CLDC 1.1): a plug-in installs
 * itself as {@link #instance} and stops the threads handed to {@link #interrupt(Thread)}.
 */
public abstract class ThreadGuard {

    /** The installed guard, or null if the platform offers none */
    public static ThreadGuard instance = null;

    /**
     * Hands the given thread to the installed guard.
     * @return true if the guard took care of the thread
     */
    public static boolean interrupt(Thread t) {
        return instance != null && instance.interruptThread(t);
    }

    protected boolean interruptThread(Thread t) {
        return false;
    }
}
