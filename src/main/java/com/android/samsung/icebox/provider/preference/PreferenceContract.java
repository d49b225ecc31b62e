/*
 * Defines the content URIs and MIME type strings for the preferences and blacklist tables, all
 * under one authority. Each nested class derives its URI from the shared authority URI and builds
 * its two type strings once, when the class loads.
 */
package com.android.samsung.icebox.provider.preference;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class PreferenceContract {
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + "com.android.samsung.icebox.provider.preferences");

    public static final class Preferences implements BaseColumns {
        public static final Uri CONTENT_URI = PreferenceContract.AUTHORITY_URI.buildUpon().appendPath("preferences").build();
        public static final String CONTENT_TYPE;

        static {
            StringBuilder append = new StringBuilder().append("vnd.android.cursor.dir/").append(CONTENT_URI).append("/");
            CONTENT_TYPE = append.append("preferences").toString();
            StringBuilder append2 = new StringBuilder().append("vnd.android.cursor.item/").append(CONTENT_URI).append("/");
            CONTENT_ITEM_TYPE = append2.append("preferences").toString();
        }
        public static final String CONTENT_ITEM_TYPE;

        /**
         * Appends the id as the last path segment, so 5 gives .../preferences/5.
         */
        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    public static final class Blacklist implements BaseColumns {
        public static final Uri CONTENT_URI = PreferenceContract.AUTHORITY_URI.buildUpon().appendPath("blacklist").build();
        public static final String CONTENT_TYPE;

        static {
            StringBuilder append = new StringBuilder().append("vnd.android.cursor.dir/").append(CONTENT_URI).append("/");
            CONTENT_TYPE = append.append("blacklist").toString();
            StringBuilder append2 = new StringBuilder().append("vnd.android.cursor.item/").append(CONTENT_URI).append("/");
            CONTENT_ITEM_TYPE = append2.append("blacklist").toString();
        }
        public static final String CONTENT_ITEM_TYPE;
    }
}
