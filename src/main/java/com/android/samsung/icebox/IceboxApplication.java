/*
 * On process start, after the base Application setup, calls IceBoxUtils.disableMonitoringQuickTile
 * with this application and then installs a new AnalyticsLogger as the AppStateHolder instance.
 */
package com.android.samsung.icebox;

import android.app.Application;

import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.logging.AnalyticsLogger;
import com.samsung.android.utilityapp.common.holder.AppStateHolder;

/**
 * Entry of the Icebox
 */
public class IceboxApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        IceBoxUtils.disableMonitoringQuickTile(this);

        AppStateHolder.setInstance(new AnalyticsLogger(this));
    }
}
