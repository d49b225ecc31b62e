/*
 * Static helpers for the monitoring app: starting and stopping its foreground services, finding
 * the mounted removable volume, formatting sizes, computing the low-storage threshold, storing the
 * quick settings tile state and sending explicit broadcasts to a receiver in another package. The
 * service start paths share state through the default SharedPreferences. The keys
 * skip_monitor_when_usb_connected and is_usb_connected decide whether to start at all. A
 * successful internal start writes qs_tile_state as active, which isQsTileEnabled later reads. The
 * start methods call isServiceRunning first, while handleMediaEvent uses it to choose which media
 * actions to forward.
 */
package com.android.samsung.icebox.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.service.quicksettings.Tile;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.TransparentActivity;
import com.android.samsung.icebox.provider.IceBoxExternalService;
import com.android.samsung.icebox.provider.IceBoxInternalService;
import com.android.samsung.icebox.provider.IceboxStorageExhaustionService;
import com.android.samsung.icebox.provider.IceBoxFileUtils;
import com.samsung.android.utilityapp.common.AppUtils;
import com.samsung.android.utilityapp.common.DebugLog;

import java.io.File;
import java.util.List;

public class IceBoxUtils extends AppUtils {
    /**
     * Binary units: MEGABYTE is 1024 * 1024 bytes and GIGABYTE is 1024 * 1024 * 1024 bytes, used
     * for size labels and for the pre-Q low-storage threshold.
     */
    private static long KILOBYTE = 1024;
    private static long MEGABYTE = 1048576;
    private static long GIGABYTE = MEGABYTE * 1024;

    /**
     * Each send* method builds an explicit intent naming a receiver class in another package, so
     * delivery does not rely on an intent filter; inner_app_package_name carries this app's
     * package name.
     */
    public static void sendNewsNotifyBroadcast(Context context) {
        Intent intent = new Intent("com.android.samsung.utilityapp.ACTION_NEWS_NOTIFY");
        intent.setClassName("com.android.samsung.utilityapp", "com.android.samsung.utilityapp.app.presentation.SystemUtilitiesBroadcastReceiver");
        intent.putExtra("inner_app_package_name", context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Same target as the news broadcast, plus the tip id, title and message; sendTipRemoveById
     * uses the same tip_id key.
     */
    public static void sendTipNotifyBroadcast(Context context, String tipId, String tipTitle, String tipMessage) {
        Intent intent = new Intent("com.android.samsung.utilityapp.ACTION_TIP_NOTIFY");
        intent.setClassName("com.android.samsung.utilityapp", "com.android.samsung.utilityapp.app.presentation.SystemUtilitiesBroadcastReceiver");
        intent.putExtra("tip_id", tipId);
        intent.putExtra("inner_app_package_name", context.getPackageName());
        intent.putExtra("tip_title", tipTitle);
        intent.putExtra("tip_message", tipMessage);
        context.sendBroadcast(intent);
    }

    /**
     * Starts IceBoxExternalService only when the isSOsPlatform flag is off, USB skipping is not
     * active, a removable volume is mounted, backup is enabled and the service is not already
     * running. The else-if conditions short-circuit left to right, so the volume scan runs first
     * and the running-service query runs last.
     */
    public static void startExternalServiceIfNeeded(Context context) {
        if (IceBoxConstants.isSOsPlatform) {
            DebugLog.error("Icebox", "IceBox doesn't support from from S os platform, so return.");
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean skipMonitor = preferences.getBoolean("skip_monitor_when_usb_connected", false);
        boolean usbConnected = preferences.getBoolean("is_usb_connected", false);
        DebugLog.info("Icebox", " SKIP_MONITOR_WHEN_USB_CONNECTED: " + skipMonitor + ", isUsbConnected = " + usbConnected);

        if (skipMonitor && usbConnected) {
            DebugLog.info("Icebox", "===> Don't start service");
        } else if (getSdCardPath(context) != null && isExternalStorageBackupEnabled(context) && !isServiceRunning(context, IceBoxExternalService.class)) {
            DebugLog.info("Icebox", "  external volumes have been mounted, so trying to start IceBoxExternalService");
            context.startForegroundService(new Intent(context, IceBoxExternalService.class));
        }
    }

    /**
     * Unlike startExternalServiceIfNeeded, this needs no mounted volume. When skipped for USB, it
     * returns before touching the notification or tile state. Otherwise it cancels notification
     * 215 and records STATE_ACTIVE, whether the service was just started or was already running.
     */
    public static void startInternalService(Context context) {
        if (IceBoxConstants.isSOsPlatform) {
            DebugLog.error("Icebox", "IceBox doesn't support from from S os platform, so return.");
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean skipMonitor = preferences.getBoolean("skip_monitor_when_usb_connected", false);
        boolean usbConnected = preferences.getBoolean("is_usb_connected", false);
        DebugLog.info("Icebox", " SKIP_MONITOR_WHEN_USB_CONNECTED: " + skipMonitor + ", isUsbConnected = " + usbConnected);

        if (skipMonitor && usbConnected) {
            DebugLog.info("Icebox", "===> Don't start service");
            return;
        }

        if (!isServiceRunning(context, IceBoxInternalService.class)) {
            context.startForegroundService(new Intent(context, IceBoxInternalService.class));
        }

        IceBoxFileUtils.cancelNotification(context, 215);
        saveQsTileState(context, Tile.STATE_ACTIVE);
    }

    /**
     * Passes the media action to IceBoxInternalService as the intent action. A running service
     * receives MEDIA_MOUNTED and MEDIA_UNMOUNTED, while a stopped one is started only by
     * MEDIA_MOUNTED, so an unmount never starts it. Any other action is dropped, and the
     * notification and tile state change only when an intent was sent.
     */
    public static void handleMediaEvent(Context context, String action) {
        if (IceBoxConstants.isSOsPlatform) {
            DebugLog.error("Icebox", "IceBox doesn't support from from S os platform, so return.");
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean skipMonitor = preferences.getBoolean("skip_monitor_when_usb_connected", false);
        boolean usbConnected = preferences.getBoolean("is_usb_connected", false);
        DebugLog.info("Icebox", " SKIP_MONITOR_WHEN_USB_CONNECTED: " + skipMonitor + ", isUsbConnected = " + usbConnected);

        if (skipMonitor && usbConnected) {
            DebugLog.info("Icebox", "===> Don't start service");
            return;
        }

        Intent intent = new Intent(context, IceBoxInternalService.class);
        intent.setAction(action);

        if (isServiceRunning(context, IceBoxInternalService.class)) {
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                // startForegroundService on a service that is already running delivers the intent
                // to it again instead of creating a second instance.
                context.startForegroundService(intent);
                IceBoxFileUtils.cancelNotification(context, 215);
                saveQsTileState(context, Tile.STATE_ACTIVE);
            }
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            context.startForegroundService(intent);
            IceBoxFileUtils.cancelNotification(context, 215);
            saveQsTileState(context, Tile.STATE_ACTIVE);
        }
    }

    /**
     * Only the platform flag gates this start; unlike the other start methods, there is no running
     * check and no USB-skip check.
     */
    public static void startStorageExhaustionService(Context context) {
        if (IceBoxConstants.isSOsPlatform) {
            DebugLog.error("Icebox", "IceBox doesn't support from from S os platform, so return.");
            return;
        }

        context.startForegroundService(new Intent(context, IceboxStorageExhaustionService.class));
    }

    public static void stopExternalService(Context context) {
        context.stopService(new Intent(context, IceBoxExternalService.class));
    }

    public static void stopInternalService(Context context) {
        context.stopService(new Intent(context, IceBoxInternalService.class));
    }

    /**
     * Acts when either isQuickTileSupported or isSOsPlatform is set. The tile service is named by
     * a string, so renaming that class is not caught at compile time. DONT_KILL_APP keeps the app
     * process alive while the component state changes.
     */
    public static void disableMonitoringQuickTile(Context context) {
        if (IceBoxConstants.isQuickTileSupported || IceBoxConstants.isSOsPlatform) {
            ComponentName componentName = new ComponentName(context.getPackageName(), "com.android.samsung.icebox.provider.MonitoringQuickTileService");
            try {
                // Writes only when the component is not already disabled. Any failure is printed
                // and swallowed.
                if (context.getPackageManager().getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the unit by strict less-than bounds, so 1024 shows as KB and 1048576 as MB. For
     * example, 1536 bytes goes to size_kb as 1536 / 1024 = 1.5. Bytes pass as an int, and negative
     * sizes also land in the byte branch.
     */
    public static String formatSize(Context context, long size) {
        if (size < KILOBYTE) {
            return String.format(context.getString(R.string.size_b), (int) size);
        } else if (size < MEGABYTE) {
            return String.format(context.getString(R.string.size_kb), (double) size / KILOBYTE);
        } else if (size < GIGABYTE) {
            return String.format(context.getString(R.string.size_mb), (double) size / MEGABYTE);
        } else {
            return String.format(context.getString(R.string.size_gb), (double) size / GIGABYTE);
        }
    }

    /**
     * Returns only the new file name, not the full path, and returns null when the path ends in
     * "/". The name needs a dot, or substring throws. For example, "/dir/photo.jpg" checks
     * "/dir/photo (1).jpg", then " (2)" and so on, and returns the first free name such as "photo
     * (1).jpg"; the number goes before the last dot.
     */
    public static String generateUniqueFilePath(String path) {
        int lastIndexOf = path.lastIndexOf("/");
        // An empty path also returns null here, since both sides are -1. A path with no slash gets
        // an empty prefix, so its candidates are checked relative to the working directory.
        if (lastIndexOf == path.length() - 1) {
            DebugLog.error("Icebox", " File path is wrong: " + path);
            return null;
        }
        String fileName = path.substring(lastIndexOf + 1);
        // Splitting at the last dot keeps inner dots in the base name, so archive.tar.gz becomes
        // archive.tar (1).gz.
        String baseName = fileName.substring(0, fileName.lastIndexOf('.'));
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
        int index = 1;
        // The loop has no upper bound and ends only at the first index whose candidate File.exists
        // reports missing.
        while (true) {
            String newName = baseName + " (" + index + ")";
            String newPath = path.substring(0, lastIndexOf + 1) + newName + "." + extension;
            if (!new File(newPath).exists()) {
                DebugLog.debug("Icebox", " Filepath: " + path + " -> New file path: " + newPath);
                return newName + "." + extension;
            }
            index++;
        }
    }

    /**
     * Walks the StorageManager volume list and takes the first removable volume that is mounted
     * read-write or read-only and has a path from IceBoxFileUtils.getVolumePath. It returns null
     * when none qualifies, which startExternalServiceIfNeeded treats as no card.
     */
    public static String getSdCardPath(Context context) {
        DebugLog.debug("Icebox", " getSdCardPath");
        for (StorageVolume storageVolume : ((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).getStorageVolumes()) {
            if (storageVolume.isRemovable() && (storageVolume.getState().equals(Environment.MEDIA_MOUNTED) || storageVolume.getState().equals(Environment.MEDIA_MOUNTED_READ_ONLY))) {
                String volumePath = IceBoxFileUtils.getVolumePath(storageVolume);
                if (volumePath != null) {
                    DebugLog.debug("Icebox", " sdcardPath = " + volumePath);
                    return volumePath;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same filter as getSdCardPath, so with an unchanged volume list both stop at the
     * same volume; the result is the UUID that StorageVolume reports for it.
     */
    public static String getSdCardId(Context context) {
        DebugLog.debug("Icebox", " getSdCardId");
        for (StorageVolume storageVolume : ((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).getStorageVolumes()) {
            if (storageVolume.isRemovable() && (storageVolume.getState().equals(Environment.MEDIA_MOUNTED) || storageVolume.getState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) && IceBoxFileUtils.getVolumePath(storageVolume) != null) {
                String uuid = storageVolume.getUuid();
                DebugLog.debug("Icebox", " sdcardId = " + uuid);
                return uuid;
            }
        }
        return null;
    }

    public static int getUserId(int uid) {
        // Integer division by the per-user uid range: uid 1010123 gives user 10, and any uid below
        // 100000 gives 0.
        return uid / 100000;
    }

    /**
     * Label for the same threshold that isInternalStorageLow checks. It is a fixed "1GB" up
     * to API 29, otherwise 5% of the rounded data plus system partition size.
     */
    @SuppressLint({"DefaultLocale"})
    public static String getStorageThresholdLabel() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return "1GB";
        }

        long internalTotalSize = Environment.getDataDirectory().getTotalSpace() + Environment.getRootDirectory().getTotalSpace();

        // The rounding and the 5% step use long arithmetic before the float division. For example,
        // 110000000000 bytes rounds to 128000000000, 5% of that is 6400000000, and dividing by
        // 1073741824 gives about 5.96, shown as 6.0GB.
        return String.format("%.1fGB", (float) (roundUpToStepSize(internalTotalSize) * 5 / 100) / GIGABYTE);
    }

    private static Intent createTipRemoveIntent(Context context, String packageName) {
        Intent intent = new Intent("com.android.samsung.utilityapp.ACTION_TIP_REMOVE");
        intent.setClassName("com.android.samsung.utilityapp", "com.android.samsung.utilityapp.app.presentation.SystemUtilitiesBroadcastReceiver");
        intent.putExtra("inner_app_package_name", packageName);
        return intent;
    }

    public static boolean isBackgroundRestricted(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isBackgroundRestricted();
    }

    public static boolean isExternalStorageBackupEnabled(Context context) {
        DebugLog.debug("Icebox", " isEnabledBackupExternalStorage");
        // One string resource serves as both the private preference file name and the key,
        // separate from the default preferences. A missing key reads as true, so backup counts as
        // enabled until it is turned off.
        return context.getSharedPreferences(context.getString(R.string.external_storage_preference), Context.MODE_PRIVATE).getBoolean(context.getString(R.string.external_storage_preference), true);
    }

    public static boolean isServiceRunning(Context context, Class<?> cls) {
        String name = cls.getName();
        ComponentName componentName = new ComponentName(context.getPackageName(), name);
        // Integer.MAX_VALUE puts no cap on the entries returned. A match needs this app's package
        // plus the class's full name, and a null list or null entries give false.
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
        if (runningServices != null) {
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                if (runningServiceInfo != null && componentName.equals(runningServiceInfo.service)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Returns true when the available space is below the given threshold.
    private static boolean isStorageLow(long threshold) {
        try {
            // Free space is measured on the external storage directory path: available blocks
            // times block size gives the bytes available to apps, and totalSize only feeds the
            // log.
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().toString());
            long availableSize = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
            long totalSize = statFs.getBlockCountLong() * statFs.getBlockSizeLong();

            // A threshold equal to the available space does not count as low, and a
            // RuntimeException in this block is logged and also reported as not low.
            if (threshold > availableSize) {
                DebugLog.error("Icebox", " isStorageLow : total=" + (totalSize / MEGABYTE) + "MB, available=" + (availableSize / MEGABYTE) + "MB, StorageThreshold=" + (threshold / MEGABYTE) + "MB");
                return true;
            }
        } catch (RuntimeException e) {
            DebugLog.error("Icebox", " isStorageLow(" + (threshold / MEGABYTE) + "MB) for Internal Storage" + e.toString());
        }
        return false;
    }

    public static boolean isInternalStorageLow() {
        long threshold;
        // Above Q, the threshold is 5% of the rounded data plus system partition size, the same
        // figure getStorageThresholdLabel prints; up to Q it is GIGABYTE, 1073741824 bytes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            long internalTotalSize = Environment.getDataDirectory().getTotalSpace() + Environment.getRootDirectory().getTotalSpace();
            threshold = (5 * roundUpToStepSize(internalTotalSize)) / 100;
        } else {
            threshold = GIGABYTE;
        }
        return isStorageLow(threshold);
    }

    public static boolean isQsTileEnabled(Context context) {
        // A missing key reads as STATE_ACTIVE, so the tile counts as enabled by default.
        int state = PreferenceManager.getDefaultSharedPreferences(context).getInt("qs_tile_state", Tile.STATE_ACTIVE);
        DebugLog.info("Icebox", "Tile state = " + state);

        // Any other stored value, such as STATE_INACTIVE or STATE_UNAVAILABLE, counts as disabled.
        return state == Tile.STATE_ACTIVE;
    }

    public static void startTransparentActivity(Context context) {
        Intent intent = new Intent(context, TransparentActivity.class);
        // NEW_TASK allows starting from a non-Activity context such as a service. CLEAR_TOP with
        // SINGLE_TOP reuses a TransparentActivity already on top of its task instead of stacking
        // another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void sendNewsRemoveBroadcast(Context context) {
        Intent intent = new Intent("com.android.samsung.utilityapp.ACTION_NEWS_REMOVE");
        intent.setClassName("com.android.samsung.utilityapp", "com.android.samsung.utilityapp.app.presentation.SystemUtilitiesBroadcastReceiver");
        intent.putExtra("inner_app_package_name", context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendTipRemoveById(Context context, String tipId) {
        Intent createTipRemoveIntent = createTipRemoveIntent(context, context.getPackageName());
        createTipRemoveIntent.putExtra("tip_id", tipId);
        context.sendBroadcast(createTipRemoveIntent);
    }

    /**
     * Unlike sendTipRemoveById, no tip_id is added, and the intent carries only the package name
     * the caller passes.
     */
    public static void sendTipRemoveForPackage(Context context, String packageName) {
        context.sendBroadcast(createTipRemoveIntent(context, packageName));
    }

    public static void saveQsTileState(Context context, int state) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The old value is read only for the log. apply updates the in-memory preferences at once
        // and writes to disk later, so the read-back in the log already shows the new state.
        int oldState = preferences.getInt("qs_tile_state", Tile.STATE_ACTIVE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("qs_tile_state", state);
        editor.apply();

        DebugLog.info("Icebox", "Tile state is changed from " + oldState + " to " + preferences.getInt("qs_tile_state", Tile.STATE_ACTIVE));
    }

    public static void sendCheckSupportedAppBroadcast(Context context) {
        Intent intent = new Intent("com.android.samsung.utilityapp.ACTION_CHECK_SUPPORTED_APP");
        intent.setClassName("com.android.samsung.utilityapp", "com.android.samsung.utilityapp.app.presentation.SystemUtilitiesBroadcastReceiver");
        intent.putExtra("inner_app_package_name", context.getPackageName());
        intent.putExtra("inner_app_state", 3);
        context.sendBroadcast(intent);
    }

    // Rounds up to the next value of the form 2^n * 1000^k with 2^n <= 512.
    public static long roundUpToStepSize(long size) {
        // Tries multipliers 1 through 512 at each unit, then moves to the next power of 1000, so
        // values between 512 and 1000 units round up to 1000. For example, 600 becomes 1000 and
        // 110000000000 becomes 128000000000. A size of 1 or less returns 1 because the loop never
        // runs.
        long multiplier = 1;
        long unit = 1;
        while (unit * multiplier < size) {
            multiplier <<= 1;
            if (multiplier > 512) {
                multiplier = 1;
                unit *= 1000;
            }
        }
        return unit * multiplier;
    }
}
