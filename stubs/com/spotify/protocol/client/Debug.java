// Stand-in for the app-remote protocol library (not served by any registry): where protocol logging and
// assertions go; silent until a logger and an assertion are set.
package com.spotify.protocol.client;

public final class Debug {
  public interface Logger {
    void d(String format, Object... args);

    void e(Throwable error, String format, Object... args);
  }

  public interface Assertion {
    void assertTrue(boolean condition, String message);
  }

  private static volatile Logger logger;
  private static volatile Assertion assertion;

  private Debug() {}

  public static void setLogger(Logger newLogger) {
    logger = newLogger;
  }

  public static void setAssertion(Assertion newAssertion) {
    assertion = newAssertion;
  }

  public static void d(String format, Object... args) {
    Logger l = logger;
    if (l != null) l.d(format, args);
  }

  public static void e(Throwable error, String format, Object... args) {
    Logger l = logger;
    if (l != null) l.e(error, format, args);
  }

  public static void assertTrue(boolean condition, String message) {
    Assertion a = assertion;
    if (a != null) a.assertTrue(condition, message);
  }
}
