package unnamed;

import com.ixrimex.pimp.client.Controller;

import java.util.Vector;

/**
 * Single worker. A task given to tryStart runs before anything in the FIFO queue, and only one
 * such task can wait.
 */
public final class JobRunner extends Thread {
    private boolean busy = false;

    private boolean waiting = false;

    private final Vector queue = new Vector(10, 10);

    private Action3 pending = null;

    private Action3 current = null;

    private final Controller controller;

    private boolean alive = true;

    private OverlayItem oomTask = new OverlayItem(Messages.outOfMemory);

    public JobRunner() {
        controller = Controller.getInstance();
    }

    private final void markBusy() {
        if (busy)
            return;
        busy = true;
        controller.ui.canvas.addBusyFlag(1);
    }

    private final void markIdle() {
        // Busy stays set while a task still waits in pending.
        if (busy && (pending == null)) {
            busy = false;
            controller.ui.canvas.removeBusyFlag(1);
        }
    }

    protected final void enqueue(Action3 task) {
        synchronized (queue) {
            queue.addElement(task);
            queue.notifyAll();
        }
    }

    /**
     * Accepts only when nothing is pending or running. A refused task is not stored; only the busy
     * flag is raised.
     */
    protected final boolean tryStart(Action3 task) {
        synchronized (queue) {
            if ((pending == null) && (current == null)) {
                pending = task;
                queue.notifyAll();
                if (waiting)
                    markBusy();
                return true;
            }
            markBusy();
            return false;
        }
    }

    private final void takeNext() {
        synchronized (queue) {
            current = null;
            waiting = false;
            // Woken by enqueue, tryStart and terminate(false); the loop rechecks after every wake.
            while ((pending == null) && queue.isEmpty()) {
                markIdle();
                try {
                    queue.wait();
                    if (alive)
                        continue;
                    // Returns with current null, which the run loop skips.
                    return; // terminate
                } catch (InterruptedException interrupted) {
                    return; // terminate
                }
            }
            waiting = true;
            if (pending == null) {
                current = (Action3) queue.elementAt(0);
                queue.removeElementAt(0);
            } else {
                current = pending;
                pending = null;
            }
        }
    }

    /**
     * true only clears the flag, so a worker blocked in wait stays there until another notify.
     * false also wakes and interrupts it.
     */
    public final void terminate(boolean b) {
        if (b)
            alive = false;
        else {
            synchronized (queue) {
                alive = false;
                queue.notifyAll();
            }

            ThreadGuard.interrupt(this);
        }
    }

    public final void cancel() {
        // Read without the lock; the task may finish between this read and disconnect.
        final Action3 task = current;
        if (task != null) {
            Log.info(this, "cancelling");
            task.disconnect();
        }
    }

    public final void run() {
        do {
            takeNext();
            if (current == null)
                continue;
            try {
                current.run();
            } catch (OutOfMemoryError e) {
                System.gc();
                Log.error(this, "Out of memory in " + current, e);
                Action3.pushScreen(oomTask);
            } catch (Throwable e) {
                e.printStackTrace();
                Log.error(this, "Error in " + current, e);
                final Action3 loggingTask = Log.getTask();
                if (loggingTask != null)
                    loggingTask.activate();
            } finally {
                // No repaint once terminated.
                if (alive)
                    controller.ui.canvas.repaintBottomBar();
            }
        } while (alive);
        Log.info(this, "terminated");
    }

    public final String toString() {
        return "Runner";
    }

}
