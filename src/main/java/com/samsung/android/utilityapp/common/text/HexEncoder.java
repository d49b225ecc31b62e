/*
 * Converts bytes to uppercase hexadecimal text with two 256-entry tables built once at class load,
 * giving each byte's high-nibble and low-nibble digit. encode can drop a final zero byte.
 */
package com.samsung.android.utilityapp.common.text;

public class HexEncoder {
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    private static final byte[] DECODE_TABLE = new byte[103];

    private static final char[] HIGH_NIBBLE_CHARS = new char[256];
    private static final char[] LOW_NIBBLE_CHARS = new char[256];

    static {
        for (int i = 0; i < 256; ++i) {
            // For example, byte 167 (0xA7): 167 >> 4 is 10, giving 'A', and 167 & 0xf is 7, giving
            // '7'.
            HIGH_NIBBLE_CHARS[i] = HEX_DIGITS[(i >> 4) & 0xf];
            LOW_NIBBLE_CHARS[i] = HEX_DIGITS[i & 0xf];
        }

        // hex digit value per character, -1 below 'G'
        for (int i = 0; i <= 70; ++i) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 0; i < 10; ++i) {
            DECODE_TABLE[i + 48] = (byte) i;
        }
        for (int i = 0; i < 6; ++i) {
            byte value = (byte) (i + 10);
            DECODE_TABLE[i + 65] = value;
            DECODE_TABLE[i + 97] = value;
        }
    }

    public static String encode(byte[] data, boolean stripTrailingZero) {
        int size = data.length*2;

        char []hexChars = new char[size];
        int strLen = 0;

        for (int i = 0; i < data.length; i++) {
            // Masking turns a negative byte such as -1 into 255 so it can index the tables.
            int ivalue = data[i] & 0xff;
            // a zero byte at the very end is not encoded
            if (stripTrailingZero && ivalue == 0 && i == data.length - 1) {
                break;
            }

            hexChars[strLen++] = HIGH_NIBBLE_CHARS[ivalue];
            hexChars[strLen++] = LOW_NIBBLE_CHARS[ivalue];
        }

        // strLen is size, or size minus 2 when a final zero was skipped. For example, {0x1F, 0x00}
        // with stripping gives "1F", and an empty array gives "".
        return new String(hexChars, 0, strLen);
    }
}
