/*
 * Runs logging work on one lowest-priority background thread, started once at class load and
 * shared by all subclass instances.
 */
package com.samsung.android.utilityapp.common.logging;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public abstract class LoggingBase {
    private static final HandlerThread logThread;
    private static final Looper looper;
    private static final Handler handler;

    static {
        logThread = new HandlerThread("logging-thread", android.os.Process.THREAD_PRIORITY_LOWEST);
        logThread.start();
        looper = logThread.getLooper();
        handler = new Handler(looper);
    }

    protected void runOnLogThread(Runnable r) {
        // Work already on the logging thread runs immediately instead of being posted behind
        // itself.
        if (logThread.getThreadId() == android.os.Process.myTid()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
