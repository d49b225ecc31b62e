/*
 * Wraps platform lookups that may fail or be missing: an app's label, system properties and the
 * secure folder id (both read by reflection), and activity launches. Each helper catches the
 * exceptions it expects and logs them. It then falls back to a fixed result ("", the given
 * default, -1, or no launch) instead of throwing to the caller.
 */
package com.samsung.android.utilityapp.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.samsung.android.knox.SemPersonaManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppUtils {
    private static String TAG = "GalaxyLabs";

    /**
     * Returns the label the package manager reports for packageName. A null name and a name with
     * no installed package both log an error and reach the same empty-string return.
     */
    public static String getAppName(Context context, String packageName) {
        DebugLog.info(TAG, "getAppName " + packageName);
        ApplicationInfo applicationInfo = null;
        if (packageName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                DebugLog.error(TAG, e.getMessage());
            }
        } else {
            DebugLog.error(TAG, " getAppName packageName is null");
        }

        if (applicationInfo != null) {
            return context.getPackageManager().getApplicationLabel(applicationInfo).toString();
        } else {
            DebugLog.error(TAG, " appInfo is null");
            return "";
        }
    }

    public static String getSystemProperty(String prop, String defaultValue) {
        String ret = defaultValue;

        try {
            // Calls the property getter by reflection on a platform class the public SDK does not
            // expose. Any failure, including the class or method being absent, is caught below and
            // leaves ret at defaultValue.
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            ret = (String) get.invoke(c, prop, defaultValue);
        } catch (Exception e) {
            DebugLog.error(TAG, "error from getprop");
        }

        return ret;
    }

    /**
     * Calls getSecureFolderId on the "persona" system service by reflection and normalizes the
     * result, so callers need only test for -1. A reflection failure keeps the initial -1, and any
     * value of 0 or less also becomes -1: a result of 0 gives -1, while 150 is returned as 150.
     */
    public static int getSecureFolderId(Context context) {
        SemPersonaManager semPersonaManager = (SemPersonaManager) context.getSystemService("persona");
        int secureFolderId = -1;

        try {
            Method getSecureFolderId = SemPersonaManager.class.getDeclaredMethod("getSecureFolderId", Context.class);
            secureFolderId = (Integer) getSecureFolderId.invoke(semPersonaManager, context);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        return secureFolderId > 0 ? secureFolderId : -1;
    }

    public static void startActivitySafely(Context context, Intent intent) {
        DebugLog.debug("GalaxyLabs", " start " + intent.getClass());
        try {
            // NEW_TASK lets a non-activity context start the activity. CLEAR_TOP together with
            // SINGLE_TOP reuses an instance of the target already in its task, clearing what sits
            // above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.error("GalaxyLabs", "Exception. startActivitySafely." + intent.getClass());
        }
    }

    /**
     * Builds an explicit intent for className inside this app's own package, so it only reaches
     * components of that package. It then goes through startActivitySafely to get the same flags
     * and error handling.
     */
    public static void startActivityByClassName(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), className);
        startActivitySafely(context, intent);
    }
}
