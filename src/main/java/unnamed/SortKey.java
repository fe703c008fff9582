package unnamed;

public final class SortKey extends SortOrder
{
    protected final long timestamp;
    protected final int type;
    protected final String label;

    private String description = null;

    /**
     * Default sort key
     */
    public static final SortOrder EMPTY = new SortKey(0L, 0, null);

    public SortKey(long t, int pi, String lvl)
    {
        timestamp = t;
        type = pi;
        label = lvl;
    }

    protected final String describe()
    {
        if (description == null)
        {
            description = Log.levelName(type) + ", " + Formatter.formatDateTimeSeconds(timestamp);
        }
        return description;
    }

    /**
     * Orders by timestamp, falling back to the base comparison on equal timestamps.
     *
     * @param o1
     * @param o2
     * @return negative if o1 has the lower timestamp, positive if higher
     */
    public final long compare(Object o1, Object o2)
    {
        final long result = ((SortKey)o1).timestamp - ((SortKey)o2).timestamp;
        return result != 0 ? result : compareHash(o1, o2);
    }
}
