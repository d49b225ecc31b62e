/*
 * Contract for logging events and saving status values by resource id.
 */
package com.samsung.android.utilityapp.common.logging;

public interface EventLogger {
    void logEvent(int category, int action, int value);

    void saveStatus(int key, long value, String status);
}
