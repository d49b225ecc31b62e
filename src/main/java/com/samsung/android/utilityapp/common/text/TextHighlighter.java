/*
 * Finds a search string in a piece of text and returns a SpannableString with a color span over
 * the match. The regex search in SearchUtil.findMatchIndex runs first. Only when it returns -1 is
 * the text copied into a CharArrayBuffer and given to CharBufferMatcher.findMatch. The span end is
 * then pushed past Indic-script characters that trail the match and are neither letters, digits
 * nor spaces.
 */
package com.samsung.android.utilityapp.common.text;

import android.database.CharArrayBuffer;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.samsung.android.utilityapp.common.DebugLog;

import java.lang.Character.UnicodeBlock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlighter {
    /**
     * Created on the first match and reused afterwards, so its color is the one passed on that
     * first call.
     */
    private ForegroundColorSpan colorSpan;
    private StyleSpan styleSpan;


    private boolean isIndicBlock(UnicodeBlock mUnicodeBlock) {
        return mUnicodeBlock == UnicodeBlock.DEVANAGARI
                || mUnicodeBlock == UnicodeBlock.BENGALI
                || mUnicodeBlock == UnicodeBlock.GUJARATI
                || mUnicodeBlock == UnicodeBlock.GURMUKHI
                || mUnicodeBlock == UnicodeBlock.MALAYALAM
                || mUnicodeBlock == UnicodeBlock.TELUGU
                || mUnicodeBlock == UnicodeBlock.KANNADA
                || mUnicodeBlock == UnicodeBlock.ORIYA
                || mUnicodeBlock == UnicodeBlock.TAMIL;
    }

    /**
     * A null name, or no match from either search, returns the same text object unchanged.
     */
    public CharSequence highlight(CharSequence text, String name, int color) {
        if (name == null) {
            return text;
        }

        int matchStart = SearchUtil.findMatchIndex(text, name);
        if (matchStart == -1) {
            // Starts with 128 chars; copyToBuffer swaps in a larger array when the text is longer.
            CharArrayBuffer search = new CharArrayBuffer(128);
            SearchUtil.copyToBuffer(text.toString(), search);
            matchStart = CharBufferMatcher.findMatch(search, name
                    .toCharArray());
        }

        if (matchStart != -1) {
            if (colorSpan == null) {
                colorSpan = new ForegroundColorSpan(color);
            }

            if (styleSpan == null) {
                styleSpan = new StyleSpan(Typeface.NORMAL);
            }

            SpannableString spanned = new SpannableString(text);
            int j = matchStart + name.length(); // include Indic character diacritics
            int textLength = text.length();
            int indicMarkCount = 0;
            // Scans from the match end until a letter, digit or space, counting only characters in
            // the listed Indic blocks. Other non-letters are passed over without being counted.
            for (; j < textLength; ++j) {
                if (Character.isLetterOrDigit(text.charAt(j)) || Character.isSpaceChar(text.charAt(j))){
                    break;
                }
                UnicodeBlock ub = UnicodeBlock.of(text.charAt(j));
                if (isIndicBlock(ub)) {
                    indicMarkCount++;
                }
            }
            // For example, a 2-char match at index 3 followed by two Indic vowel signs and then a
            // space gives 3 + 2 + 2 = 7.
            int endPosition = matchStart + name.length() + indicMarkCount;
            int length = spanned.length();
            // The guard keeps setSpan from an end beyond the text, which would throw; in that case
            // the copy is returned without a span.
            if (endPosition <= length) {
                spanned.setSpan(colorSpan, matchStart, endPosition, 0);
            } else {
                DebugLog.error("TextHighlighter", "span end position is out of bound");
            }
            return spanned;
        }

        return text;
    }

    static class SearchUtil {

        public static void copyToBuffer(String str, CharArrayBuffer buffer) {
            if (str != null) {
                char[] data = buffer.data;
                // The existing array is reused when it is large enough; otherwise it is replaced
                // by a copy of the string. sizeCopied marks how much is valid, and a null string
                // sets it to 0 and leaves the data untouched.
                if (data == null || data.length < str.length()) {
                    buffer.data = str.toCharArray();
                } else {
                    str.getChars(0, str.length(), data, 0);
                }
                buffer.sizeCopied = str.length();
            } else {
                buffer.sizeCopied = 0;
            }
        }

        public static int findMatchIndex(CharSequence text, String token) {
            if (token == null || token.length() == 0) {
                return -1;
            }

            // Every non-alphanumeric character gets a backslash, so "a.b" becomes a\.b and the dot
            // matches only a literal dot.
            StringBuilder sbEscapedKeyword = new StringBuilder();
            for (char ch : token.toCharArray()) {
                // escape everything but letters and digits for the regex
                if (Character.isLetterOrDigit(ch)) {
                    sbEscapedKeyword.append(ch);
                } else {
                    sbEscapedKeyword.append('\\').append(ch);
                }
            }
            String regexToken = sbEscapedKeyword.toString();
            // The match ignores case, including non-ASCII letters, so "é" finds "É".
            Pattern pattern = Pattern.compile("(" + regexToken + ")", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            String baseStr = String.valueOf(text);

            // when the text contains a slash, only the part from it onwards is searched
            int slashIndex = baseStr.indexOf("/");
            Matcher mi;
            // A slash at index 0 leaves slashIndex at 0, so the whole string is searched.
            // Otherwise the offset is added back so the result indexes the original text.
            if (slashIndex > 0) {
                mi = pattern.matcher(baseStr.substring(slashIndex));
            } else {
                mi = pattern.matcher(baseStr);
            }
            if (mi.find()) {
                try {
                    if (slashIndex > 0) {
                        return mi.start() + slashIndex;
                    } else {
                        return mi.start();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            return -1;
        }
    }
}
