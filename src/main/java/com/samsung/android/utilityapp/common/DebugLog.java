/*
 * Thin wrappers over android.util.Log at four levels, with one variant that also takes a
 * throwable. Each message is prefixed with the thread id and the caller's simple class and method
 * name, or replaced by an empty string when hideMessages is set.
 */
package com.samsung.android.utilityapp.common;

import android.util.Log;

import java.util.Locale;

public class DebugLog {
    // When set, every logged message is replaced by an empty string.
    private static boolean hideMessages = false;

    public static void debug(String tag, String message) {
        Log.d(tag, hideMessages ? "" : formatMessage(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, hideMessages ? "" : formatMessage(message));
    }

    public static void errorWithThrowable(Throwable throwable, String tag, String message) {
        Log.e(tag, hideMessages ? "" : formatMessage(message), throwable);
    }

    public static void info(String tag, String message) {
        Log.i(tag, hideMessages ? "" : formatMessage(message));
    }

    public static void warning(String tag, String message) {
        Log.w(tag, hideMessages ? "" : formatMessage(message));
    }

    /**
     * For example, a call on thread 12 from Outer$Inner.run with "msg" produces "[12] Inner.run:
     * msg".
     */
    private static String formatMessage(String logMessage) {
        if (hideMessages) { return ""; }

        StackTraceElement[] stackTraceElementArray = new Throwable().fillInStackTrace().getStackTrace();

        int len = stackTraceElementArray.length;
        // The name stays "<unknown>" when the stack holds fewer than three frames.
        String callerModuleAndMethod = "<unknown>";
        // The loop starts at index 2 to skip this method (index 0) and the public wrapper that
        // called it (index 1). The first frame examined is therefore the wrapper's caller.
        for (int i = 2; i < len; ++i) {
            StackTraceElement frame = stackTraceElementArray[i];
            Class<? extends StackTraceElement> clazz = frame.getClass();
            if (clazz.equals(DebugLog.class)) { continue; }

            String className = frame.getClassName();
            // First strips the package, then any enclosing-class prefix: "a.b.Outer$Inner" becomes
            // "Outer$Inner" and then "Inner", and an anonymous "Outer$1" becomes "1".
            String withoutPackage = className.substring(className.lastIndexOf('.') + 1);
            String simpleClassName = withoutPackage.substring(withoutPackage.lastIndexOf('$') + 1);
            callerModuleAndMethod = simpleClassName + "." + frame.getMethodName();
            break;
        }

        long tid = Thread.currentThread().getId();
        // Locale.US keeps the thread id in ASCII digits whatever the device locale is.
        return String.format(Locale.US, "[%d] %s: %s", tid, callerModuleAndMethod, logMessage);
    }
}
