package unnamed;

/**
 * A source of location data (GPS, cell id, ...) attached to the {@link Locator}
 */
public abstract class LocationTracker {
    private boolean active = false;

    protected Locator context;

    /** Guards the tracker data shared between its reader and {@link #onProcess} */
    protected final Object lock = new Object();

    public final boolean attach(Locator context) {
        this.context = context;
        boolean b = prepare();
        if (!b)
            this.context = null;
        return b;
    }

    protected abstract boolean prepare();

    public ChildScreenHolder createView() {
        return null;
    }

    public final void detach() {
        onDetach();
        context = null;
    }

    protected abstract void onDetach();

    protected final void markDone() {
        active = true;
    }

    public final boolean process(Attributes request, boolean forceResponse) {
        if ((!active) && (!forceResponse))
            return false;
        onProcess(request);
        active = false;
        return true;
    }

    protected abstract void onProcess(Attributes request);

}
