/*
 * Defines the content URIs of the files provider. Both tables share one authority and are
 * addressed by appending a path segment to it.
 */
package com.android.samsung.icebox.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileProviderContract {

    private static final Uri authorityUri = Uri.parse("content://com.android.samsung.icebox.provider.files");

    public static final class FilesContract implements BaseColumns {

        public static final Uri uri = authorityUri.buildUpon().appendPath("files").build();

    }

    public static final class SearchIndexContract implements BaseColumns {

        public static final Uri uri = authorityUri.buildUpon().appendPath("search_index").build();

    }

}
