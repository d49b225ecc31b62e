/*
 * Content provider over a SQLite database that holds a files table of trashed-file records and an
 * FTS4 search_index table whose rows point back to files through file_id. A shared DatabaseHelper
 * singleton opens the database, and onCreate builds a SearchIndexManager around a NameTokenizer
 * for the default locale, then starts an index update on a background thread. insert writes a
 * files row and then indexes its original path. query serves either files rows, optionally
 * narrowed to one id, or a search join built from the keyword query parameter. openFile reuses
 * query to find a row's trash_path, and the data-changing methods and query are synchronized on
 * the provider instance.
 */
package com.android.samsung.icebox.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.android.samsung.icebox.provider.FileProviderContract.FilesContract;
import com.samsung.android.utilityapp.common.DebugLog;
import com.samsung.android.utilityapp.common.text.NameTokenizer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

public class IceBoxProvider extends ContentProvider {

    private static String TAG = "IceBoxProvider";
    private NameTokenizer nameTokenizer;
    private DatabaseHelper dbHelper;
    /**
     * Built once when the class loads; match codes are 1 for the files table and 2 for the keyword
     * search.
     */
    private static final UriMatcher uriMatcher = buildUriMatcher();
    /**
     * Package-private and assigned in onCreate, so the index methods below depend on onCreate
     * having run.
     */
    SearchIndexManager searchIndex;

    /**
     * Opens the database as schema version 2, creating the files and search_index tables on first
     * open.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Set only inside getInstance while the class lock is held; volatile makes the stored
         * instance visible to other threads.
         */
        private static volatile DatabaseHelper instance;

        /**
         * getWritableDatabase is called at once so onCreate or onUpgrade runs during construction;
         * a failure is only logged, so the constructor never throws.
         */
        public DatabaseHelper(Context context, String name) {
            super(context, name, null, 2);
            try {
                getWritableDatabase();
            } catch (Exception e) {
                Log.w(TAG, "failed to get writable database");
            }
        }

        /**
         * Dropping first means the table is always recreated empty, whatever was there before.
         */
        private void createFilesTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS files");

            db.execSQL(" CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "storage_id TEXT NOT NULL, "
                    + "fingerprint TEXT NOT NULL, "
                    + "original_path TEXT NOT NULL, "
                    + "trash_path TEXT NOT NULL, "
                    + "thumbnail_path TEXT, "
                    + "display_name TEXT NOT NULL, "
                    + "file_type INTEGER NOT NULL, "
                    + "file_size INTEGER NOT NULL, "
                    + "last_modified_timestamp INTEGER NOT NULL, "
                    + "deleted_timestamp INTEGER"
                    + ")");
        }

        /**
         * Stores the application context, so the singleton does not keep the caller's Context, and
         * the lock ensures only one instance is made.
         */
        public static synchronized DatabaseHelper getInstance(Context context) {
            if (instance == null) {
                instance = new DatabaseHelper(context.getApplicationContext(), "files.db");
            }
            return instance;
        }

        /**
         * An upgrade recreates only search_index and keeps the files table, leaving the new index
         * empty.
         */
        private void migrateSearchIndex(SQLiteDatabase db) {
            createSearchIndexTable(db);
        }

        /**
         * sec_path and sec_name are the columns the LIKE fallback in buildSearchQuery searches;
         * file_id ties each index row to files._id.
         */
        public void createSearchIndexTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS search_index");
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE VIRTUAL TABLE search_index ");
            sql.append("USING fts4 ");
            sql.append("(file_id INTEGER REFERENCES files(_id) NOT NULL, ");
            sql.append("storage_location TEXT, ");
            sql.append("path TEXT, ");
            sql.append("sec_path TEXT, ");
            sql.append("display_name TEXT, ");
            sql.append("sec_name TEXT)");
            db.execSQL(sql.toString());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DebugLog.warning(TAG, "DBHelper onCreate++");
            createFilesTable(db);
            createSearchIndexTable(db);
            DebugLog.warning(TAG, "DBHelper onCreate--");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
            // Only a version-1 database is migrated; any later old version passes through
            // unchanged.
            if (oldV < 2) {
                migrateSearchIndex(db);
            }
        }
    }

    /**
     * "files" and "files/#" share code 1; query, update and delete tell them apart by counting
     * path segments.
     */
    public static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("com.android.samsung.icebox.provider.files", "files", 1);
        matcher.addURI("com.android.samsung.icebox.provider.files", "files/#", 1);
        matcher.addURI("com.android.samsung.icebox.provider.files", "search_index", 2);
        return matcher;
    }

    private void updateSearchIndex() {
        searchIndex.updateIndex(false);
    }

    private void rebuildSearchIndex() {
        searchIndex.updateIndex(true);
    }

    /**
     * Returns a table expression for SQLiteQueryBuilder.setTables, not a full statement. It joins
     * files to a search_index subquery whose rows either have a file_id that satisfies the FTS
     * MATCH or have sec_name or sec_path containing the keyword literally.
     */
    private String buildSearchQuery(String queryterm) {
        StringBuilder sql = new StringBuilder();
        sql.append("files JOIN ");
        sql.append("( SELECT file_id, ");
        sql.append("sec_name, ");
        sql.append("storage_location");
        sql.append(" FROM search_index");
        sql.append(" WHERE file_id IN ");
        sql.append("( SELECT file_id");
        sql.append(" FROM search_index");
        sql.append(" WHERE search_index MATCH ");

        // The prefix formatter is used only when the tokenizer counts exactly 3 tokens; either way
        // the formatted MATCH text is appended as an escaped SQL string literal.
        if (nameTokenizer.countTokens(queryterm) == 3) {
            DatabaseUtils.appendEscapedSQLString(sql, SearchIndexManager.formatQuery(queryterm,
                    SearchIndexManager.TermFormatter.prefixFormatter));
        } else {
            DatabaseUtils.appendEscapedSQLString(sql, SearchIndexManager.formatQuery(queryterm,
                    SearchIndexManager.TermFormatter.nameFormatter));
        }

        // Backslash is doubled first so the escapes added next are not escaped again, e.g. "a_b%"
        // becomes "a\_b\%", and the pattern becomes "%a\_b\%%".
        queryterm = queryterm.replace("\\", "\\\\");
        queryterm = queryterm.replace("%", "\\%");
        queryterm = queryterm.replace("_", "\\_");
        String parameter = "%" + queryterm + "%";
        // Quotes the pattern and doubles any single quotes inside it, so it can be inlined
        // directly into the LIKE clauses.
        String enclosed = DatabaseUtils.sqlEscapeString(parameter);

        sql.append(")");
        sql.append(" OR ");
        sql.append("(sec_name LIKE " + enclosed + " ESCAPE '\\'");
        sql.append(" OR sec_path LIKE " + enclosed + " ESCAPE '\\'");
        sql.append(" )) ");
        // Aliasing the subquery as search_index is what lets the ON clause compare files._id with
        // its file_id.
        sql.append("search_index");
        sql.append(" ON _id = file_id");

        return sql.toString();
    }

    public DatabaseHelper getDatabaseHelper() {
        return DatabaseHelper.getInstance(getContext());
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db =  dbHelper.getWritableDatabase();

        int rowsDeleted = 0;
        // A second path segment is the row id in "files/<id>"; it is bound as an extra argument
        // rather than inlined.
        if (uri.getPathSegments().size() > 1) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
        }
        rowsDeleted = db.delete("files", selection, selectionArgs);
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        DebugLog.error(TAG, "Not implemented");
        return null;
    }

    /**
     * Runs the full rebuild on a new thread so the caller, such as LocaleChangeReceiver, returns
     * without waiting.
     */
    public void refreshSearchIndex() {
        new Thread(() -> rebuildSearchIndex()).start();
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String pathString = values.getAsString("original_path");

        // original_path is required because it is what gets indexed; without it no row is written
        // and null is returned.
        if (pathString == null) {
            return null;
        }

        long id = db.insert("files", null, values);

        Uri insertedUri = null;
        // db.insert returns -1 on failure, so only a real row is indexed, using the same db
        // handle, and announced.
        if (id > 0) {
            searchIndex.indexFile(db, id, pathString);
            // The returned URI is built from FilesContract.uri, not from the incoming uri.
            insertedUri = ContentUris.withAppendedId(FilesContract.uri, id);
            getContext().getContentResolver().notifyChange(insertedUri, null);
        }
        return insertedUri;
    }

    @Override
    public boolean onCreate() {
        DebugLog.warning(TAG, "onCreate++");
        dbHelper = getDatabaseHelper();
        nameTokenizer = new NameTokenizer(Locale.getDefault());
        searchIndex = new SearchIndexManager(this, nameTokenizer);
        new Thread(() -> updateSearchIndex()).start();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode check ignores case, so "r" and "R" pass while "rw" or "w" throw.
        if (!"r".equals(mode.toLowerCase())) {
            throw new FileNotFoundException("Unsupported mode, " + mode + ", for uri: " + uri);
        }
        // The files table keeps each file's place in trash_path
        try (Cursor cursor = query(uri, new String[] {"trash_path"}, null, null, null)) {
            // Zero rows and several rows are both rejected; a "files/<id>" URI narrows the query
            // to one row.
            if (cursor.getCount() != 1 || !cursor.moveToFirst()) {
                throw new FileNotFoundException("No single entry for " + uri);
            }
            // Opens the copy kept in trash, read-only.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        switch(uriMatcher.match(uri)) {
        case 1:
            builder.setTables("files");
            // Same id handling as delete: "files/7" adds "_id = ?" with "7" to the caller's
            // selection.
            if (uri.getPathSegments().size() > 1) {
                selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
            }
            break;
        case 2:
            String keyword = uri.getQueryParameter("keyword");
            // The caller's projection, selection and sort order are then applied to the join.
            builder.setTables(buildSearchQuery(keyword));
            break;
        }

        Cursor cursor = builder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values,
            String selection, String[] selectionArgs) {
        SQLiteDatabase db =  dbHelper.getWritableDatabase();

        // Only "files/<id>" updates anything: the caller's selection and args are ignored, and
        // plain "files" returns 0 without writing.
        String recordId = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : null;
        if (recordId == null) {
            DebugLog.error(TAG, "No recordId specified!");
            return 0;
        }
        DebugLog.info(TAG, "Update: recordId="+recordId);
        return db.update("files", values, " _id = ? ",
                new String[] {recordId});
    }
}
