/*
 * Reports whether the device's country code property equals "CHINA", ignoring case.
 * PermissionUtils uses it to decide whether to show the permission notice.
 */
package com.samsung.android.utilityapp.common;

import android.os.SemSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;

class RegionUtils {
    private static final ArrayList<String> CHINA_MCCS = new ArrayList<>(Arrays.asList("460", "461"));

    public static boolean isChinaRegion() {
        return "CHINA".equalsIgnoreCase(SemSystemProperties.getCountryCode());
    }
}
