package unnamed;

/**
 * Logging facility writing to the console and, when set, to an appender
 */
public final class Log {

	private static Command2 task = null;
	private static LogAppender appender = null;

  /**
   * Sets logging level: 1 (DEBUG), 2 (INFO), 4 (WARN), 8 (ERROR) or 16 (FATAL)
   */
  public final static void setLevel(final int level) {
    // The level drops to DEBUG just for this line so the change itself is always logged while
    // logging is enabled; then the new level applies.
    Log.level = 1;
    Log.debug("Logger", "Setting level to " + level);
    Log.level = level;
  }

  /**
   * Enables/disables logging (enabled by default)
   */
  public final static void setEnabled(final boolean enabled) {
    Log.enabled = enabled;
  }

  /**
   * Returns true if logging is enabled, false otherwise
   */
  public final static boolean isEnabled() {
    return enabled;
  }

  /**
   * Sets appender for logging and takes its task
   */
  public final static void setAppender(final LogAppender appender) {
    Log.appender = appender;
    // appender must be non-null here; the task is always replaced together with it.
    task = appender.getTask();
  }

  /**
   * Requires appender just to finish his jobs
   * @see #setAppender(LogAppender)
   */
  public final static void flush() {
    if (Log.appender != null) Log.appender.onDone();
  }

  /**
   * Returns task of the current appender
   */
  public final static Command2 getTask() {
    return task;
  }

  /**
   * Write message to log at DEBUG level
   */
  public final static void debug(Object src, Object message) {
    if (!Log.enabled) return;
    Log.write(1, src, message, null);
  }

  /**
   * Write message to log at INFO level
   */
  public final static void info(Object src, Object message) {
    if (!Log.enabled) return;
    Log.write(2, src, message, null);
  }

  /**
   * Write message to log at WARN level
   */
  public final static void warn(Object src, Object message) {
    if (!Log.enabled) return;
    Log.write(4, src, message, null);
  }

  /**
   * Write message and exception to log at WARN level
   */
  public final static void warnWithCause(Object src, Object message, Throwable t) {
    if (!Log.enabled) return;
    Log.write(4, src, message, t);
  }

  /**
   * Write message and exception to log at ERROR level
   */
  public final static void error(Object src, Object message, Throwable t) {
    if (Log.enabled) {
      Log.write(8, src, message, t);
    }
    // In the "dev" server configuration the appender's task is activated even when logging is
    // disabled.
    if ("dev".equals(AppConfig.getServerConfiguration())) {
      final Action3 action = getTask();
      if (action != null) {
        action.activate();
      }
    }
  }

  /**
   * Write message and exception to log at FATAL level
   */
  public final static void fatal(Object src, String message, Throwable t) {
    if (Log.enabled) {
      Log.write(16, src, message, t);
    }
    if ("dev".equals(AppConfig.getServerConfiguration())) {
      final Action3 action = getTask();
      if (action != null) {
        action.activate();
      }
    }
  }

	private final static void write(final int level,final Object src,final Object message,final Throwable t)
	{
		// Levels are bit values compared numerically, so a set level of 4 drops DEBUG (1) and INFO
		// (2) and keeps WARN, ERROR and FATAL.
		if (level < Log.level) return;
		final long now = System.currentTimeMillis();
		StringBuffer result = new StringBuffer(256);
		result
			.delete(0, result.length())
			.append(Formatter.formatDateTime(now))
			.append(" [").append(levelName(level)).append("] ")
			.append(src).append(": ").append(message);
		if (t != null) result.append(" - ").append(t);

		System.out.println(result);

		if (Log.appender == null) return;

		// The same buffer is reused; the appender gets the text without timestamp and level, since
		// it receives both as separate arguments.
		result.delete(0, result.length()).append(src).append(": ").append(message);
		if (t != null) result.append(" - ").append(t);
		Log.appender.append(now, level, result.toString());
	}

	private static boolean enabled = true;
	private static int level = 1;

	/**
	 * Conversion of given level
	 */
	public final static String levelName(int level)
	{
		switch (level)
		{
			case 1: return "DEBUG";
			case 2: return "INFO";
			case 4: return "WARN";
			case 8: return "ERROR";
			case 16: return "FATAL";
			default: return "UNKNOWN";
		}
	}
}
