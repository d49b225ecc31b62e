/*
 * Accumulates text up to a fixed length. Once any append would pass the cap, that append and all
 * later ones are dropped until clear resets the flag.
 */
package com.samsung.android.utilityapp.common.text;

import android.util.Log;

/**
 * String builder that stops appending once the maximum length would be exceeded.
 */
public class CappedStringBuilder {

    private final StringBuilder buffer = new StringBuilder();
    private final int maxLength;
    private boolean truncated;

    public CappedStringBuilder(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * The truncated flag is sticky. For example, with maxLength 5 and length 4, appending "ab"
     * needs 6, so nothing is added, and a later appendChar also fails even though it would fit.
     */
    private boolean fits(int newLength) {
        if (!truncated && newLength > maxLength) {
            if (!truncated && loggable) {
                Log.w("Icebox_Capped", "String too long! new length="
                        + newLength);
            }

            truncated = true;
        }
        return !truncated;
    }

    public CappedStringBuilder appendChar(char chr) {
        if (fits(buffer.length() + 1)) {
            buffer.append(chr);
        }
        return this;
    }


    public CappedStringBuilder appendString(String str) {
        if (fits(buffer.length() + str.length())) {
            buffer.append(str);
        }
        return this;
    }

    public void clear() {
        truncated = false;
        buffer.setLength(0);
    }

    public int length() {
        return buffer.length();
    }

    @Override
    public String toString() {
        return buffer.toString();
    }

    /**
     * Read once when the class loads, so a later change of log level is not seen.
     */
    public static final boolean loggable =
            Log.isLoggable("Icebox_Capped", Log.VERBOSE);

}
