/*
 * Case-insensitive substring search over the filled part of a CharArrayBuffer, trying each start
 * position in turn.
 */
package com.samsung.android.utilityapp.common.text;

import android.database.CharArrayBuffer;

/**
 * Finds a name in text copied into a CharArrayBuffer, ignoring case. TextHighlighter uses it when
 * its regular-expression search finds nothing.
 */
class CharBufferMatcher {
    /** The index of the first match of name among the buffer's copied chars, or -1. */
    static int findMatch(CharArrayBuffer buffer, char[] name) {
        if (name.length == 0) {
            return -1;
        }
        // The bound keeps start plus i inside sizeCopied. Example: with 5 chars copied and a
        // 3-char name, starts 0 to 2 are tried.
        for (int start = 0; start + name.length <= buffer.sizeCopied; start++) {
            int i = 0;
            while (i < name.length
                    && Character.toUpperCase(buffer.data[start + i]) == Character.toUpperCase(name[i])) {
                i++;
            }
            // Reaching the full length means every char matched once both were upper-cased.
            if (i == name.length) {
                return start;
            }
        }
        return -1;
    }
}
