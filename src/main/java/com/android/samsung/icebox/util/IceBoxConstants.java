package com.android.samsung.icebox.util;

import android.Manifest;
import android.content.Intent;

/**
 * Build and platform constants. Callers name some of them in several ways; each other name is
 * the same field under the name a caller reads.
 */
public class IceBoxConstants {

    /**
     * Device build gates. They describe builds the app does not run on; this one it runs on, so
     * none is set.
     */
    public static final boolean isSOsPlatform = false;
    public static final boolean IS_S_OS_PLATFORM = isSOsPlatform;
    public static final boolean isSosPlatform = isSOsPlatform;
    public static final boolean isSPlatform = isSOsPlatform;
    public static final boolean IS_R_LAUNCHING_MODEL = false;
    public static final boolean isRLaunchingModel = IS_R_LAUNCHING_MODEL;
    public static final boolean isDisabledFeature = false;
    public static final boolean isQuickTileSupported = false;

    /**
     * True puts the stage and trash folders under the fixed /data/data path, false under the
     * package's data dir. Writers and readers compare these paths as strings, so every name must
     * give the same answer.
     */
    public static final boolean useAbsoluteStagePath = false;
    public static final boolean useDirectPaths = useAbsoluteStagePath;
    public static final boolean useDirectDataPath = useAbsoluteStagePath;
    public static final boolean USE_FILES_STAGE_PATH = useAbsoluteStagePath;
    public static final boolean DEBUG_BUILD = useAbsoluteStagePath;
    public static final boolean IS_SINGLE_USER_MODE = useAbsoluteStagePath;

    /** The runtime permissions the monitoring needs. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] RUNTIME_PERMISSIONS = PERMISSIONS;
    public static final String[] REQUIRED_PERMISSIONS = PERMISSIONS;

    /** Device storage low and storage ok again. */
    public static final String ACTION_DEVICE_STORAGE_EXHAUSTION = Intent.ACTION_DEVICE_STORAGE_LOW;
    public static final String ACTION_DEVICE_STORAGE_NOT_EXHAUSTION = Intent.ACTION_DEVICE_STORAGE_OK;
    public static final String BOOT_RECEIVER_ACTION = ACTION_DEVICE_STORAGE_EXHAUSTION;
    public static final String BOOT_ACTION = ACTION_DEVICE_STORAGE_NOT_EXHAUSTION;

    /** Job 0 checks missed deletions and cleans up; job 1 auto-deletes and warns on trash size. */
    public static class JobIds {
        public static final int[] jobIds = {0, 1};
        public static final int[] ids = jobIds;
    }
}
