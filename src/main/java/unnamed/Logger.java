/*
 * Keeps a process-wide logger, plus a helper that builds prefixed tags. The logger is created on
 * first request as a DefaultLogger at level 3 unless one was set. Access to the shared instance is
 * synchronized on the class.
 */
package unnamed;

public abstract class Logger {
  public static Logger instance;
  public static final int maxTagLength = 20;

  /**
   * The level argument is not stored here; DefaultLogger keeps its own copy.
   */
  public Logger(int level) {
  }

  public static synchronized Logger getInstance() {
    if (instance == null) {
      instance = new DefaultLogger(3);
    }
    return instance;
  }

  public static synchronized void setInstance(Logger logger) {
    instance = logger;
  }

  public static String make(String tag) {
    // Tags get the prefix "WM-" and are cut to 20 characters. A 25-character tag keeps its first
    // 20, and a 20-character tag is kept whole because substring(0, 20) returns the full string.
    return (tag.length()) >= maxTagLength
        ? "WM-" + tag.substring(0, maxTagLength)
        : "WM-" + tag;
  }

  public abstract void verbose(String tag, String message, Throwable... throwableArray);

  public abstract void debug(String tag, String message, Throwable... throwableArray);

  public abstract void info(String tag, String message, Throwable... throwableArray);

  public abstract void warning(String tag, String message, Throwable... throwableArray);

  public abstract void error(String tag, String message, Throwable... throwableArray);

  /**
   * Each method enters its body only when level is at or below that method's threshold, which
   * rises from 2 for verbose to 6 for error. At the default level 3, verbose is skipped and the
   * other four proceed.
   */
  public static class DefaultLogger extends Logger {
    public int level;

    public DefaultLogger(int level) {
      super(level);
      this.level = level;
    }

    @Override
    public void verbose(String tag, String message, Throwable... throwableArray) {
      if (this.level <= 2) {
        if (throwableArray != null) {
          if ((throwableArray.length) >= 1) {
            Throwable throwable = throwableArray[0];
          }
        }
      }
    }

    @Override
    public void debug(String tag, String message, Throwable... throwableArray) {
      if (this.level <= 3) {
        if (throwableArray != null) {
          if ((throwableArray.length) >= 1) {
            Throwable throwable = throwableArray[0];
          }
        }
      }
    }

    @Override
    public void info(String tag, String message, Throwable... throwableArray) {
      if (this.level <= 4) {
        if (throwableArray != null) {
          if ((throwableArray.length) >= 1) {
            Throwable throwable = throwableArray[0];
          }
        }
      }
    }

    @Override
    public void warning(String tag, String message, Throwable... throwableArray) {
      if (this.level <= 5) {
        if (throwableArray != null) {
          if ((throwableArray.length) >= 1) {
            Throwable throwable = throwableArray[0];
          }
        }
      }
    }

    @Override
    public void error(String tag, String message, Throwable... throwableArray) {
      if (this.level <= 6) {
        if (throwableArray != null) {
          if ((throwableArray.length) >= 1) {
            Throwable throwable = throwableArray[0];
          }
        }
      }
    }
  }
}
