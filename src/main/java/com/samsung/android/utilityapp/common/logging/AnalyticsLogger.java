/*
 * Turns resource-id events into category, action and value data handed to g.a(), and writes status
 * values into a private SharedPreferences file whose name is also given to f in sendStatus. The
 * constructor sets up g and sends a status key set chosen by package name, synchronously on the
 * constructing thread. After that, logEvent and saveStatus queue their work on the shared logging
 * thread from LoggingBase. Callers therefore return before resource strings are read, events are
 * sent or preferences are written.
 */
package com.samsung.android.utilityapp.common.logging;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import b.b.a.a.a.b_2;
import b.b.a.a.a.d;
import b.b.a.a.a.f;
import b.b.a.a.a.g;

import com.samsung.android.utilityapp.common.DebugLog;
import com.samsung.android.utilityapp.common.StringIds;

import java.util.Map;

public class AnalyticsLogger extends LoggingBase implements EventLogger {
    /**
     * Kept for the object's lifetime; supplies resources, the package name and preferences to
     * every later call, and is passed to g.e during setup.
     */
    private Application application;

    public AnalyticsLogger(Application app) {
        application = app;
        initAnalytics();
    }

    private void initAnalytics() {
        try {
            // Setup and the status send share one try, so a failure in either is only logged and
            // the constructor still returns; if g.e throws, sendStatus is skipped.
            g.e(application, new b_2().n("YOUR-TRACKING-ID").p("2.0").a());
            sendStatus();
        } catch (Exception ex) {
            DebugLog.debug("SALogging", "init : " + ex);
        }
    }

    private void sendEvent(String category, String action, long value) {
        d event = new d().h(category).f(action);
        // A value of -1 means no value, so the field is left off the event; logEvent(c, a, -1)
        // sends only category and action.
        if (value != -1) {
            event.g(value);
        }
        Map<String, String> params = event.a();
        try {
            // Only this hand-off is guarded: an exception here is logged and that event is
            // dropped.
            g.a().d(params);
        } catch (Exception ex) {
            DebugLog.error("SALogging", "sendEvent : Exception - " + ex.toString());
        }
    }

    private void savePref(String key, long value, String status) {
        SharedPreferences.Editor preferenceEdits = application.getSharedPreferences("com.samsung.android.utilityapp.common.sa.prefs", Context.MODE_PRIVATE).edit();

        // A string is stored only when status is non-null and value is exactly -1; otherwise the
        // long is stored and status is ignored. For example, (k, 5, "on") stores 5L and (k, -1,
        // null) stores -1L.
        if (status != null && value == -1) {
            preferenceEdits.putString(key, status);
        } else {
            preferenceEdits.putLong(key, value);
        }

        // apply writes to disk asynchronously and reports no failure, so this returns before the
        // value is persisted.
        preferenceEdits.apply();
    }

    private void sendEventFromResources(Resources res, int cat, int act, int val) {
        // The int value widens to long, so -1 still reaches sendEvent as the no-value marker.
        sendEvent(res.getString(cat), res.getString(act), val);
    }

    /**
     * The key resource string becomes the preference key, and status is passed on to savePref.
     */
    private void savePrefFromResource(int key, long value, String status) {
        savePref(application.getResources().getString(key), value, status);
    }

    /**
     * Builds an f holding the preferences file name paired with each status key string for this
     * app, then passes status.c() to g.a().c.
     */
    private void sendStatus() {
        f status = new f();
        // Branches are tested in order and the first substring match wins, so a package name
        // containing both "appbooster" and "utilityapp" gets only the appbooster key. A name
        // matching none leaves status with no keys, and it is still sent.
        if (application.getPackageName().contains("appbooster")) {
            status.b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_RecentAppSetting));
        } else if (application.getPackageName().contains("icebox")) {
            status.b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_DeletedFileCount));

        } else if (application.getPackageName().contains("statsd")) {
            status.b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_Grade))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_AutoOptimization))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_AppPowerSaving))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_ScreenPowerSaving))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_SleepPowerSaving))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_SleepPowerSaving_operationTime))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_ScreenPowerSaving_gain))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_AppPowerSaving_count))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_ScreenPowerSaving_blockList))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_SleepPowerSaving_gain));
        } else if (application.getPackageName().contains("utilityapp")) {
            status.b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_FileGuardian_state))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_BatteryTracker_state))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_BatteryGuardian_state))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_AppBooster_state))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_ThermalGuardian_state))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_MemoryGuardian_state));
        } else if (application.getPackageName().contains("thermalguardian")) {
            status.b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_ThresholdValue))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_Overheat_count));
        } else if (application.getPackageName().contains("memoryguardian")) {
            status.b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_Available))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_System))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_Running))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_Cached))
                    .b("com.samsung.android.utilityapp.common.sa.prefs", application.getResources().getString(StringIds.status_available_Cached));
        }

        g.a().c(status.c());
    }

    @Override
    public void logEvent(int category, int action, int value) {
        // Resources is taken on the calling thread, while the string lookups and the send happen
        // later on the logging thread, or inline when already on it.
        Resources res = application.getResources();
        runOnLogThread(() -> sendEventFromResources(res, category, action, value));
    }

    @Override
    public void saveStatus(int key, long value, String status) {
        // Lookup and write both run on the logging thread, so saves run in the order they were
        // posted.
        runOnLogThread(() -> savePrefFromResource(key, value, status));
    }
}
