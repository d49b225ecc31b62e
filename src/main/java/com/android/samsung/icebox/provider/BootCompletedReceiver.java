/*
 * Reacts to four broadcasts to keep the trash services in step with device state. On storage
 * exhaustion it stops the internal and external services, starts the exhaustion service, deletes
 * everything through TrashResolver and posts a tip. On the matching recovery broadcast it restarts
 * the services if the quick settings tile is on, stops the exhaustion service and removes the tip.
 * Boot completion resets the USB flags and starts the internal service. A package replace clears
 * the stage folder and runs cleanup on a new thread. On R-launching models every broadcast is
 * ignored.
 */
package com.android.samsung.icebox.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.util.IceBoxConstants;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // This check comes before the action is read, so nothing runs on these models, boot
        // handling included.
        if (IceBoxConstants.IS_R_LAUNCHING_MODEL) {
            DebugLog.error("Icebox", "IceBox doesn't support from R-launching model, so return.");
            return;
        }

        String action = intent.getAction();
        DebugLog.info("Icebox", " BootCompletedReceiver onReceive, action is " + action);
        if (TextUtils.isEmpty(action)) {
            return;
        } else if (IceBoxConstants.ACTION_DEVICE_STORAGE_EXHAUSTION.equals(action)) {
            DebugLog.info("Icebox", "  DEVICE_STORAGE_EXHAUSTION, so trying to push a notification, deleteAllHardlink and stop all services ");
            // Any exception from these steps is logged and swallowed, so a failure part-way leaves
            // the later steps undone without crashing the receiver.
            try {
                IceBoxUtils.stopInternalService(context);
                IceBoxUtils.stopExternalService(context);
                IceBoxUtils.startStorageExhaustionService(context);
                TrashResolver.getInstance(context).deleteAll();
                // Send TIP Notify broadcast for this
                IceBoxUtils.sendTipNotifyBroadcast(context,
                        "com.android.samsung.icebox.TIP_ID_STORAGE_EXHAUSTED",
                        null,
                        String.format(context.getString(R.string.storage_space_exhausted_tip_message),
                                context.getString(R.string.app_name), IceBoxUtils.getStorageThresholdLabel()));
            } catch (Exception e) {
                DebugLog.error("Icebox", " Receive failed : " + e);
            }
        } else if (IceBoxConstants.ACTION_DEVICE_STORAGE_NOT_EXHAUSTION.equals(action)) {
            DebugLog.info("Icebox", "  DEVICE_STORAGE_NOT_EXHAUSTION, so trying to start all services again and remove notification");
            try {
                // Services restart only when the tile is enabled. The exhaustion service is
                // stopped and the tip removed either way.
                if (IceBoxUtils.isQsTileEnabled(context)) {
                    DebugLog.info("Icebox", "Quick setting is on. Start Icebox service");
                    IceBoxUtils.startInternalService(context);
                    IceBoxUtils.startExternalServiceIfNeeded(context);
                } else {
                    DebugLog.error("Icebox", "Quick setting is off. Don't start service");
                }
                // stop storage exhaustion service
                context.stopService(new Intent(context, IceboxStorageExhaustionService.class));
                // delete notification
                IceBoxUtils.sendTipRemoveById(context, "com.android.samsung.icebox.TIP_ID_STORAGE_EXHAUSTED");
            } catch (Exception e) {
                DebugLog.error("Icebox", " Receive failed : " + e);
            }
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            if (IceBoxConstants.isSOsPlatform) {
                DebugLog.error("Icebox", "IceBox doesn't support from S os platform, so delete .stage folder from its booting and don't backup.");
                // On S platforms the stage folder is removed on every boot and no service is
                // started.
                IceBoxFileUtils.deleteRecursively("/data/data/com.android.samsung.icebox/files/.stage");
            } else {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                // Both USB flags are reset to false at boot, so stored values from before the
                // restart do not carry over.
                editor.putBoolean("skip_monitor_when_usb_connected", false);
                editor.putBoolean("is_usb_connected", false);
                editor.apply();
                // The internal service starts only when isInternalStorageLow() returns
                // false. Otherwise the exhaustion service runs. Unlike the package-replaced
                // branch, the external service is not started here.
                if (!IceBoxUtils.isInternalStorageLow()) {
                    if (IceBoxUtils.isQsTileEnabled(context)) {
                        IceBoxUtils.startInternalService(context);
                    } else {
                        DebugLog.error("Icebox", "Quick setting is off. Don't start service");
                    }
                } else {
                    IceBoxUtils.startStorageExhaustionService(context);
                }
            }
        } else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            // useAbsoluteStagePath chooses between two stage paths: a fixed absolute one with no
            // trailing slash, or one built from getDataDir with a trailing slash.
            String stage = (IceBoxConstants.useAbsoluteStagePath ? "/data/data/com.android.samsung.icebox/files/.stage" : IceBoxFileUtils.getDataDir(context) + "/files/.stage/");
            IceBoxFileUtils.deleteRecursively(stage);
            if (!IceBoxUtils.isInternalStorageLow()) {
                if (IceBoxUtils.isQsTileEnabled(context)) {
                    IceBoxUtils.startInternalService(context);
                    IceBoxUtils.startExternalServiceIfNeeded(context);
                } else {
                    DebugLog.error("Icebox", "Quick setting is off. Don't start service");
                }
            } else {
                IceBoxUtils.startStorageExhaustionService(context);
            }
            // These steps run off the main thread in a fixed order: supported types load, the
            // trash folder is cleaned, missing deleted files are restored, and jobs are
            // rescheduled. The receiver returns without waiting for them.
            new Thread(() -> {
                IceBoxFileUtils.loadSupportedTypes(context);
                IceBoxFileUtils.cleanTrashFolder(context);
                IceBoxFileUtils.restoreMissingDeletedFiles(context);
                IceBoxFileUtils.cancelAndRescheduleJobs(context);
            }).start();
        }
    }
}
