/*
 * Compile-time flags and values shared across the app: build gates, the stage-path choice, the
 * required storage permissions, storage broadcast actions and job ids. Every flag is static final,
 * so its value is fixed at build time and branches on it are decided at compile time.
 */
package com.android.samsung.icebox.util;

import android.Manifest;
import android.content.Intent;

/**
 * Build and platform constants.
 */
public class IceBoxConstants {

    /**
     * Device build gates. They describe builds the app does not run on; this one it runs on, so
     * none is set.
     */
    public static final boolean isSOsPlatform = false;
    public static final boolean IS_R_LAUNCHING_MODEL = false;
    public static final boolean isDisabledFeature = false;
    public static final boolean isQuickTileSupported = false;

    /**
     * True puts the stage and trash folders under the fixed /data/data path, false under the
     * package's data dir. Writers and readers compare these paths as strings.
     */
    public static final boolean useAbsoluteStagePath = false;

    /** The runtime permissions the monitoring needs. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** Device storage low and storage ok again. */
    public static final String ACTION_DEVICE_STORAGE_EXHAUSTION = Intent.ACTION_DEVICE_STORAGE_LOW;
    /**
     * Aliases of the platform actions, so receivers can register for both storage states under
     * these names.
     */
    public static final String ACTION_DEVICE_STORAGE_NOT_EXHAUSTION = Intent.ACTION_DEVICE_STORAGE_OK;

    /** Job 0 checks missed deletions and cleans up; job 1 auto-deletes and warns on trash size. */
    public static class JobIds {
        /**
         * The array order follows the comment above, so jobIds[1] is the auto-delete job.
         */
        public static final int[] jobIds = {0, 1};
    }
}
