package com.sec.android.diagmonagent.common.log;

import android.util.Log;

/**
 * Implementation of LogSink to print logcat
 */
public class LogcatSink implements LogSink {

    private String prefix;

    /**
     * Update prefix using tag info
     *
     * @param tag target key
     */
    private void updatePrefix(String tag) {
        // Rebuilt on every call, so each message carries the tag passed with it. For example, tag
        // "pkg" gives the logcat tag "DIAGMON_SDK[605045][pkg] ".
        this.prefix = "[605045][" + tag + "] ";
    }

    /**
     * Print logs to info
     *
     * @param tag     unique category
     * @param message log string
     */
    @Override
    public int info(String tag, String message) {
        try {
            updatePrefix(tag);
            return Log.i("DIAGMON_SDK" + prefix, message);
        } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
        }
        // Returns -1 only when logging threw. Otherwise the return value of the Log call is passed
        // through.
        return -1;
    }

    /**
     * Print logs to error
     *
     * @param tag     unique category
     * @param message log string
     */
    @Override
    public int error(String tag, String message) {
        try {
            updatePrefix(tag);
            return Log.e("DIAGMON_SDK" + prefix, message);
        } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
        }
        return -1;
    }

    /**
     * Print logs to warn
     *
     * @param tag     unique category
     * @param message log string
     */
    @Override
    public int warn(String tag, String message) {
        try {
            updatePrefix(tag);
            return Log.w("DIAGMON_SDK" + prefix, message);
        } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
        }
        return -1;
    }

    /**
     * Print logs to debug
     *
     * @param tag     unique category
     * @param message log string
     */
    @Override
    public int debug(String tag, String message) {
        try {
            updatePrefix(tag);
            return Log.d("DIAGMON_SDK" + prefix, message);
        } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
        }
        return -1;
    }
}
