/*
 * Holds, under fixed names, the string resource ids that the common module looks up. Each field
 * copies the app's R.string id of the same name. The module reads its text through these aliases,
 * so every entry must exist as a string resource in the app, or this class does not compile.
 * Renaming a resource means updating the right-hand side here and leaving the field name alone.
 */
package com.samsung.android.utilityapp.common;

import com.android.samsung.icebox.R;

/**
 * String resource ids that the common module reads, as aliases of the app's R.string.
 */
public final class StringIds {
    /**
     * License screen strings: the license text here and the screen title further down.
     */
    public static final int apache_license = R.string.apache_license;
    public static final int chn_permissions_title = R.string.chn_permissions_title;
    public static final int close = R.string.close;
    /**
     * A pair of descriptions for the selected and unselected state of an item.
     */
    public static final int desc_not_selected = R.string.desc_not_selected;
    public static final int desc_selected = R.string.desc_selected;
    public static final int only_for_android_10_or_less = R.string.only_for_android_10_or_less;
    public static final int open_source_licenses = R.string.open_source_licenses;
    /**
     * The permission entries come as a name plus a description string, one pair for storage and
     * one for usage data access.
     */
    public static final int permission_storage = R.string.permission_storage;
    public static final int permission_storage_description = R.string.permission_storage_description;
    public static final int permission_usage_data_access = R.string.permission_usage_data_access;
    public static final int permission_usage_data_access_description = R.string.permission_usage_data_access_description;
    public static final int permissions = R.string.permissions;
    /**
     * From here on the status_ strings give one label per feature state, count or value. Their
     * casing mixes styles, so names must be copied exactly.
     */
    public static final int status_AppBooster_state = R.string.status_AppBooster_state;
    public static final int status_AppPowerSaving = R.string.status_AppPowerSaving;
    public static final int status_AppPowerSaving_count = R.string.status_AppPowerSaving_count;
    public static final int status_AutoOptimization = R.string.status_AutoOptimization;
    public static final int status_Available = R.string.status_Available;
    public static final int status_BatteryGuardian_state = R.string.status_BatteryGuardian_state;
    public static final int status_BatteryTracker_state = R.string.status_BatteryTracker_state;
    public static final int status_Cached = R.string.status_Cached;
    public static final int status_DeletedFileCount = R.string.status_DeletedFileCount;
    public static final int status_FileGuardian_state = R.string.status_FileGuardian_state;
    public static final int status_Grade = R.string.status_Grade;
    public static final int status_MemoryGuardian_state = R.string.status_MemoryGuardian_state;
    public static final int status_Overheat_count = R.string.status_Overheat_count;
    public static final int status_RecentAppSetting = R.string.status_RecentAppSetting;
    public static final int status_Running = R.string.status_Running;
    public static final int status_ScreenPowerSaving = R.string.status_ScreenPowerSaving;
    public static final int status_ScreenPowerSaving_blockList = R.string.status_ScreenPowerSaving_blockList;
    public static final int status_ScreenPowerSaving_gain = R.string.status_ScreenPowerSaving_gain;
    public static final int status_SleepPowerSaving = R.string.status_SleepPowerSaving;
    public static final int status_SleepPowerSaving_gain = R.string.status_SleepPowerSaving_gain;
    public static final int status_SleepPowerSaving_operationTime = R.string.status_SleepPowerSaving_operationTime;
    public static final int status_System = R.string.status_System;
    public static final int status_ThermalGuardian_state = R.string.status_ThermalGuardian_state;
    public static final int status_ThresholdValue = R.string.status_ThresholdValue;
    public static final int status_available_Cached = R.string.status_available_Cached;
    public static final int version_text = R.string.version_text;
}
