/*
 * Pins the text helpers behind the search index against their edge cases, under Robolectric so
 * that Spanned and ForegroundColorSpan behave as on a device. It covers how file names split into
 * tokens and where that stops, which characters sorting and matching ignore, which locale the
 * collator uses, how bytes become hex, how a bounded builder refuses text, and where a keyword is
 * highlighted. Two helpers turn results into easily compared values: a trimmed token array and the
 * text with the highlighted part in brackets.
 */
package com.samsung.android.utilityapp.common.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text rules that the search index rests on. */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    /**
     * tokenize fills dest and returns the count, so the array is cut to that count; 1000 slots are
     * enough for the cap the next test expects.
     */
    private static String[] tokens(String name) {
        String[] dest = new String[1000];
        int n = new NameTokenizer(Locale.US).tokenize(dest, name);
        return Arrays.copyOf(dest, n);
    }

    @Test
    public void tokenizerDropsSpacesAndTrailingDotsAndCommasButKeepsSlashes() {
        assertArrayEquals(new String[]{"my", "holiday", "photo", "jpg"}, tokens("my holiday  photo.jpg"));
        // The comma is dropped, and the slash becomes a token of its own between "a" and "b".
        assertArrayEquals(new String[]{"a", "/", "b", "c"}, tokens("a/b, c"));
        // a dot before any token is a token itself
        assertArrayEquals(new String[]{".", "hidden"}, tokens(".hidden"));
        assertEquals(0, tokens("   ").length);
        // A null locale with a null name gives zero tokens rather than an exception.
        assertEquals(0, new NameTokenizer(null).tokenize(new String[1], null));
    }

    @Test
    public void tokenizerKeepsAtMostAThousandTokens() {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 1200; i++) name.append("w ");
        // The input has 1200 "w" tokens; only the first 1000 are kept.
        assertEquals(1000, tokens(name.toString()).length);
    }

    @Test
    public void stripIgnorableKeepsLettersDigitsAndKhmerSigns() {
        assertEquals("", NameNormalizer.stripIgnorable(null));
        // The hyphen, spaces, parentheses and exclamation mark go, while letters and digits stay.
        assertEquals("Report2024final", NameNormalizer.stripIgnorable("Report-2024 (final)!"));
        // The Khmer sign is kept although it is not a letter; only the hyphen between is removed.
        assertEquals("\u1780\u17c9", NameNormalizer.stripIgnorable("\u1780-\u17c9"));
        String clean = "abc123";
        // With nothing to strip, the same String instance comes back rather than a copy.
        assertSame(clean, NameNormalizer.stripIgnorable(clean));
    }

    @Test
    public void collatorLocaleFallsBackToUsForFrenchAndListedLocales() {
        // French in any country falls back to US, as does Irish in Ireland; plain Irish with no
        // country stays as it is.
        assertEquals(Locale.US, NameNormalizer.selectCollatorLocale(Locale.CANADA_FRENCH));
        assertEquals(Locale.US, NameNormalizer.selectCollatorLocale(new Locale("ga", "IE")));
        assertEquals(new Locale("ga"), NameNormalizer.selectCollatorLocale(new Locale("ga")));
        assertEquals(Locale.GERMANY, NameNormalizer.selectCollatorLocale(Locale.GERMANY));
    }

    @Test
    public void sortKeyIgnoresCaseAccentsAndPunctuation() {
        String key = NameNormalizer.sortKey("Cafe");
        // The accented and punctuated spellings give the same key, while an extra letter does not,
        // so keys compare by letters alone.
        assertEquals(key, NameNormalizer.sortKey("café"));
        assertEquals(key, NameNormalizer.sortKey("C-A-F-E"));
        assertNotEquals(key, NameNormalizer.sortKey("Cafes"));
        // The key is always upper case.
        assertEquals(key.toUpperCase(Locale.ROOT), key);
    }

    @Test
    public void hexEncoderWritesUppercasePairsAndDropsOnlyAFinalZero() {
        // The flag drops a final zero byte only: a leading 0x00 still prints "00", and 0xFF prints
        // "FF" without sign extension.
        assertEquals("1A", HexEncoder.encode(new byte[]{0x1A, 0x00}, true));
        assertEquals("1A00", HexEncoder.encode(new byte[]{0x1A, 0x00}, false));
        assertEquals("001AFF", HexEncoder.encode(new byte[]{0x00, 0x1A, (byte) 0xFF}, true));
        assertEquals("", HexEncoder.encode(new byte[0], true));
    }

    @Test
    public void cappedBuilderLatchesWhenFullUntilCleared() {
        CappedStringBuilder b = new CappedStringBuilder(5);
        // With a cap of 5, "abcd" fits, "ef" would make 6 and is refused, and 'x' would fit but is
        // refused too.
        b.appendString("abcd").appendString("ef").appendChar('x');
        // once an append overflows, later ones are dropped even when they would fit
        assertEquals("abcd", b.toString());
        b.clear();
        // "abcde" fills the cap exactly, so only 'f' overflows.
        b.appendString("abcde").appendChar('f');
        assertEquals("abcde", b.toString());
    }
    /** The text with its highlighted part in brackets. */
    private static String marked(String text, String keyword) {
        CharSequence result = new TextHighlighter().highlight(text, keyword, 0xFFFF0000);
        // When nothing matches, the result has no spans and is returned without brackets.
        if (!(result instanceof Spanned)) return result.toString();
        Spanned spanned = (Spanned) result;
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        // Only the first span is read, since only the first match is coloured.
        int start = spanned.getSpanStart(spans[0]), end = spanned.getSpanEnd(spans[0]);
        return text.substring(0, start) + "[" + text.substring(start, end) + "]" + text.substring(end);
    }

    @Test
    public void highlighterMarksTheFirstMatchIgnoringCaseFromTheFirstSlashThenAnywhere() {
        // Both halves match, but the match after the first slash wins over the one at index 0.
        assertEquals("Beach/[beach]", marked("Beach/beach", "BEACH"));
        // Nothing matches after the slash, so the search falls back to the whole text.
        assertEquals("Internal [storage]/DCIM", marked("Internal storage/DCIM", "STORAGE"));
        // The plus sign matches literally, and case is ignored.
        assertEquals("x [A+B]", marked("x A+B", "a+b"));
        // a vowel sign after the match belongs to it
        assertEquals("[\u0915\u093f]\u0924", marked("\u0915\u093f\u0924", "\u0915"));
        assertEquals("forest", marked("forest", "BEACH"));
        // A null keyword marks nothing.
        assertEquals("forest", marked("forest", null));
    }
}
