package com.sec.android.diagmonagent.common.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Manage logs by package name
 */
public class DiagLog {
    private static Context context;
    private static String appName = "";
    private static LogSink sink;
    public static String tag = "";


    /**
     * Print logs to debug
     *
     * @param msg log string
     */
    public static int debug(String msg) {
        // Until init gets a context and a non-empty package name, messages go straight to logcat
        // under the "DIAGMON_SDK" tag.
        if (context == null || TextUtils.isEmpty(appName)) {
            return Log.d("DIAGMON_SDK", msg);
        }
        return sink.debug(tag, msg);
    }

    /**
     * Print logs to error
     *
     * @param msg log string
     */
    public static int error(String msg) {
        if (context == null || TextUtils.isEmpty(appName)) {
            return Log.e("DIAGMON_SDK", msg);
        }
        return sink.error(tag, msg);
    }

    /**
     * Print logs to info
     *
     * @param msg log string
     */
    public static int info(String msg) {
        if (context == null || TextUtils.isEmpty(appName)) {
            return Log.i("DIAGMON_SDK", msg);
        }
        return sink.info(tag, msg);
    }

    /**
     * Print logs to warn
     *
     * @param msg log string
     */
    public static int warn(String msg) {
        if (context == null || TextUtils.isEmpty(appName)) {
            return Log.w("DIAGMON_SDK", msg);
        }
        return sink.warn(tag, msg);
    }

    /**
     * Initialize class variables
     *
     * @param packageName package name
     */
    public static void init(Context c, String packageName) {
        try {
            context = c;
            appName = packageName;
            // The sink and tag are set only on the first call. Later calls change context and
            // appName but keep the tag. If the first call had an empty name, the tag stays "".
            if (sink == null) {
                sink = new LogcatSink();
                // Set tag
                if (!TextUtils.isEmpty(packageName)) {
                    tag = packageName;
                }
            }
        } catch (Exception e) {
            // A failure during init is logged and not thrown to the caller.
            Log.e("DIAGMON_SDK", e.getMessage());
        }
    }
}
