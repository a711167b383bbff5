package app.logging;

import net.openid.appauth.Preconditions;

import android.util.Log;

/**
 * Logging facility for rich logging. This abstracts away the underlying logging framework.
 *
 * <p>The standard methods, {@link #debug}, {@link #info}, {@link #warn}, {@link #error}, all have
 * similar contracts.
 *
 * <p>The <code>message</code> param is a simple format string that is passed to {@link
 * String#format(String, Object...)} along with <code>args</code>.
 */
public final class AppAuthLogger {

  /** Internal interface to abstract the Android logging mechanism on or off Android. */
  public interface LogBackend {
    /** @see Log#isLoggable */
    boolean isLoggable(String tag, int level);

    /** @see Log#println */
    void println(int level, String tag, String message);

    /** @see Log#getStackTraceString */
    String getStackTrace(Throwable t);
  }

  /** Backend that writes logs to {@code android.util.Log} */
  private static final class LogcatLogger implements LogBackend {
    /**
     * Stateless, so one shared instance serves every default logger.
     */
    private static final LogcatLogger instance = new LogcatLogger();

    @Override
    public boolean isLoggable(String tag, int level) {
      return Log.isLoggable(tag, level);
    }

    @Override
    public void println(int level, String tag, String message) {
      Log.println(level, tag, message);
    }

    @Override
    public String getStackTrace(Throwable t) {
      return Log.getStackTraceString(t);
    }
  }

  private static AppAuthLogger instance;

  /**
   * Returns a singleton logging instance for AppAuth.
   */
  public static synchronized AppAuthLogger getInstance() {
    // Created lazily under the class lock, so concurrent first calls still share one instance.
    if (instance == null) {
      // Default instance writes to AppAuth's LogCat logger.
      instance = new AppAuthLogger(LogcatLogger.instance);
    }
    return instance;
  }

  private final LogBackend sink;
  /**
   * Read once at construction; later changes to the tag's loggable setting are not seen by this
   * instance.
   */
  private final int minLevel;

  /**
   * Creates an instance. {@link #getInstance()} should be preferred, unless you have a very direct
   * reason for creating your own instance of logger that isn't shared.
   */
  /* package */ AppAuthLogger(LogBackend logger) {
    this.sink = (LogBackend) Preconditions.checkNotNull(logger);

    // Initialize the min log level to the greatest log level that is disabled.
    int minLevel = Log.ASSERT;
    // Walks down from ASSERT (7) while the tag is loggable. If INFO (4) and above are loggable but
    // DEBUG (3) is not, the loop stops at 3 and minLevel becomes 4. If every level is loggable,
    // minLevel becomes VERBOSE (2). If ASSERT is not loggable, it becomes 8 and nothing logs. A
    // loggable level below a non-loggable one is ignored.
    while (minLevel >= Log.VERBOSE && sink.isLoggable("AppAuth", minLevel)) {
      minLevel--;
    }

    // Increment min level to first log level that is enabled.
    this.minLevel = minLevel + 1;
  }

  /** @see android.util.Log#d */
  public static void debug(String message, Object... args) {
    getInstance().log(Log.DEBUG, null, message, args);
  }

  /** @see android.util.Log#d */
  public static void debug(Throwable t, String message, Object... args) {
    getInstance().log(Log.DEBUG, t, message, args);
  }

  /** @see android.util.Log#e */
  public static void error(String message, Object... args) {
    getInstance().log(Log.ERROR, null, message, args);
  }

  /** @see android.util.Log#e */
  public static void error(Throwable t, String message, Object... args) {
    getInstance().log(Log.ERROR, t, message, args);
  }

  /** @see android.util.Log#i */
  public static void info(String message, Object... args) {
    getInstance().log(Log.INFO, null, message, args);
  }

  /** @see android.util.Log#w */
  public static void warn(String message, Object... args) {
    getInstance().log(Log.WARN, null, message, args);
  }

  /** Logs a message at the given <code>level</code>. */
  public void log(int level, Throwable t, String message, Object... args) {
    // Returns before any formatting, so suppressed calls pay no String.format cost.
    if (minLevel > level) {
      return;
    }

    // Formatting runs only with at least one argument, so a message containing % with no args is
    // printed as is.
    if (args != null && args.length >= 1) {
      message = String.format(message, args);
    }

    if (t != null) {
      // The stack trace is appended after formatting, so a % inside it is never read as a format
      // specifier.
      message = message + "\n" + sink.getStackTrace(t);
    }

    // Every line goes out under the fixed "AppAuth" tag, the same tag probed in the constructor.
    sink.println(level, "AppAuth", message);
  }

}
