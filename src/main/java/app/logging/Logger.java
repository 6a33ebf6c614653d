/*
 * Declares leveled log calls that take a tag plus a message, a throwable or both, each returning
 * an int.
 */
package app.logging;

public interface Logger {

  int warn(String tag, Throwable tr);
  int warn(String tag, String msg);
  int warn(String tag, String msg, Throwable tr);
  int error(String tag, String msg);
  int verbose(String tag, String msg);
  int error(String tag, String msg, Throwable tr);
  int debug(String tag, String msg);
  int info(String tag, String msg);
}
