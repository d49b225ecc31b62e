/*
 * Four-level log output. Each call takes a tag and a message and returns an int result.
 */
package com.sec.android.diagmonagent.common.log;

/**
 * Where DiagLog writes once initialised; each call returns what the underlying log call returns.
 */
public interface LogSink {
    int info(String tag, String message);

    int error(String tag, String message);

    int warn(String tag, String message);

    int debug(String tag, String message);
}
