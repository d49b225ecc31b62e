/*
 * Process-wide static slot for one EventLogger: getInstance returns null until setInstance is
 * called, and a later call to setInstance replaces the stored logger.
 */
package com.samsung.android.utilityapp.common.holder;

import com.samsung.android.utilityapp.common.logging.EventLogger;

public final class AppStateHolder {

  private static EventLogger instance;

  public static EventLogger getInstance() {
    return instance;
  }

  public static void setInstance(EventLogger instance) {
    AppStateHolder.instance = instance;
  }

}
