package com.samsung.android.utilityapp.common.text;

import com.samsung.android.utilityapp.common.DebugLog;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * This class should be used to normalize
 * names prior to sorting. It performs the
 * following transformations on incoming
 * string data:
 * <ul><li>Characters are decomposed
 * <li>Ignorable characters as specified by Java are ignored
 * <li>Letters are mapped to an alphabet-sortable representation
 * </ul>
 *
 */
public class NameNormalizer {
    /**
     * Guards cachedLocale and both collators; updateCollators must run only while holding it.
     */
    private final static Object lock = new Object();
    private static Locale cachedLocale;
    private static RuleBasedCollator primaryCollator;
    private static RuleBasedCollator secondaryCollator;
    private static final List<String> fallbackLocales = new ArrayList<String>(
    Arrays.asList("ga_IE", "et_EE", "mk_MK", "ms_MY", "is_IS", "kk_KZ",
        "uz_UZ", "gl_ES", "eu_ES", "eu_FR", "km_KH", "my_MM", "lo_LA", "kn_IN",
        "ml_IN", "ne_IN", "ka_GE", "hy_AM", "pa_IN", "gu_IN", "te_IN",
        "si_IN", "or_IN", "tl_PH", "mn_MN"));

    /**
     * Rebuilds the collators only when the default locale has changed. cachedLocale starts as
     * null, so the first call always builds them.
     */
    private static void updateCollators() {
        Locale newLocale = Locale.getDefault();

        if (newLocale.equals(cachedLocale)) {
            return;
        }

        cachedLocale = newLocale;

        Locale collatorLocale = selectCollatorLocale(newLocale);

        // The cast requires Collator.getInstance to return a RuleBasedCollator for the chosen
        // locale.
        primaryCollator = (RuleBasedCollator) Collator.getInstance(collatorLocale);
        primaryCollator.setStrength(Collator.PRIMARY);
        // Primary strength ignores accents and case. Canonical decomposition makes precomposed and
        // combining forms compare equal.
        primaryCollator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);

        secondaryCollator = (RuleBasedCollator) Collator.getInstance(collatorLocale);
        secondaryCollator.setStrength(Collator.SECONDARY);
    }

    /**
     * Locales starting with "fr", and the exact locale strings in fallbackLocales, sort with US
     * rules. For example, "fr_CA" and "ga_IE" map to US, but plain "ga" does not.
     */
    static Locale selectCollatorLocale(Locale mLocale) {
        Locale collatorLocale = mLocale;

        if (mLocale.toString().startsWith("fr") ||
                fallbackLocales.contains(mLocale.toString())) {
            DebugLog.debug("IceboxNameNormalizer",
                    "@@ collator is selected from ( " + mLocale +" ) to U S");
            collatorLocale = Locale.US;
        }
        DebugLog.debug("IceboxNameNormalizer",
                "@@ Currrent collatorLocale : " + collatorLocale);
        return collatorLocale;
    }

    /**
     * Returns an instance of {@link RuleBasedCollator} that is configured for primary collation.
     * This method detects locale changes and rebuilds the collators as needed.
     * @return Configured instance of {@link RuleBasedCollator}.
     */
    public static RuleBasedCollator getCollator() {
        // The returned collator is the shared instance and is used after the lock is released.
        synchronized (lock) {
            updateCollators();
            return primaryCollator;
        }
    }

    /**
     * Whether names go into sort keys without stripping ignorable characters.
     */
    public static boolean useRawNames() {
        return false;
    }

    /**
     * Removes punctuation, symbols, and ignorables from the string.
     * @param text String to filter.
     * @return String with filtered characters.
     */
    public static String stripIgnorable(final String text) {
        // null becomes "", so sortKey never collates null.
        if (text == null) {
            return "";
        }
        char[] out = text.toCharArray();
        int length = 0;

        for (char c : out) {
            if (!Character.isLetterOrDigit(c) && !isKhmerMark(c)) continue;
            out[length++] = c;
        }

        // Returns the original string when nothing was removed.
        return length == out.length ? text : new String(out, 0, length);
    }

    /**
     * With useRawNames() false, the name is stripped before collation. The key is uppercase hex
     * with a final zero byte dropped.
     */
    public static String sortKey(String name) {
        CollationKey ck = getCollator().getCollationKey(
                !useRawNames() ? stripIgnorable(name) : name);

        if (ck.toByteArray() == null) {
            return "";
        }

        return HexEncoder.encode(ck.toByteArray(), true);
    }

    /**
     * Whether the character is one of the Khmer signs kept in sort keys.
     */
    private static boolean isKhmerMark(final char c) {
        // Khmer signs in U+17B4–17D6, 17D8–17DB, 17DD–17DF and 17EA–17FF are kept even though they
        // are not letters or digits.
        return (c >= 0x17b4 && c <= 0x17d6) || (c >= 0x17d8 && c <= 0x17db)
                || (c >= 0x17dd && c <= 0x17df) || (c >= 0x17ea && c <= 0x17ff);
    }
}
