/*
 * Performs cleanup in onStart while holding a partial wake lock, then finishes without showing any
 * UI of its own. First it deletes the staging directory. Next it removes expired entries according
 * to the auto_delete preference. Then it broadcasts completion to a receiver in another package,
 * releases the wake lock and finishes. All of this runs on the main thread each time the activity
 * starts.
 */
package com.android.samsung.icebox.app.presentation;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.provider.IceBoxFileUtils;
import com.android.samsung.icebox.provider.TrashResolver;
import com.android.samsung.icebox.util.IceBoxConstants;
import com.samsung.android.utilityapp.common.DebugLog;

public class RemoveHardLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();

        DebugLog.info("Icebox", "onStart");

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "FileGuardian:RemoveHardLinkActivity");
        // Keeps the CPU running while the deletion and the broadcast run; the lock is released
        // just before finish.
        wl.acquire();

        DebugLog.info("Icebox", "deleteDirectoryRecursive start");
        // IceBoxConstants.useAbsoluteStagePath chooses between a fixed data path and one built
        // from the app's data directory.
        String stageDir = IceBoxConstants.useAbsoluteStagePath
                ? "/data/data/com.android.samsung.icebox/files/.stage"
                : IceBoxFileUtils.getDataDir(getApplicationContext()) + "/files/.stage/";
        IceBoxFileUtils.deleteRecursively(stageDir);
        DebugLog.info("Icebox", "deleteDirectoryRecursive done");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The preference holds milliseconds stored as a string. A non-numeric value makes
        // Long.valueOf throw.
        Long autoDeleteMillis = Long
                .valueOf(prefs.getString("auto_delete",
                        getApplicationContext().getString(R.string.pref_default_value_auto_delete)));
        // A value of -1 turns off expiry deletion; any other value is passed on as the age limit.
        if (autoDeleteMillis != -1) {
            if (!TrashResolver.getInstance(getApplicationContext()).deleteExpired(autoDeleteMillis)) {
                DebugLog.error("Icebox", "Error, while auto periodical deleting");
            }
        }

        Intent intent = new Intent("com.android.samsung.icebox.ACTION_ICEBOX_REMOVED_HARDLINK");
        // An explicit component limits delivery to that one receiver class.
        intent.setClassName("com.android.samsung.utilityagent",
                "com.android.samsung.utilityagent.app.presentation.service.AgentBroadcastReceiver");
        sendBroadcast(intent);

        wl.release();

        finish();
    }
}
