/*
 * Helpers for runtime permissions and a permission notice. The notice flag lives in a
 * SharedPreferences file chosen by the calling package. isNoticePermissionNeeded reads it and
 * setNoticePermissionNeeded writes it, using the same file and key, and shouldShowNoticePermission
 * combines it with a region check. showNoticePermissionActivity launches the notice screen. The
 * remaining methods resolve permission group names, labels and icons through PackageManager and
 * return null when a lookup fails.
 */
package com.samsung.android.utilityapp.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class PermissionUtils {
    /**
     * The default of true means the notice counts as needed until setNoticePermissionNeeded stores
     * false. The key is the file name plus a fixed suffix, such as "icebox_preference" followed by
     * "app_booster_notice_permission_needed".
     */
    public static boolean isNoticePermissionNeeded(Context context, String pkgName) {
        String prefName = getPreferenceName(pkgName);
        String key = prefName + "app_booster_notice_permission_needed";
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    /**
     * One package name gets its own file. Every other value, including null, uses the default
     * file, so all those callers share one flag.
     */
    private static String getPreferenceName(String pkgName) {
        String name = "app_booster_preference";
        if ("com.android.samsung.icebox".equals(pkgName)) {
            name = "icebox_preference";
        }
        return name;
    }

    public static Drawable getPermissionGroupIcon(Context context, String groupName) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return null;
            }

            PermissionGroupInfo groupInfo = pm.getPermissionGroupInfo(groupName, PackageManager.GET_META_DATA);
            Resources res = context.getResources();
            // Loads the group's icon resource with no theme. A missing resource throws
            // NotFoundException, which is caught so the method falls through to null.
            return res.getDrawable(groupInfo.icon, null);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
        }
        return null;
    }

    public static String getPermissionGroupName(Context context, String perm) {
        String result = null;
        // Above API 28 there is no PackageManager lookup: only WRITE_EXTERNAL_STORAGE maps, to the
        // storage group, and every other permission gives null. At 28 or below, the permission's
        // group is resolved, and a permission with no group gives null.
        if (Build.VERSION.SDK_INT > 28) {
            if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(perm)) {
                result = "android.permission-group.STORAGE";
            }
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm == null) {
                    return null;
                }

                PermissionInfo permInfo = pm.getPermissionInfo(perm, PackageManager.GET_META_DATA);
                String groupName = permInfo.group;

                if (groupName != null) {
                    PermissionGroupInfo groupInfo = pm.getPermissionGroupInfo(groupName, PackageManager.GET_META_DATA);
                    result = groupInfo.name;
                }
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getPermissionGroupLabel(Context context, String groupName) {
        String result = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return null;
            }

            PermissionGroupInfo groupInfo = pm.getPermissionGroupInfo(groupName, PackageManager.GET_META_DATA);
            Resources res = context.getResources();
            // labelRes is resolved through the calling context's resources. A missing id throws
            // NotFoundException, which is caught and leaves result null.
            result = res.getString(groupInfo.labelRes);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stops at the first permission not granted. An empty array returns true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowNoticePermission(Context context, String pkgName) {
        // The region check comes first, so the preference is read only when the region matches.
        return RegionUtils.isChinaRegion() && isNoticePermissionNeeded(context, pkgName);
    }

    public static void setNoticePermissionNeeded(Context context, String pkgName, boolean need) {
        String prefName = getPreferenceName(pkgName);
        String key = prefName + "app_booster_notice_permission_needed";
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, need);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // following isNoticePermissionNeeded call in the same process sees the new value.
        editor.apply();
    }

    public static void showNoticePermissionActivity(Context context, String callingPackage) {
        try {
            // The activity class is loaded by name at runtime. If it is absent, the exception is
            // caught and logged, and nothing is launched.
            Class<?> activityClass = Class.forName("com.samsung.android.utilityapp.common.permission.NoticePermissionActivity");
            Intent intent = new Intent(context, activityClass);
            // The "packageName" extra carries the calling package to the notice screen.
            intent.putExtra("packageName", callingPackage);
            AppUtils.startActivitySafely(context, intent);
        } catch (Exception e) {
            DebugLog.error("GalaxyLabs", "callingPackage " + callingPackage + " " + e.getMessage());
        }
    }
}
