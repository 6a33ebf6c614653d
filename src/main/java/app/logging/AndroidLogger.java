/*
 * Implements Logger by forwarding each call unchanged to the matching android.util.Log method and
 * returning that method's int result, so code written against Logger writes to the platform log.
 */
package app.logging;

import android.util.Log;

public final class AndroidLogger implements Logger {

  /**
   * Logs only the throwable, with no message text.
   */
  @Override
  public int warn(String tag, Throwable tr) {
    return Log.w(tag, tr);
  }

  @Override
  public int warn(String tag, String msg) {
    return Log.w(tag, msg);
  }

  @Override
  public int warn(String tag, String msg, Throwable tr) {
    return Log.w(tag, msg, tr);
  }

  @Override
  public int error(String tag, String msg) {
    return Log.e(tag, msg);
  }

  @Override
  public int verbose(String tag, String msg) {
    return Log.v(tag, msg);
  }

  @Override
  public int error(String tag, String msg, Throwable tr) {
    return Log.e(tag, msg, tr);
  }

  @Override
  public int debug(String tag, String msg) {
    return Log.d(tag, msg);
  }

  @Override
  public int info(String tag, String msg) {
    return Log.i(tag, msg);
  }
}
