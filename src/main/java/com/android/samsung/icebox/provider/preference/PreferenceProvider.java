/*
 * Serves two SQLite tables through a content provider: a setting/value preferences table and a
 * blacklist of paths. Each entry point maps the URI through the static matcher to a table, checks
 * the caller for most preference operations and for blacklist reads, runs the SQL on a
 * process-wide helper singleton, and notifies observers. The helper creates both tables with seed
 * rows on first open and migrates older schema versions. The provider caches the helper in
 * onCreate, so every other method relies on onCreate having run first.
 */
package com.android.samsung.icebox.provider.preference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.android.samsung.icebox.provider.IceBoxFileUtils;
import com.samsung.android.utilityapp.common.DebugLog;

import java.io.FileNotFoundException;

public class PreferenceProvider extends ContentProvider {

    private static String logTag = "PreferenceProvider";
    private DatabaseHelper dbHelper;
    /**
     * These folder names are appended to a media-storage prefix to form the seeded blacklist
     * paths, on creation and again in each upgrade step.
     */
    private static String[] defaultBlacklist = new String[] {
            "Android", "com.facebook.orca", "com.facebook.katana", "Telegram", "zalo", "log", "ACT_LOGS", "RW_LIB", "baidu"
    };

    private static final UriMatcher uriMatcher = buildUriMatcher();

    /**
     * Maps paths to the codes the switches test: 100 is all preferences, 101 is one preference by
     * numeric id, 102 is the setIndex replace path, 200 is all blacklist rows and 201 is one
     * blacklist row. '#' matches only digits, so preferences/setIndex never collides with
     * preferences/#.
     */
    public static UriMatcher buildUriMatcher() {
        int PREFERENCE_GET = 100;
        int PREFERENCE_ID = 101;
        int PREFERENCE_REPLACE = 102;
        int BLACKLIST_GET = 200;
        int BLACKLIST_ID = 201;
        final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.android.samsung.icebox.provider.preferences", "preferences", PREFERENCE_GET);
        uriMatcher.addURI("com.android.samsung.icebox.provider.preferences", "preferences/setIndex", PREFERENCE_REPLACE);
        uriMatcher.addURI("com.android.samsung.icebox.provider.preferences", "preferences/#", PREFERENCE_ID);
        uriMatcher.addURI("com.android.samsung.icebox.provider.preferences", "blacklist", BLACKLIST_GET);
        uriMatcher.addURI("com.android.samsung.icebox.provider.preferences", "blacklist/#", BLACKLIST_ID);
        return uriMatcher;
    }

    /**
     * Returns true only when the calling uid is not 0 and one of the packages sharing that uid
     * equals the fixed package name, ignoring case; every other caller, root included, gets false.
     */
    private boolean isCallerAllowed() {
        int callingUid = Binder.getCallingUid();
        if (callingUid != 0) {
            for (String packageName : getContext().getPackageManager().getPackagesForUid(callingUid)) {
                if ("com.android.samsung.icebox".equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Code 100 falls through to 101 and defers to the base implementation, which calls insert
        // once per value. Codes 201 and unknown also reach the base, so they end in insert's
        // exception.
        switch (uriMatcher.match(uri)) {
            case 100:
                DebugLog.debug(logTag, "bulkInsert = 100");
            case 101:
                DebugLog.debug(logTag, "bulkInsert = 101");
                return super.bulkInsert(uri, values);
            case 200:
                DebugLog.debug(logTag, "bulkInsert = 200");
                // All blacklist rows go in one transaction. A row rejected by insert, which
                // returns -1 (for example a path already present under the unique path index), is
                // skipped and not counted, while the rest still commit: three values with one
                // duplicate return 2.
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                database.beginTransaction();
                int value = 0;
                try {
                    int noOfRows = 0;
                    for (ContentValues contentValues : values) {
                        if (database.insert("blacklist", null, contentValues) != -1) {
                            noOfRows++;
                        }
                    }
                    database.setTransactionSuccessful();
                    value = noOfRows;
                } finally {
                    database.endTransaction();
                }
                if (value > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return value;
            case 201:
                DebugLog.debug(logTag, "bulkInsert = 201");
            default:
                return super.bulkInsert(uri, values);
        }
    }

    public DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(getContext());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        DebugLog.debug(logTag, "Delete uri = " + uri);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Preference deletes need an allowed caller and return 0 otherwise; the single-row codes
        // 101 and 201 throw like unknown URIs.
        switch (uriMatcher.match(uri)) {
            case 100:
                DebugLog.debug(logTag, "Delete case = 100");
                if (!isCallerAllowed()) {
                    return 0;
                }
                int i = database.delete("preferences", selection, selectionArgs);
                // Notifies even when no row matched, unlike the blacklist branch, which notifies
                // only on a positive count.
                getContext().getContentResolver().notifyChange(uri, null);
                return i;
            case 101:
                DebugLog.debug(logTag, "Delete case = 101");
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            case 200:
                DebugLog.debug(logTag, "Delete case = 200");
                int returnCount = 0;
                try {
                    database.beginTransaction();
                    returnCount = database.delete("blacklist", selection, selectionArgs);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                if (returnCount > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return returnCount;
            case 201:
                DebugLog.debug(logTag, "Delete case = 201");
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Only codes 100, 101, 200 and 201 have types; the setIndex code 102 reaches default and
        // throws.
        switch (uriMatcher.match(uri)) {
            case 100:
                return PreferenceContract.Preferences.CONTENT_TYPE;
            case 101:
                return PreferenceContract.Preferences.CONTENT_ITEM_TYPE;
            case 200:
                return PreferenceContract.Blacklist.CONTENT_TYPE;
            case 201:
                return PreferenceContract.Blacklist.CONTENT_ITEM_TYPE;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        DebugLog.debug(logTag, "insert uri = " + uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 100:
                DebugLog.debug(logTag, "insert case = 100");
                // AUTOINCREMENT ids start at 1, so a positive id means success and -1 means
                // failure, such as a second row for an existing setting under the unique setting
                // index. The notification targets the new row's URI, not the table URI.
                long newId = db.insert("preferences", null, values);
                if (newId > 0) {
                    Uri newUri = PreferenceContract.Preferences.buildUri(newId);
                    getContext().getContentResolver().notifyChange(newUri, null);
                    return newUri;
                }
                throw new SQLException("Failed to insert row into " + uri);
            // Only the preferences collection accepts inserts here; blacklist rows arrive through
            // bulkInsert.
            case 101:
                DebugLog.debug(logTag, "insert case = 101");
            case 200:
                DebugLog.debug(logTag, "insert case = 200");
            case 201:
                DebugLog.debug(logTag, "insert case = 201");
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        Log.w(logTag, "onCreate++");
        // Fetching the helper may open the database at once, running creation or upgrade. True is
        // returned even if that open failed, since the helper only logs the failure.
        dbHelper = getDbHelper();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only read mode is served, in any letter case.
        if ("r".equals(mode.toLowerCase())) {
            return openFileHelper(uri, mode);
        }
        throw new FileNotFoundException("Unsupported mode, " + mode + ", for uri: " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        DebugLog.debug(logTag, "Query uri = " + uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // Collection reads of either table need an allowed caller, and a refused caller gets null
        // rather than an exception; the single-row codes 101 and 201 always return null.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        switch (uriMatcher.match(uri)) {
            case 100:
                DebugLog.debug(logTag, "Query case = 100");
                if (!isCallerAllowed()) {
                    return null;
                }
                builder.setTables("preferences");
                break;
            case 101:
                DebugLog.debug(logTag, "Query case = 101");
                return null;
            case 200:
                DebugLog.debug(logTag, "Query case = 200");
                if (!isCallerAllowed()) {
                    return null;
                }
                builder.setTables("blacklist");
                break;
            case 201:
                DebugLog.debug(logTag, "Query case = 201");
                return null;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // No grouping or having clause is applied; projection, selection and sort order pass
        // straight to the chosen table.
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        DebugLog.debug(logTag, "Update uri = " + uri);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 100:
                DebugLog.debug(logTag, "Update case = 100");
                if (!isCallerAllowed()) {
                    return 0;
                }
                int i = database.update("preferences", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                return i;
            case 102:
                // REPLACE deletes any row whose setting collides under the unique setting index
                // and then inserts, so writing trash_size with value 5 overwrites the seeded row
                // under a new _id. The result is 1 on success and 0 when replace returns -1.
                int replaced = database.replace("preferences", null, values) == -1 ? 0 : 1;
                getContext().getContentResolver().notifyChange(uri, null);
                return replaced;
            case 101:
                DebugLog.debug(logTag, "Update case = 101");
            case 200:
                DebugLog.debug(logTag, "Update case = 200");
            case 201:
                DebugLog.debug(logTag, "Update case = 201");
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * One helper per process, published through a volatile field and created under the class
         * lock in getInstance.
         */
        private static volatile DatabaseHelper instance;
        private Context context;

        public DatabaseHelper(Context context2, String dbName) {
            // Schema version 3: a new file runs onCreate, and a file with a lower stored version
            // runs onUpgrade.
            super(context2, dbName, null, 3);
            this.context = context2;
            try {
                // Opening eagerly makes creation or upgrade happen at construction. A failure is
                // only logged, and a later getWritableDatabase call tries again.
                getWritableDatabase();
            } catch (Exception e) {
                Log.w(PreferenceProvider.logTag, "failed to get writable database");
            }
        }

        private void createBlacklistTable(SQLiteDatabase db) {
            db.execSQL(" CREATE TABLE blacklist (_id INTEGER PRIMARY KEY AUTOINCREMENT,  non_observer_uuid TEXT NOT NULL, non_observer_path TEXT NOT NULL)");
            // The index must exist before seeding, so INSERT OR REPLACE overwrites an existing
            // path instead of adding a second row, and bulkInsert rejects paths already listed.
            db.execSQL("CREATE UNIQUE INDEX blacklist_index ON blacklist(non_observer_path);");
            insertDefaultBlacklist(db);
        }

        private void insertDefaultBlacklist(SQLiteDatabase db) {
            String mediaDir = IceBoxFileUtils.getDataDir(context);
            // Parent directory of the data dir, moved from "user" to "media"
            String mediaDir2 = mediaDir.substring(0, mediaDir.lastIndexOf('/') + 1).replace("user", "media");
            db.beginTransaction();
            try {
                for (String folder : PreferenceProvider.defaultBlacklist) {
                    // Every path is stored with uuid primary. All inserts share one transaction,
                    // so a failing statement rolls back the whole batch.
                    db.execSQL("INSERT OR REPLACE INTO blacklist(non_observer_path, non_observer_uuid) VALUES('" + mediaDir2 + folder + "', 'primary');");
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        private void createPreferencesTable(SQLiteDatabase db) {
            db.execSQL(" CREATE TABLE preferences (_id INTEGER PRIMARY KEY AUTOINCREMENT, setting TEXT NOT NULL, value  TEXT NOT NULL)");
            db.execSQL("CREATE UNIQUE INDEX preferences_index ON preferences(setting);");
            // Values are stored as text, so readers get strings such as 'true' and '0' rather than
            // booleans or numbers.
            db.execSQL("INSERT INTO preferences(setting, value) VALUES('trash_size', '0');");
            db.execSQL("INSERT INTO preferences(setting, value) VALUES('protect_image', 'true');");
            db.execSQL("INSERT INTO preferences(setting, value) VALUES('protect_video', 'true');");
            db.execSQL("INSERT INTO preferences(setting, value) VALUES('protect_audio', 'true');");
            db.execSQL("INSERT INTO preferences(setting, value) VALUES('protect_document', 'true');");
            db.execSQL("INSERT INTO preferences(setting, value) VALUES('protect_apk', 'true');");
            db.execSQL("INSERT INTO preferences(setting, value) VALUES('protect_other', 'true');");
            db.execSQL("INSERT INTO preferences(setting, value) VALUES('index_version', '0');");
        }

        /**
         * The application context keeps the singleton from holding the provider's context. The
         * first caller decides the database, and later context arguments are ignored.
         */
        public static synchronized DatabaseHelper getInstance(Context context2) {
            DatabaseHelper databaseHelper;
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context2.getApplicationContext(), "preferences.db");
                }
                databaseHelper = instance;
            }
            return databaseHelper;
        }

        private void upgradeToVersion2(SQLiteDatabase db) {
            insertDefaultBlacklist(db);
        }

        private void upgradeToVersion3(SQLiteDatabase db) {
            // Adds the unique path index that a fresh database gets in createBlacklistTable, then
            // seeds the default paths again.
            db.execSQL("CREATE UNIQUE INDEX blacklist_index ON blacklist(non_observer_path);");
            insertDefaultBlacklist(db);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.w(PreferenceProvider.logTag, "DBHelper onCreate++");
            createPreferencesTable(db);
            createBlacklistTable(db);
            Log.w(PreferenceProvider.logTag, "DBHelper onCreate--");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(DatabaseHelper.class.getName(), "Upgrading mDatabase from version " + oldVersion + " to " + newVersion + ". Old data will be destroyed");
            // Steps run in ascending order, each when the stored version is below its target. From
            // 1 both run and from 2 only the version-3 step runs; no table is dropped.
            if (oldVersion < 2) {
                upgradeToVersion2(db);
            }
            if (oldVersion < 3) {
                upgradeToVersion3(db);
            }
        }
    }
}
