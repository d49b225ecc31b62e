/*
 * Formats epoch-millisecond timestamps with the fixed pattern HH:mm:ss dd/MM/yyyy. It uses the
 * system locale only when its language tag starts with a listed tag, and English otherwise.
 */
package com.android.samsung.icebox.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
    private static final String[] SUPPORTED_LOCALES = {"vi-VN", "ko-KR", "zh-Hans"};

    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", getDateLocale());
        return formatter.format(new Date(timestamp));
    }

    private static Locale getDateLocale() {
        Locale systemLocale = Locale.getDefault();
        for (String lang : SUPPORTED_LOCALES) {
            // Prefix match on the full tag: zh-Hans-CN matches zh-Hans, but zh-CN or a bare vi
            // does not.
            if (systemLocale.toLanguageTag().startsWith(lang)) {
                return systemLocale;
            }
        }
        return Locale.ENGLISH;
    }
}
