/*
 * Foreground service that, when created, enters the foreground and empties the whole trash through
 * TrashResolver.deleteAll. Each start command checks the runtime permissions and registers
 * BootCompletedReceiver for ACTION_DEVICE_STORAGE_NOT_EXHAUSTION once. Destroying the service
 * unregisters that receiver, cancels notification 211 and ends the process.
 */
package com.android.samsung.icebox.provider;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.android.samsung.icebox.util.IceBoxConstants;
import com.samsung.android.utilityapp.common.DebugLog;

public class IceboxStorageExhaustionService extends Service {

    /**
     * Null until onStartCommand succeeds; this guards against registering twice and against
     * unregistering in onDestroy when nothing was registered.
     */
    private BroadcastReceiver bootReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        // Foreground is entered before deleteAll, which runs on the main thread inside onCreate.
        IceBoxFileUtils.startStorageForeground(this);

        TrashResolver.getInstance(this).deleteAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is not registered when onStartCommand stopped early
        if (bootReceiver != null) {
            unregisterReceiver(bootReceiver);
        }
        IceBoxFileUtils.cancelNotification(this, 211);
        // Terminates the whole app process, which also ends every other component running in it.
        System.exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        DebugLog.info("Icebox", "onStartCommand");
        // A null intent, which the system passes when it restarts a sticky service, is only logged
        // and processing continues.
        if(intent == null) {
            DebugLog.error("Icebox", "Intent is null in onStartCommand: ");
        }

        // The first missing permission stops the service, and START_NOT_STICKY keeps the system
        // from restarting it.
        for (String permission : IceBoxConstants.PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                DebugLog.info("IceboxStorageExhaustionService",
                        "revoked runtime permission: " + permission);
                stopForeground(STOP_FOREGROUND_REMOVE);
                stopSelf();
                return START_NOT_STICKY;
            }
        }
        
        if (bootReceiver == null) {
            bootReceiver = new BootCompletedReceiver();
            registerReceiver(bootReceiver, new IntentFilter(IceBoxConstants.ACTION_DEVICE_STORAGE_NOT_EXHAUSTION));
        }

        // START_STICKY lets the system recreate the service, and onCreate's deleteAll then runs
        // again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
