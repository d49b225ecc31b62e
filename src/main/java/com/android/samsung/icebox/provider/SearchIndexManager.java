/*
 * Builds and maintains the search_index table, which holds one row per file in the files table.
 * indexFile splits a file's original path into a file name and a folder, then fills the shared
 * SearchDocument with normalized sort keys of the whole name and of each word. It also adds the
 * folder segments and an internal or external storage tag, then inserts the row. updateIndex uses
 * the stored index_version preference and a row-count check to decide whether to return, rebuild
 * every row, or only delete rows whose file is gone, all inside one database transaction.
 * formatQuery turns user text into a query string through a pluggable TermFormatter.
 */
package com.android.samsung.icebox.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.samsung.icebox.provider.preference.PreferenceContract;
import com.samsung.android.utilityapp.common.DebugLog;
import com.samsung.android.utilityapp.common.text.CappedStringBuilder;
import com.samsung.android.utilityapp.common.text.NameNormalizer;
import com.samsung.android.utilityapp.common.text.NameTokenizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class SearchIndexManager {

    /**
     * Collects the column values of one index row, with each builder joining its pieces by single
     * spaces. Every getter returns null instead of an empty string, so an unused column is stored
     * as NULL.
     */
    public static class SearchDocument {
        private CappedStringBuilder displayName;
        private CappedStringBuilder path;
        private CappedStringBuilder secName;
        private CappedStringBuilder secPath;
        private CappedStringBuilder storageLocation;

        public SearchDocument() {
            int capacity = 255;
            this.storageLocation = new CappedStringBuilder(capacity);
            this.displayName = new CappedStringBuilder(capacity);
            this.path = new CappedStringBuilder(capacity);
            this.secName = new CappedStringBuilder(capacity);
            this.secPath = new CappedStringBuilder(capacity);
        }

        /**
         * Appends the normalizer's sort key of the text, not the raw text, with a space before it
         * when the builder already holds something.
         */
        private void appendDisplayName(String normalizer) {
            if (this.displayName.length() != 0) {
                this.displayName.appendChar(' ');
            }
            this.displayName.appendString(NameNormalizer.sortKey(normalizer));
        }

        /**
         * Besides putting the sort key in path, this stores the raw segment with spaces removed in
         * secPath. secPath therefore gets one entry per folder segment, while path also receives
         * per-word keys from addPath.
         */
        private void appendPath(String normalizer) {
            if (this.path.length() != 0) {
                this.path.appendChar(' ');
            }
            this.path.appendString(NameNormalizer.sortKey(normalizer));
            appendSecPath(normalizer.replace(" ", ""));
        }

        /**
         * Indexes the full name first and adds each word only when the name splits into two or
         * more words. For example, "my_photo-v2" adds keys for the whole name, then for "my_photo"
         * and "v2". A single-word name is not added twice.
         */
        public void addName(String str) {
            if (!TextUtils.isEmpty(str)) {
                appendDisplayName(str);
                List words = SearchIndexManager.splitWords(str);
                if (words.size() > 1) {
                    Iterator it = words.iterator();
                    while (it.hasNext()) {
                        String str2 = (String) it.next();
                        if (!TextUtils.isEmpty(str2)) {
                            appendDisplayName(str2);
                        }
                    }
                }
            }
        }

        /**
         * Uses the same scheme as addName for one folder segment, but the per-word keys go
         * straight into path and never into secPath.
         */
        public void addPath(String str) {
            if (!TextUtils.isEmpty(str)) {
                appendPath(str);
                List words = SearchIndexManager.splitWords(str);
                if (words.size() > 1) {
                    Iterator it = words.iterator();
                    while (it.hasNext()) {
                        String str2 = (String) it.next();
                        if (!TextUtils.isEmpty(str2)) {
                            this.path.appendChar(' ');
                            this.path.appendString(NameNormalizer.sortKey(str2));
                        }
                    }
                }
            }
        }

        public void appendSecName(String str) {
            if (!TextUtils.isEmpty(str)) {
                if (this.secName.length() != 0) {
                    this.secName.appendChar(' ');
                }
                this.secName.appendString(str);
            }
        }

        public void appendSecPath(String str) {
            if (!TextUtils.isEmpty(str)) {
                if (this.secPath.length() != 0) {
                    this.secPath.appendChar(' ');
                }
                this.secPath.appendString(str);
            }
        }

        public void appendStorageLocation(String str) {
            if (this.storageLocation.length() != 0) {
                this.storageLocation.appendString(" ");
            }
            this.storageLocation.appendString(str);
        }

        /**
         * Resets every builder so the single reused document starts empty for the next file.
         */
        void clear() {
            this.storageLocation.clear();
            this.displayName.clear();
            this.path.clear();
            this.secName.clear();
            this.secPath.clear();
        }

        public String getDisplayName() {
            if (this.displayName.length() == 0) {
                return null;
            }
            return this.displayName.toString();
        }

        public String getPath() {
            if (this.path.length() == 0) {
                return null;
            }
            return this.path.toString();
        }

        public String getSecName() {
            if (this.secName.length() == 0) {
                return null;
            }
            return this.secName.toString();
        }

        public String getSecPath() {
            if (this.secPath.length() == 0) {
                return null;
            }
            return this.secPath.toString();
        }

        public String getStorageLocation() {
            if (this.storageLocation.length() == 0) {
                return null;
            }
            return this.storageLocation.toString();
        }
    }

    /**
     * Turns one query word into query syntax. Neither implementation holds any fields, so the two
     * shared instances can be reused across calls.
     */
    public static abstract class TermFormatter {
        public static final TermFormatter nameFormatter = new NameQueryFormatter();
        public static final TermFormatter prefixFormatter = new PrefixTermFormatter();

        public abstract void appendTerm(StringBuilder stringBuilder, String str);
    }

    private static class NameQueryFormatter extends TermFormatter {
        private NameQueryFormatter() {
        }

        /**
         * Emits a prefix term against both the display_name and path columns, joined by OR. For
         * "cat" with sort key K it appends " display_name:K* OR path:K*". A word whose sort key is
         * empty adds only the separating space.
         */
        public void appendTerm(StringBuilder stringBuilder, String str) {
            if (stringBuilder.length() != 0) {
                stringBuilder.append(' ');
            }
            String sortKey = NameNormalizer.sortKey(str);
            if (!TextUtils.isEmpty(sortKey)) {
                stringBuilder.append(" display_name:").append(sortKey).append('*');
                stringBuilder.append(" OR path:");
                stringBuilder.append(sortKey).append("*");
            }
        }
    }

    private static class PrefixTermFormatter extends TermFormatter {
        private PrefixTermFormatter() {
        }

        /**
         * Emits the bare sort key followed by '*' with no column name. Unlike the name formatter,
         * it appends even when the sort key is empty.
         */
        public void appendTerm(StringBuilder stringBuilder, String str) {
            if (stringBuilder.length() != 0) {
                stringBuilder.append(' ');
            }
            stringBuilder.append(NameNormalizer.sortKey(str)).append('*');
        }
    }

    /**
     * Any character that is not non-ASCII, an ASCII letter or digit, or an underscore acts as a
     * separator. Spaces, punctuation and slashes therefore split words, while accented or CJK
     * characters stay inside them.
     */
    private static final Pattern tokenPattern = Pattern.compile("[^\\u0080-\\uffff\\p{Alnum}_]");
    private static final Pattern spacePattern = Pattern.compile("\\s+");
    private final NameTokenizer nameTokenizer;
    private final IceBoxProvider.DatabaseHelper dbHelper;
    /**
     * Reused for every indexed file and cleared at the start of indexFile. Together with values,
     * this means indexFile calls must not run concurrently.
     */
    private SearchDocument document = new SearchDocument();
    private final IceBoxProvider provider;
    private ContentValues values = new ContentValues();

    public SearchIndexManager(IceBoxProvider iceBoxProvider, NameTokenizer nameTokenizer) {
        this.provider = iceBoxProvider;
        this.dbHelper = iceBoxProvider.getDatabaseHelper();
        this.nameTokenizer = nameTokenizer;
    }

    /**
     * The tokenizer fills tokens and returns how many it wrote. With zero tokens the name
     * contributes nothing, not even secName; otherwise secName gets the whole name with spaces
     * removed.
     */
    private void indexName(String str) {
        String[] tokens = new String[1000];
        int tokenize = this.nameTokenizer.tokenize(tokens, str);
        if (tokenize != 0) {
            for (int i = 0; i < tokenize; i++) {
                this.document.addName(tokens[i]);
            }
            this.document.appendSecName(str.replace(" ", ""));
        }
    }

    private void indexPath(String str) {
        String[] split = str.split("/");
        if (str.startsWith("/data")) {
            this.document.appendStorageLocation("internal");
        } else {
            this.document.appendStorageLocation("external");
        }
        // For example, "/storage/emulated/0/DCIM/Camera" splits into "", "storage", "emulated",
        // "0", "DCIM", "Camera", so only DCIM and Camera are added.
        int length = split.length;
        // The leading segments belong to the storage root and are not indexed
        for (int i = 4; i < length; i++) {
            this.document.addPath(split[i]);
        }
    }

    /**
     * Deletes index rows whose file_id no longer appears in files, then logs the elapsed thread
     * time and the deleted count. If delete throws, it logs 0 files and rethrows.
     */
    private void removeOrphanEntries(SQLiteDatabase sQLiteDatabase) {
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int i;
        try {
            i = sQLiteDatabase.delete("search_index", "file_id NOT IN ( SELECT _id FROM files ) ", null);
        } catch (Throwable th) {
            DebugLog.info("IceboxSearchIndexManager", "re-update icebox index in " + (SystemClock.currentThreadTimeMillis() - currentThreadTimeMillis) + "ms, 0 files");
            throw th;
        }
        DebugLog.info("IceboxSearchIndexManager", "re-update icebox index in " + (SystemClock.currentThreadTimeMillis() - currentThreadTimeMillis) + "ms, " + i + " files");
    }

    /**
     * Compares only row counts, so equal counts with mismatched ids are still treated as in sync.
     */
    private boolean isIndexInSync(SQLiteDatabase sQLiteDatabase) {
        return DatabaseUtils.longForQuery(sQLiteDatabase, "SELECT COUNT(_id) FROM files", null) == DatabaseUtils.longForQuery(sQLiteDatabase, "SELECT COUNT(file_id) FROM search_index", null);
    }

    /**
     * Splits the text with splitWords and hands each word to the formatter. Empty input, or input
     * made only of separators, yields an empty string.
     */
    public static String formatQuery(String str, TermFormatter termFormatter) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = splitWords(str).iterator();
        while (it.hasNext()) {
            termFormatter.appendTerm(stringBuilder, (String) it.next());
        }
        return stringBuilder.toString();
    }

    /**
     * Reads index_version through the preferences provider. A null cursor or no matching row gives
     * 0, which updateIndex treats as needing a rebuild.
     */
    private int getIndexVersion() {
        Cursor query = this.provider.getContext().getContentResolver().query(PreferenceContract.Preferences.CONTENT_URI, new String[]{"value"}, "setting=?", new String[]{"index_version"}, null);
        int i;
        if (query == null || !query.moveToFirst()) {
            if (query != null) {
                query.close();
            }
            return 0;
        }
        i = query.getInt(query.getColumnIndex("value"));
        query.close();
        return i;
    }

    /**
     * values is a shared field, so it is cleared first to keep keys from the previous file out of
     * this row. Null getter results are stored as NULL columns.
     */
    private void insertEntry(SQLiteDatabase sQLiteDatabase, long fileId, SearchDocument searchDocument) {
        this.values.clear();
        this.values.put("storage_location", searchDocument.getStorageLocation());
        this.values.put("path", searchDocument.getPath());
        this.values.put("display_name", searchDocument.getDisplayName());
        this.values.put("file_id", fileId);
        this.values.put("sec_name", searchDocument.getSecName());
        this.values.put("sec_path", searchDocument.getSecPath());
        sQLiteDatabase.insert("search_index", null, this.values);
    }

    /**
     * Calls the helper's createSearchIndexTable, then indexes every row of files by its _id and
     * original_path. The finally block logs the elapsed time and the number of files indexed so
     * far, even when indexing throws.
     */
    private void rebuildIndex(SQLiteDatabase sQLiteDatabase) {
        Cursor query;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int i = 0;
        try {
            this.dbHelper.createSearchIndexTable(sQLiteDatabase);
            query = sQLiteDatabase.query("files", new String[]{"_id", "original_path"}, null, null, null, null, null);
            if (query != null && query.moveToFirst()) {
                do {
                    indexFile(sQLiteDatabase, query.getLong(query.getColumnIndex("_id")), query.getString(query.getColumnIndex("original_path")));
                    i++;
                } while (query.moveToNext());
            }
            if (query != null) {
                query.close();
            }
        } finally {
            long elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime;
            DebugLog.info("IceboxSearchIndexManager", "rebuild index done in " + elapsedRealtime2 + "ms, " + i + " files");
        }
    }

    /**
     * Writes through a setIndex path appended to the preferences URI, not through the plain
     * content URI.
     */
    private void setIndexVersion(int version) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("setting", "index_version");
        contentValues.put("value", version);
        this.provider.getContext().getContentResolver().update(PreferenceContract.Preferences.CONTENT_URI.buildUpon().appendEncodedPath("setIndex").build(), contentValues, null, null);
    }

    /**
     * Drops the empty pieces the split leaves at a leading separator or between adjacent
     * separators, so ".a..b" gives just "a" and "b".
     */
    static List<String> splitWords(String str) {
        List<String> arrayList = new ArrayList();
        for (String str2 : tokenPattern.split(str)) {
            if (!TextUtils.isEmpty(str2)) {
                arrayList.add(str2);
            }
        }
        return arrayList;
    }

    /**
     * path must contain a slash. For example, "/storage/emulated/0/DCIM/a.jpg" gives name "a.jpg"
     * and folder "/storage/emulated/0/DCIM". With no slash, lastIndexOf returns -1 and
     * substring(0, -1) throws.
     */
    public void indexFile(SQLiteDatabase sQLiteDatabase, long fileId, String path) {
        int lastIndexOf = path.lastIndexOf("/");
        String name = path.substring(lastIndexOf + 1);
        path = path.substring(0, lastIndexOf);
        this.document.clear();
        indexName(name);
        indexPath(path);
        insertEntry(sQLiteDatabase, fileId, this.document);
    }

    /**
     * force stores version 0, so the check inside the transaction always chooses a rebuild.
     * Without force, version 1 with matching counts returns before any transaction starts.
     * Otherwise the version is read again inside the transaction to choose between a full rebuild
     * and orphan cleanup.
     */
    public void updateIndex(boolean force) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        if (force) {
            setIndexVersion(0);
        } else if (getIndexVersion() == 1 && isIndexInSync(writableDatabase)) {
            return;
        }
        writableDatabase.beginTransactionNonExclusive();
        try {
            // Version 1 means a complete index exists; otherwise rebuild it from scratch
            if (getIndexVersion() != 1) {
                rebuildIndex(writableDatabase);
                // Version 1 is written only after every file was indexed. If rebuildIndex throws,
                // this step is skipped and the transaction is not marked successful.
                setIndexVersion(1);
                writableDatabase.setTransactionSuccessful();
            } else {
                removeOrphanEntries(writableDatabase);
                writableDatabase.setTransactionSuccessful();
            }
        } finally {
            writableDatabase.endTransaction();
        }
    }
}
