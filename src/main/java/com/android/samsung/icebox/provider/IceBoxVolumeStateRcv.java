/*
 * Reacts to media mount and unmount broadcasts for external storage. On mount it starts external
 * monitoring only when the platform flags allow it, external backup is enabled, internal storage
 * is not low and the quick settings tile is enabled. On unmount it handles the event and stops the
 * external service once no SD card path is reported. Every failed check only logs and returns.
 */
package com.android.samsung.icebox.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.samsung.icebox.util.IceBoxConstants;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

public class IceBoxVolumeStateRcv extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flags are checked before the action is read, so on these platforms the receiver does
        // nothing at all.
        if (IceBoxConstants.IS_R_LAUNCHING_MODEL
                || IceBoxConstants.isSOsPlatform) {
            DebugLog.error("Icebox","IceBox doesn't support from R-launching model or from S os platform, so return.");
            return;
        }

        String action = intent.getAction();

        DebugLog.info("Icebox", "  onReceive, action is " + action);

        // This check comes before the action branch, so with external backup off even an unmount
        // does not stop the external service.
        if (!IceBoxUtils.isExternalStorageBackupEnabled(context)) {
            DebugLog.error("Icebox", " isEnabledBackupExternalStorage is false, so do not start IceBoxExternalService");
            return;
        }

        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            if (IceBoxUtils.isInternalStorageLow()) {
                DebugLog.error("Icebox", " IceBox DEVICE_STORAGE_EXHAUSTION, so do not start services and push a notification here");
                return;
            }
            if (!IceBoxUtils.isQsTileEnabled(context)) {
                DebugLog.error("Icebox", "Quick setting is off. Don't start service");
                return;
            }
            // The mount event is handled before the service start is attempted, using the
            // application context.
            IceBoxUtils.handleMediaEvent(context.getApplicationContext(), Intent.ACTION_MEDIA_MOUNTED);
            IceBoxUtils.startExternalServiceIfNeeded(context);
        } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            // The unmount path runs only when getSdCardPath returns null; if a path is still
            // reported, nothing is done.
            final String sdCardPath = IceBoxUtils.getSdCardPath(context);
            if (sdCardPath == null) {
                DebugLog.info("Icebox", "  SdCard has been unmounted, so trying to stop IceBoxExternalService");
                DebugLog.info("Icebox", "  SdCard has been unmounted, call ACTION_MEDIA_UNMOUNTED here");
                IceBoxUtils.handleMediaEvent(context.getApplicationContext(), Intent.ACTION_MEDIA_UNMOUNTED);
                // A stop failure is logged and swallowed so onReceive returns normally.
                try {
                    IceBoxUtils.stopExternalService(context);
                } catch(Exception e) {
                    DebugLog.error("Icebox", " Receive failed : "+e);
                }
            }
        }
    }

}
