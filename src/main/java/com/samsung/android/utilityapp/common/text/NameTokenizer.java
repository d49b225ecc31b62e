package com.samsung.android.utilityapp.common.text;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Splits up a String into name tokens. Spaces are dropped, dots and commas
 * following a token are recorded in bit masks, and slashes are kept as tokens.
 */
public class NameTokenizer {
    private final Locale locale;
    private final String language;

    public NameTokenizer(Locale customLocale) {
        // A null locale falls back to the default locale.
        locale = customLocale != null ? customLocale : Locale.getDefault();
        language = locale.getLanguage().toLowerCase();
    }

    /**
     * Create name tokens
     */
    public int tokenize(String[] dest, String str) {
        if (str == null) {
            return 0;
        }
        TokenSplitter tokens = new TokenSplitter(str);

        if (tokens.start == tokens.count) {
            return 0;
        }

        int tokensCopied = 0;

        for (int t = tokens.start; t < tokens.count; ++t) {
            String tok = tokens.tokens[t];
            dest[tokensCopied++] = tok;
        }

        return tokensCopied;
    }


    public int countTokens(String str) {
        return 1;
    }

    private static class TokenSplitter extends StringTokenizer {
        private final String[] tokens = new String[1000];
        private int count;
        private int dotMask;   // bit mask denoting positions of tokens followed by a dot
        private int commaMask; // bit mask denoting positions of tokens followed by a comma
        private int start; // start token

        public TokenSplitter(String str) {
            // With returnDelims true, each separator comes back as a one-character token. Spaces
            // are skipped, a dot or comma sets a bit for the previous token, and a slash is stored
            // as a token.
            super(str, " .,/", true);
            // At most 1000 tokens are kept, and the rest of the input is ignored.
            while (hasMoreTokens() && count < 1000) {
                String tok = nextToken();
                if (tok.length() > 0 && tok.charAt(0) == ' ') {
                    continue;
                }

                // A dot or comma before the first token is stored as a token itself.
                if (count > 0 && tok.charAt(0) == '.') {
                    // Java masks int shift counts to 5 bits, so the bit for token 33 (count 33)
                    // wraps to bit 0.
                    dotMask |= (1 << (count - 1));
                } else if (count > 0 && tok.charAt(0) == ',') {
                    commaMask |= (1 << (count - 1));
                } else {
                    tokens[count++] = tok;
                }
            }
        }
    }
}
