/*
 * Reads and changes the app's trash through content providers, and schedules its periodic check
 * job. It runs queries on trashed-file rows, filtered by storage and file type, and it sorts,
 * searches and counts them. It deletes and restores items, which touches both files on disk and
 * provider rows. It also keeps the list of folders that are not observed and the boolean settings
 * rows. One shared instance holds the application context, and every provider call goes through
 * that context's ContentResolver. Across the query methods, storage type 2 means "primary", 3
 * means the SD card id from IceBoxUtils, and 1 means both when an SD card is present.
 */
package com.android.samsung.icebox.provider;

import android.annotation.SuppressLint;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.util.IceBoxConstants;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.preference.PreferenceContract;
import com.samsung.android.utilityapp.common.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Implements the data-source operations over FilesContract, SearchIndexContract and the two
 * PreferenceContract tables. It keeps no state of its own other than the context.
 */
public class TrashResolver implements IceboxDataSource {

    private static final String TAG = "IceBoxProviderResolver";
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static TrashResolver sInstance = null;
    /**
     * The application context, set once in the constructor; all resolver calls, preference reads
     * and system service lookups use it.
     */
    private Context mContext;
    private TrashResolver(Context context) {
        mContext = context;
    }

    /**
     * Later calls ignore their context argument. Because the application context is stored rather
     * than the caller's, the long-lived instance keeps no shorter-lived context alive.
     */
    public static TrashResolver getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new TrashResolver(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Renames the file at path to a sibling with the new name in the same directory. For path
     * "/a/b/x.tmp" and name "y.pdf", the target is "/a/b/y.pdf". Returns the new path, or null
     * when File.renameTo reports failure, in which case the file stays where it was.
     */
    @Override
    public String renameForFileOpening(String name, String path) {
        DebugLog.debug(TAG, "renameForFileOpening: from " + path + " to " + name);
        DebugLog.debug(TAG, "renameForFileOpening: " + buildRenamedPath(name, path));
        File file = new File(buildRenamedPath(name, path));
        boolean result = new File(path).renameTo(file);
        DebugLog.debug(TAG, "renameForFileOpening: " + result);
        return result ? file.toString() : null;
    }

    /**
     * Keeps job id 1 in step with the two trash preferences. Both are stored as strings and parsed
     * here, so a non-numeric stored value throws NumberFormatException.
     */
    @SuppressLint("JobSchedulerService")
    @Override
    public void updatePeriodicCheckJob() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        long automatically = Long.valueOf(prefs.getString("auto_delete", mContext.getString(R.string.pref_default_value_auto_delete)));
        int warning = Integer.valueOf(prefs.getString("warning_trash_size", mContext.getString(R.string.pref_default_value_warning_trash_size)));
        JobScheduler jobScheduler = (JobScheduler)mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only when both auto delete and the size warning are -1 is there nothing for the job to
        // do, so a pending job is cancelled.
        if(automatically == -1L && warning == -1) {
            if(jobScheduler.getPendingJob(1) != null) {
                jobScheduler.cancel(1);
                DebugLog.debug("Icebox", " PeriodicalCheckJob Service Cancel");
            }
        } else if(jobScheduler.getPendingJob(1) == null) {
            DebugLog.debug("Icebox", " PeriodicalCheckJobService Create");
            IceBoxFileUtils.scheduleJob(mContext, 1);
        }
    }

    /**
     * Builds the order clause by concatenation. For example, "display_name" and "ASC" give
     * "display_name COLLATE NOCASE ASC". This means sortKey must be a column name and sortMode a
     * sort direction.
     */
    @Override
    public Cursor queryByTypeSorted(int storageType, int fileType, String sortKey, String sortMode) {
        String sort = sortKey + " COLLATE NOCASE " + sortMode;
        switch (storageType) {
            // SD card only. With no SD card id the switch breaks and the method returns null, so
            // callers must handle a null cursor.
            case 3:
                String sdCardStorageId = IceBoxUtils.getSdCardId(mContext);
                if (sdCardStorageId != null) {
                    String[] args = new String[]{Integer.toString(fileType), sdCardStorageId};
                    return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null,"file_type = ? AND storage_id = ?", args, sort);
                }
                break;
            // Primary storage only; the arguments follow the placeholder order, file type first.
            case 2:
                String[] args = new String[]{Integer.toString(fileType), "primary"};
                return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null,"file_type = ? AND storage_id = ?", args, sort);
            // Covers all storage: primary plus the SD card when one exists, so the IN list gets a
            // second placeholder only in that case.
            case 1:
                String sdCardId = IceBoxUtils.getSdCardId(mContext);
                String selection = null;
                String[] args1;
                if (sdCardId != null) {
                    args1 = new String[]{Integer.toString(fileType), "primary", sdCardId};
                    selection = "file_type = ? AND storage_id in (? , ?)";
                } else {
                    args1 = new String[]{Integer.toString(fileType), "primary"};
                    selection = "file_type = ? AND storage_id = ?";
                }
                return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null,selection, args1, sort);
        }
        // Reached for an unknown storage type, or for type 3 with no SD card.
        return null;
    }

    /**
     * Uses the same storage selection as queryAll, without a file type. The limit is placed inside
     * the sort string, so limit 5 gives "deleted_timestamp DESC LIMIT 5 COLLATE NOCASE", which the
     * provider receives as its sort order.
     */
    @Override
    public Cursor queryRecent(int storageType, int limit) {
        String sort = "deleted_timestamp DESC" + " LIMIT " + Integer.toString(limit) + " COLLATE NOCASE";
        switch (storageType) {
            case 3:
                String sdCardStorageId = IceBoxUtils.getSdCardId(mContext);
                if (sdCardStorageId != null) {
                    String[] args = new String[]{sdCardStorageId};
                    return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null, "storage_id = ?", args, sort);
                }
                break;
            case 2:
                String[] args = {"primary"};
                return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null, "storage_id = ?", args, sort);
            case 1:
                String sdCardId = IceBoxUtils.getSdCardId(mContext);
                String selection = null;
                String[] args1;
                if (sdCardId != null) {
                    args1 = new String[]{"primary", sdCardId};
                    selection = "storage_id in (? , ?)";
                } else {
                    args1 = new String[]{"primary"};
                    selection = "storage_id = ?";
                }
                return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null, selection, args1, sort);
        }
        return null;
    }

    /**
     * Delegates to deleteFiles, which removes the trash files and thumbnails from disk and then
     * the rows. The returned number is the provider's count of deleted rows.
     */
    @Override
    public int deleteItems(ArrayList<FileItem> items) {
        return deleteFiles(items);
    }

    /**
     * Follows the same storage switch as queryByTypeSorted, with no file type filter; the sort
     * clause is built the same way.
     */
    @Override
    public Cursor queryAllSorted(int storageType, String sortKey, String sortMode) {
        String sortOrder = sortKey + " COLLATE NOCASE " + sortMode;
        switch (storageType) {
            case 3:
                String sdCardStorageId = IceBoxUtils.getSdCardId(mContext);
                if (sdCardStorageId != null) {
                    String[] args = new String[]{sdCardStorageId};
                    return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null, "storage_id = ?", args, sortOrder);
                }
                break;
            case 2:
                String[] args = {"primary"};
                return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null, "storage_id = ?", args, sortOrder);
            case 1:
                String sdCardId = IceBoxUtils.getSdCardId(mContext);
                String selection = null;
                String[] args1;
                if (sdCardId != null) {
                    args1 = new String[]{"primary", sdCardId};
                    selection = "storage_id in (? , ?)";
                } else {
                    args1 = new String[]{"primary"};
                    selection = "storage_id = ?";
                }
                return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null, selection, args1, sortOrder);
        }
        return null;
    }

    /**
     * A null name makes restoreFile use restoreFileFromIceBox rather than the variant that takes a
     * new name.
     */
    @Override
    public boolean restoreItem(FileItem item) {
        return restoreItemWithName(item, null);
    }

    /**
     * Returns rows newest deleted first, in a fixed order. It returns null in the same cases as
     * the other storage switches.
     */
    @Override
    public Cursor queryAll(int storageType) {
        switch (storageType) {
            case 3:
                String sdCardStorageId = IceBoxUtils.getSdCardId(mContext);
                if (sdCardStorageId != null) {
                    String[] args = new String[]{sdCardStorageId};
                    return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null, "storage_id = ?", args, "deleted_timestamp DESC");
                }
                break;
            case 2:
                String[] args = {"primary"};
                return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null, "storage_id = ?", args, "deleted_timestamp DESC");
            case 1:
                String sdCardId = IceBoxUtils.getSdCardId(mContext);
                String selection = null;
                String[] args1;
                if (sdCardId != null) {
                    args1 = new String[]{"primary", sdCardId};
                    selection = "storage_id in (? , ?)";
                } else {
                    args1 = new String[]{"primary"};
                    selection = "storage_id = ?";
                }
                return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null, selection, args1, "deleted_timestamp DESC");
        }
        return null;
    }

    /**
     * A non-null name makes restoreFile call restoreFileFromIceBoxWithName.
     */
    @Override
    public boolean restoreItemWithName(FileItem item, String name) {
        return restoreFile(item, name);
    }

    /**
     * Like queryByTypeSorted, but with a fixed newest-deleted-first order instead of a
     * caller-chosen one.
     */
    @Override
    public Cursor queryByType(int storageType, int fileType) {
        switch (storageType) {
            case 3:
                String sdCardStorageId = IceBoxUtils.getSdCardId(mContext);
                if (sdCardStorageId != null) {
                    String[] args = new String[]{Integer.toString(fileType), sdCardStorageId};
                    return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null,"file_type = ? AND storage_id = ?", args, "deleted_timestamp DESC");
                }
                break;
            case 2:
                String[] args = new String[]{Integer.toString(fileType), "primary"};
                return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null,"file_type = ? AND storage_id = ?", args, "deleted_timestamp DESC");
            case 1:
                String sdCardId = IceBoxUtils.getSdCardId(mContext);
                String selection = null;
                String[] args1;
                if (sdCardId != null) {
                    args1 = new String[]{Integer.toString(fileType), "primary", sdCardId};
                    selection = "file_type = ? AND storage_id in (? , ?)";
                } else {
                    args1 = new String[]{Integer.toString(fileType), "primary"};
                    selection = "file_type = ? AND storage_id = ?";
                }
                return mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null, selection, args1, "deleted_timestamp DESC");
        }
        return null;
    }

    /**
     * Starts two background threads that remove trash directories, then deletes every row on the
     * calling thread. The threads are not joined, so the count is returned while files may still
     * be being removed.
     */
    @Override
    public int deleteAll() {
        DebugLog.info(TAG, "deleteCompletelyAll start");
        new Thread(() -> {
            String internalTrash;
            // The flag picks a fixed absolute path or one built from getDataDir; only the second
            // form ends with a slash.
            if(IceBoxConstants.useAbsoluteStagePath) {
                internalTrash = "/data/data/com.android.samsung.icebox/files/.trash";
            } else {
                internalTrash = IceBoxFileUtils.getDataDir(mContext) + "/files/.trash/";
            }
            DebugLog.info(TAG, "deleteDirectoryRecursive internalTrash start");
            IceBoxFileUtils.deleteRecursively(internalTrash);
            DebugLog.info(TAG, "deleteDirectoryRecursive internalTrash done");
        }).start();
        new Thread(() -> {
            String externalTrash;
            // The primary volume is skipped; only other volumes have their external trash
            // directory under the app's Android/data folder removed.
            for (String volume: IceBoxFileUtils.getVolumeUuids(mContext)) {
                if("primary".equals(volume)) {
                    continue;
                }
                externalTrash = IceBoxFileUtils.getVolumePathByUuid(volume, mContext) + "/Android/data/com.android.samsung.icebox/files/.trash";
                DebugLog.info(TAG, "deleteDirectoryRecursive externalTrash start");
                IceBoxFileUtils.deleteRecursively(externalTrash);
                DebugLog.info(TAG, "deleteDirectoryRecursive externalTrash done");
            }
        }).start();
        // A null selection with null arguments targets every row in FilesContract.
        String selection = null;
        String[] args = null;
        int count = mContext.getContentResolver().delete(FileProviderContract.FilesContract.uri, selection, args);
        DebugLog.info(TAG, "deleteCompletelyAll done with deletedSuccessfullyCount " + count);
        return count;
    }

    /**
     * Searches by passing the query as the "keyword" parameter on the SearchIndexContract URI. It
     * filters on storage_location ("internal" or "external") rather than on storage_id. For
     * example, storage type 2 with file type 3 gives "file_type = ? AND storage_location = ?" with
     * {"3", "internal"}.
     */
    @Override
    public Cursor querySearch(int storageType, int fileType, String query) {
        String selection = null;
        String[] args = null;
        String[] projection = {"_id", "display_name", "original_path", "deleted_timestamp", "file_size", "file_type", "fingerprint", "trash_path", "thumbnail_path", "storage_id"};
        Uri uri = FileProviderContract.SearchIndexContract.uri.buildUpon().appendQueryParameter("keyword", query).build();
        switch (storageType) {
            case 3:
                // File types 9 and 10 add no file type filter, so only the location condition is
                // applied.
                if (fileType != 10 && fileType != 9) {
                    selection =  "file_type = ? AND storage_location = ?";
                    args = new String[]{String.valueOf(fileType), "external"};
                } else {
                    selection =  "storage_location = ?";
                    args = new String[]{"external"};
                }
                break;
            case 2:
                if (fileType != 10 && fileType != 9) {
                    selection =  "file_type = ? AND storage_location = ?";
                    args = new String[]{String.valueOf(fileType), "internal"};
                } else {
                    selection =  "storage_location = ?";
                    args = new String[]{"internal"};
                }
                break;
            // For type 1, file type 9 or 10 leaves selection null and every indexed row matches;
            // an unknown storage type does the same.
            case 1:
                if (fileType != 10 && fileType != 9) {
                    selection =  "file_type = ?";
                    args = new String[]{String.valueOf(fileType)};
                }
                break;
            default:
                break;
        }
        return mContext.getContentResolver().query(uri, projection, selection, args, "deleted_timestamp DESC");
    }

    /**
     * Counts rows with a count(*) projection over primary and, when present, the SD card. It
     * returns 0 when the cursor is null or has no row, and closes the cursor on both paths.
     */
    @Override
    public int getTrashCount() {
        String sdCardId = IceBoxUtils.getSdCardId(mContext);
        String selection;
        String[] args;
        if (sdCardId != null) {
            args = new String[]{"primary", sdCardId};
            selection = "storage_id in (? , ?)";
        } else {
            args = new String[]{"primary"};
            selection = "storage_id = ?";
        }
        Cursor cursor = mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, new String[]{"count(*)"}, selection, args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                cursor.close();
                return count;
            }
            cursor.close();
        }
        return 0;
    }

    /**
     * Writes one blacklist row per path, all with uuid "primary", in a single bulkInsert. It
     * returns true when at least one row was inserted; the end log runs only on the false path.
     */
    public boolean addNonObserverInternalFolders(Set<String> nonObserverList) {
        DebugLog.debug("IceBoxProviderResolver", "addNonObserverInternalFolderList start");
        int index = 0;
        ContentValues[] values = new ContentValues[nonObserverList.size()];
        for(String path: nonObserverList) {
            ContentValues value = new ContentValues();
            value.put("non_observer_uuid", "primary");
            value.put("non_observer_path",path);
            values[index] = value;
            index++;
        }
        if(mContext.getContentResolver().bulkInsert(PreferenceContract.Blacklist.CONTENT_URI, values) > 0) {
            return true;
        }
        DebugLog.debug("IceBoxProviderResolver", "addNonObserverInternalFolderList end");
        return false;
    }

    /**
     * Every row gets the uuid taken from the first entry, so all paths in the set must be on one
     * volume. An empty set throws NoSuchElementException at iterator().next().
     */
    public boolean addNonObserverExternalFolders(Set<String> nonObserverList) {
        DebugLog.debug("IceBoxProviderResolver", "addNonObserverExternalFolderList start");
        int index = 0;
        // The volume uuid is the fourth path segment of the first entry
        String uuid = nonObserverList.iterator().next().split("/")[3];
        ContentValues[] values = new ContentValues[nonObserverList.size()];
        for(String path: nonObserverList) {
            ContentValues value = new ContentValues();
            value.put("non_observer_uuid", uuid);
            value.put("non_observer_path",path);
            values[index] = value;
            index++;
        }

        if(mContext.getContentResolver().bulkInsert(PreferenceContract.Blacklist.CONTENT_URI, values) > 0) {
            return true;
        }

        DebugLog.debug("IceBoxProviderResolver", "addNonObserverExternalFolderList end");
        return false;
    }

    /**
     * Deletes blacklist rows whose path equals any entry, whatever their uuid. Three paths give
     * "non_observer_path=? or non_observer_path=? or non_observer_path=?". An empty set throws
     * NoSuchElementException at the first next() call.
     */
    public boolean removeNonObserverInternalFolders(Set<String> nonObserverList) {
        DebugLog.debug("IceBoxProviderResolver", "removeNonObserverInternalFolderList start");
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> iterator = nonObserverList.iterator();
        String selection = null;
        stringBuilder.append("non_observer_path=?");
        String[] args = new String[nonObserverList.size()];
        // The first argument is taken before the loop because the selection already holds one
        // placeholder; each later entry adds " or " plus another placeholder.
        args[0] = iterator.next();
        int index = 1;
        while (iterator.hasNext()) {
            stringBuilder.append(" or ");
            stringBuilder.append("non_observer_path=?");
            args[index] = iterator.next();
            index++;
        }
        selection = stringBuilder.toString();
        if(mContext.getContentResolver().delete(PreferenceContract.Blacklist.CONTENT_URI, selection, args) > 0) {
            return true;
        }
        DebugLog.debug("IceBoxProviderResolver", "removeNonObserverInternalFolderList end");
        return false;
    }

    /**
     * Sets the value of each named setting to "true" or "false" with at most two updates. Each IN
     * list gets one placeholder per entry, so 3 names give "setting IN (?,?,?)".
     */
    public void updateSettings(Set<String> enabledSettings, Set<String> disabledSettings) {
        StringBuilder builder = new StringBuilder();
        ContentValues values = new ContentValues();
        // An empty set is skipped, since "IN (?)" would have one placeholder but no argument.
        if(enabledSettings.size() > 0) {
            values.clear();
            values.put("value",String.valueOf(true));
            builder.setLength(0);
            builder.append("setting IN (?");
            for (int i = 1; i < enabledSettings.size(); i++) {
                builder.append(",?");
            }
            builder.append(")");
            // The array length from stream().toArray matches the placeholder count; order does not
            // matter inside IN.
            mContext.getContentResolver().update(PreferenceContract.Preferences.CONTENT_URI, values, builder.toString(), enabledSettings.stream().toArray(String[]::new));
        }

        if(disabledSettings.size() > 0) {
            values.clear();
            values.put("value",String.valueOf(false));
            builder.setLength(0);
            builder.append("setting IN (?");
            for (int i = 1; i < disabledSettings.size(); i++) {
                builder.append(",?");
            }
            builder.append(")");
            mContext.getContentResolver().update(PreferenceContract.Preferences.CONTENT_URI, values, builder.toString(), disabledSettings.stream().toArray(String[]::new));
        }
    }

    /**
     * Removes rows deleted at least expirationTime milliseconds ago, then their files. With a
     * current time of 100,000,000 and expirationTime 86,400,000, the cutoff is 13,600,000, and
     * rows with deleted_timestamp <= 13,600,000 are removed. It returns true even when nothing
     * matched or individual deletions failed.
     */
    public boolean deleteExpired(long expirationTime) {
        long deleteBefore = System.currentTimeMillis() - expirationTime;
        String selection = "deleted_timestamp <= ?";
        String[] args = {String.valueOf(deleteBefore)};
        Cursor cursor = mContext.getContentResolver().query(FileProviderContract.FilesContract.uri, null, selection, args, null);
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                DebugLog.warning(TAG, "No file for auto periodical deleting!");
            } else {
                do {
                    // The row is deleted first. If that removes nothing, the trash file and
                    // thumbnail are left on disk and only a warning is logged.
                    if (mContext.getContentResolver().delete(FileProviderContract.FilesContract.uri, "_id=?", new String[]{cursor.getString(cursor.getColumnIndex("_id"))}) == 0) {
                        DebugLog.warning(TAG, " Error, while file " + cursor.getString(cursor.getColumnIndex("original_path")) + " auto periodical deleting");
                    } else {
                        String fileTrashPath = cursor.getString(cursor.getColumnIndex("trash_path"));
                        File fileFromTrash = new File(fileTrashPath);
                        // A trash file that is already gone counts as deleted, so thumbnail
                        // cleanup still runs. If File.delete fails, the thumbnail is kept.
                        if (!fileFromTrash.exists() || fileFromTrash.delete()) {
                            String thumbPath = cursor.getString(cursor.getColumnIndex("thumbnail_path"));
                            if (thumbPath != null) {
                                File thumbFile = new File(thumbPath);
                                if (thumbFile.exists() && !thumbFile.delete()) {
                                    DebugLog.error(TAG, " Error, can not delete " + fileFromTrash.getAbsolutePath() + " while auto periodical deleting");
                                }
                            }
                        } else {
                            DebugLog.error(TAG, " Error, can not delete " + fileFromTrash.getAbsolutePath() + " while auto periodical deleting");
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return true;
    }

    /**
     * Collects the blacklisted paths stored for one volume uuid; the set is empty when none match.
     * Any exception is printed and the paths gathered so far are returned, and the finally block
     * always closes the cursor.
     */
    public Set<String> getNonObserverPaths(String uuid) {
        Cursor cursor = null;
        Set<String> nonObservers = new HashSet<>();
        String[] projection = {"non_observer_path"};
        String selection = "non_observer_uuid=?";
        String[] args = {uuid};
        try {
            cursor = mContext.getContentResolver().query(PreferenceContract.Blacklist.CONTENT_URI, projection, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    nonObservers.add(cursor.getString(cursor.getColumnIndex("non_observer_path")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return nonObservers;
    }

    // Replaces the last segment of path with name
    private String buildRenamedPath(String name, String path) {
        // For "/a/b.txt", split gives "", "a", "b.txt", so the result is "/a/" plus the name. A
        // path with no slash gives only the name, and trailing empty segments are dropped by
        // split.
        String[] split = path.split("/");
        StringBuilder sb = new StringBuilder();
        int length = split.length;
        for (int i = 0; i < length - 1; i++) {
            sb.append(split[i] + "/");
        }
        sb.append(name);
        return sb.toString();
    }

    /**
     * Deletes each item's trash file and thumbnail from disk, logging failures without stopping,
     * and collects the ids. It then removes all the rows with one "_id IN (...)" delete. Rows are
     * removed even when their files could not be deleted, and an empty list returns 0 without
     * calling the provider.
     */
    private int deleteFiles(ArrayList<FileItem> items) {
        DebugLog.debug(TAG, "deleting size " + items.size());
        if (items.size() <= 0) {
            return 0;
        }
        StringBuilder selection = new StringBuilder();
        selection.append("_id IN (");
        for (int i = 0; i < items.size(); i++) {
            FileItem file = items.get(i);
            File fileFromTrash = null;
            String fileTrashPath = file.getTrashPath();
            String thumbnailName = file.getThumbnailPath();
            // The item's getId value serves as the row _id; items 4 and 7 give "_id IN
            // (4,7,", and the trailing comma is removed below.
            selection.append(file.getId() + ",");
            if (fileTrashPath != null) {
                fileFromTrash = new File(fileTrashPath);
                if (fileFromTrash.exists()) {
                    if (!fileFromTrash.delete()) {
                        DebugLog.error(TAG, " can not delete " + fileFromTrash.getAbsolutePath());
                    }
                }
            }
            if (thumbnailName != null) {
                File thumbnailFile = new File(thumbnailName);
                if (thumbnailFile.exists() && !thumbnailFile.delete()) {
                    DebugLog.error(TAG, " can not delete thumbnail " + thumbnailFile.getAbsolutePath());
                }
            }
        }
        selection.deleteCharAt(selection.length() - 1);
        selection.append(")");
        DebugLog.debug(TAG, "deletedb");
        // The count comes from the provider and can be smaller than items.size() when some ids
        // have no row.
        int deleteSuccess = mContext.getContentResolver().delete(FileProviderContract.FilesContract.uri, selection.toString(), null);
        DebugLog.debug(TAG, "finish deleting! " + deleteSuccess);
        return deleteSuccess;
    }

    /**
     * Finds rows whose fingerprint equals the item's unique name and restores once per matching
     * row, using the item's paths and the row's last-modified timestamp. Any failure closes the
     * cursor and returns false; steps already completed for earlier rows stay in place. It returns
     * true only when every matching row was restored and deleted.
     */
    private boolean restoreFile(FileItem item, String name) {
        boolean result;
        Uri uri = FileProviderContract.FilesContract.uri;
        String selectionOrigin = item.getUniqueName();
        Cursor cursor = mContext.getContentResolver().query(uri, null, "fingerprint = ?", new String[]{selectionOrigin}, null);
        if (cursor == null) {
            return false;
        }
        if (!cursor.moveToFirst()) {
            DebugLog.warning(TAG, "doRestore has no content!");
            cursor.close();
            return false;
        } else {
            do {
                DebugLog.debug(TAG, "restoring id =" + item.getId());
                String selection2 = cursor.getString(cursor.getColumnIndex("fingerprint"));
                // The fingerprint is checked again in Java; any mismatch stops the restore before
                // files are touched.
                if (!selection2.equals(selectionOrigin)) {
                    DebugLog.error(TAG, "finger print not matched cur: " + selection2 + ", org: " + selectionOrigin);
                    cursor.close();
                    return false;
                }
                String realPath = item.getOriginalPath();
                String fileTrashPath = item.getTrashPath();
                String thumbPath = item.getThumbnailPath();
                long itemLastModifiedTimestamp = cursor.getLong(cursor.getColumnIndex("last_modified_timestamp"));
                if (name != null) {
                    result = IceBoxFileUtils.restoreFileFromIceBoxWithName(fileTrashPath, realPath, name, itemLastModifiedTimestamp);
                } else {
                    result = IceBoxFileUtils.restoreFileFromIceBox(fileTrashPath, realPath, itemLastModifiedTimestamp);
                }
                if (!result) {
                    DebugLog.error(TAG, "Error, fileIcebox " + realPath + " , not restored");
                    cursor.close();
                    return false;
                }
                // The thumbnail is removed only after the file restore succeeds; failing to delete
                // it is logged and does not stop the restore.
                if (thumbPath != null) {
                    File thumb = new File(thumbPath);
                    if (thumb.exists() && !thumb.delete()) {
                        DebugLog.error(TAG, " Error, can not delete thumbnail " + thumb.getAbsolutePath());
                    }
                }
                String[] selection_args = {String.valueOf(item.getId())};
                // The row is removed by the item's getId value used as _id, not by the
                // cursor row.
                if (mContext.getContentResolver().delete(FileProviderContract.FilesContract.uri, "_id=?", selection_args) == 0) {
                    DebugLog.warning(TAG, " Error, while fileIcebox " + cursor.getString(cursor.getColumnIndex("original_path")) + " deleting");
                    cursor.close();
                    return false;
                }
                DebugLog.debug(TAG, "restoring done id =" + item.getId());
            } while (cursor.moveToNext());
            cursor.close();
        }
        return true;
    }
}
