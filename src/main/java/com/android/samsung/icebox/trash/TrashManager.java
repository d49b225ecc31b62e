/*
 * Implements TrashApi as a lazily created singleton that forwards each operation to the
 * IceboxDataSource from TrashResolver.getInstance, or, for storage sizes, straight to the content
 * provider. Most operations run as an AsyncTask: the data source call happens in doInBackground
 * and the callback fires from onPostExecute, so results reach callers on the main thread. List
 * requests go through queryFiles or searchDeleted, which both turn rows into FileItem objects with
 * readCursor. Folder settings, the type filter and autoDeleteFiles instead call the data source
 * synchronously on the caller's thread. Restores use the thread pool executor, and the other tasks
 * use the default serial one.
 */
package com.android.samsung.icebox.trash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.android.samsung.icebox.provider.FileProviderContract;
import com.android.samsung.icebox.provider.IceboxDataSource;
import com.android.samsung.icebox.provider.TrashResolver;
import com.android.samsung.icebox.model.FileItem;
import com.samsung.android.utilityapp.common.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class TrashManager implements TrashApi {

    /**
     * Created on the first getInstance call and then reused; the class holds no other state, so
     * every call works only through its arguments.
     */
    private static TrashManager instance = null;

    private TrashManager() {

    }

    public static TrashManager getInstance() {
        if (instance == null) {
            instance = new TrashManager();
        }
        return instance;
    }

    /**
     * Chooses one of five data source queries, converts the rows in the background and reports to
     * the callback on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void queryFiles(Context context, boolean isRecent, int type, int storage, String sortField, String sortOrder, ListCallback callback) {
        DebugLog.info("Icebox", "recent: " + isRecent + ", type: " +  type + ", storage: " + storage + ", sortField: " + sortField + ", sortOrder: " + sortOrder);

        new AsyncTask<Void, Void, ArrayList<FileItem>>() {
            @Override
            protected ArrayList<FileItem> doInBackground(Void... voids) {
                ArrayList<FileItem> files = new ArrayList<>();
                IceboxDataSource dataSource = TrashResolver.getInstance(context);
                Cursor cursor;

                // When isRecent is true, type, sortField and sortOrder are ignored;
                // getRecentDeletedFiles relies on this by passing -1 and nulls.
                if (isRecent) {
                    cursor = dataSource.queryRecent(storage, 4);
                } else {
                    // type 10 stands for all file types
                    if (type == 10) {
                        // The sorted query is used only when both sort values are non-null, so a
                        // field given without an order falls back to the unsorted query.
                        if (sortField != null && sortOrder != null) {
                            cursor = dataSource.queryAllSorted(storage, sortField, sortOrder);
                        } else {
                            cursor = dataSource.queryAll(storage);
                        }
                    } else {
                        if (sortField != null && sortOrder != null) {
                            cursor = dataSource.queryByTypeSorted(storage, type, sortField, sortOrder);
                        } else {
                            cursor = dataSource.queryByType(storage, type);
                        }
                    }
                }
                // A null cursor leaves files empty, which onPostExecute then reports as onEmpty
                // rather than as an error.
                readCursor(cursor, files);
                if (cursor != null) {
                    cursor.close();
                }
                return files;
            }

            @Override
            protected void onPostExecute(ArrayList<FileItem> files) {
                super.onPostExecute(files);
                // An empty result, whether from no rows, a null cursor or every row being skipped,
                // goes to onEmpty, so onFilesLoaded never receives an empty list.
                if (!files.isEmpty()) {
                    DebugLog.debug("Icebox", " files: " + files.size());
                    callback.onFilesLoaded(files);
                } else {
                    DebugLog.error("Icebox", "files is empty");
                    callback.onEmpty();
                }
            }
        }.execute();
    }

    /**
     * Same flow as queryFiles but with a single search query and no sorting; the data source
     * receives storage, type and the raw input text.
     */
    @SuppressLint("StaticFieldLeak")
    private void searchDeleted(Context context, int type, int storage, String input, ListCallback callback) {
        DebugLog.info("Icebox", "type: " +  type + ", storage: " + storage + ", input: " + input);

        new AsyncTask<Void, Void, ArrayList<FileItem>>() {
            @Override
            protected ArrayList<FileItem> doInBackground(Void... voids) {
                ArrayList<FileItem> files = new ArrayList<>();
                Cursor cursor = TrashResolver.getInstance(context).querySearch(storage, type, input);
                readCursor(cursor, files);
                if (cursor != null) {
                    cursor.close();
                }
                return files;
            }

            @Override
            protected void onPostExecute(ArrayList<FileItem> files) {
                super.onPostExecute(files);
                if (!files.isEmpty()) {
                    DebugLog.debug("Icebox", " fileIceboxes: " + files.size());
                    callback.onFilesLoaded(files);
                } else {
                    DebugLog.error("Icebox", "files is empty");
                    callback.onEmpty();
                }
            }
        }.execute();
    }

    /**
     * Appends one FileItem per kept row to the caller's list and closes the cursor itself; a null
     * cursor is only logged. getColumnIndexOrThrow makes a missing column throw
     * IllegalArgumentException instead of reading from a wrong index.
     */
    private void readCursor(Cursor cursor, ArrayList<FileItem> files) {
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String storageId = cursor.getString(cursor.getColumnIndexOrThrow("storage_id"));
                    String trashPath = cursor.getString(cursor.getColumnIndexOrThrow("trash_path"));
                    // entries outside primary storage are skipped once their trash file is gone
                    if (!"primary".equals(storageId) && !new File(trashPath).exists()) {
                        // In a do-while loop, continue jumps to the moveToNext test, so skipping a
                        // row still advances the cursor. For example, a row whose storage_id is
                        // not primary and whose trash file is missing is dropped, while a primary
                        // row is kept even if its file is gone.
                        continue;
                    }
                    // Readers of FileItem must follow this column-to-setter pairing. For example,
                    // setDeletedTimestamp receives deleted_timestamp and setFileSize receives file_size.
                    FileItem fileItem = new FileItem();
                    fileItem.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                    fileItem.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("display_name")));
                    fileItem.setOriginalPath(cursor.getString(cursor.getColumnIndexOrThrow("original_path")));
                    fileItem.setThumbnailPath(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_path")));
                    // trashPath and storageId reuse the values already read for the skip check
                    // instead of reading those columns again.
                    fileItem.setTrashPath(trashPath);
                    fileItem.setStorageId(storageId);
                    fileItem.setUniqueName(cursor.getString(cursor.getColumnIndexOrThrow("fingerprint")));
                    fileItem.setDeletedTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("deleted_timestamp")));
                    fileItem.setFileType(cursor.getInt(cursor.getColumnIndexOrThrow("file_type")));
                    fileItem.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("file_size")));

                    files.add(fileItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            DebugLog.error("Icebox", "mCursor is null");
        }
    }

    /**
     * Asks the content provider directly, not the data source, for aggregate values over the rows
     * of one storage id and reports them through SizeCallback.
     */
    @SuppressLint("StaticFieldLeak")
    private void queryStorageSize(Context context, String storageId, SizeCallback callback) {
        DebugLog.info("Icebox", "storageId = " + storageId);

        new AsyncTask<Void, Void, Long[]>() {
            @Override
            protected Long[] doInBackground(Void... voids) {
                long storageSize = 0, numberOfDeletedFiles = 0;
                // The selection uses a ? placeholder so storageId is bound as an argument, and the
                // aliases totalSize and numberOfFile are the column names read back below.
                String selection = "storage_id=?", numberOfFile = "count(file_size) as numberOfFile", total = "sum(file_size) as totalSize";
                String[] projection = { total, numberOfFile };
                String[] selectionArgs = { storageId };

                Cursor cursor = context.getContentResolver().query(FileProviderContract.FilesContract.uri, projection, selection, selectionArgs, null);
                if (cursor != null) {
                    // Both values stay 0 when the query returns null or has no first row.
                    if (cursor.moveToFirst()) {
                        storageSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
                        numberOfDeletedFiles = cursor.getInt(cursor.getColumnIndex("numberOfFile"));
                    }
                    cursor.close();
                }
                return new Long[] { storageSize, numberOfDeletedFiles };
            }

            @Override
            protected void onPostExecute(Long[] result) {
                super.onPostExecute(result);
                // Math.toIntExact throws ArithmeticException if the count exceeds the int range.
                // For example, three rows with file_size 100, 200 and 300 give result {600, 3} and
                // onSizeLoaded(600, 3).
                callback.onSizeLoaded(result[0], Math.toIntExact(result[1]));
            }
        }.execute();
    }

    /**
     * Empties the trash through the data source in the background and passes the count it returns
     * to onDeleted on the main thread.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void deleteAll(Context context, DeleteCallback callback) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                DebugLog.debug("Icebox", " Prepare deleteAll");
                return TrashResolver.getInstance(context).deleteAll();
            }

            @Override
            protected void onPostExecute(Integer numberOfSuccessfulFile) {
                super.onPostExecute(numberOfSuccessfulFile);
                DebugLog.debug("Icebox", " Deleted numberOfSuccessfulFile: " + numberOfSuccessfulFile);
                callback.onDeleted(numberOfSuccessfulFile);
            }
        }.execute();
    }

    /**
     * Same pattern as deleteAll for the given items; the list is handed to deleteItems as it is
     * and only its size is logged.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void deleteFiles(Context context, ArrayList<FileItem> files, DeleteCallback callback) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                DebugLog.debug("Icebox", " Prepare deleteFile: " + files.size() + " fileIceboxes");
                return TrashResolver.getInstance(context).deleteItems(files);
            }

            @Override
            protected void onPostExecute(Integer numberOfSuccessfulFile) {
                super.onPostExecute(numberOfSuccessfulFile);
                DebugLog.debug("Icebox", " Deleted numberOfSuccessfulFile: " + numberOfSuccessfulFile);
                callback.onDeleted(numberOfSuccessfulFile);
            }
        }.execute();
    }

    /**
     * executeOnExecutor with THREAD_POOL_EXECUTOR lets restores run in parallel with each other
     * and with other tasks, unlike the serial default of execute used elsewhere in this class.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void restoreFile(Context context, FileItem item, BoolCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean isRestored;
                DebugLog.debug("Icebox", " Restore: " + item.getOriginalPath());
                isRestored = TrashResolver.getInstance(context).restoreItem(item);
                DebugLog.debug("Icebox", " Restored: " + isRestored);
                return isRestored;
            }

            @Override
            protected void onPostExecute(Boolean isRestored) {
                super.onPostExecute(isRestored);
                DebugLog.debug("Icebox", " Restored: " + isRestored);
                callback.onResult(isRestored);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void restoreFileTo(Context context, FileItem item, String restoringPath, BoolCallback callback) {
        // Same executor choice as restoreFile. restoringPath is handed to restoreItemWithName unchanged.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean isRestored;
                DebugLog.debug("Icebox", " Restore: " + item.getOriginalPath() + " -> " + restoringPath);
                isRestored = TrashResolver.getInstance(context).restoreItemWithName(item, restoringPath);
                DebugLog.debug("Icebox", " Restored: " + isRestored);
                return isRestored;
            }

            @Override
            protected void onPostExecute(Boolean isRestored) {
                super.onPostExecute(isRestored);
                DebugLog.debug("Icebox", " Restored: " + isRestored);
                callback.onResult(isRestored);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the caller's thread and deletes nothing itself; it only asks the data source to
     * update its periodic check job.
     */
    @Override
    public void autoDeleteFiles(Context context) {
        DebugLog.debug("Icebox", " autoDeleteFiles");
        IceboxDataSource dataSource = TrashResolver.getInstance(context);
        dataSource.updatePeriodicCheckJob();
    }

    /**
     * Uses the literal storage id primary, the same value readCursor treats as primary storage.
     */
    @Override
    public void getPrimaryStorageSize(Context context, SizeCallback callback) {
        queryStorageSize(context,"primary", callback);
    }

    @Override
    public void getStorageSize(Context context, String id, SizeCallback callback) {
        queryStorageSize(context, id, callback);
    }

    /**
     * Reads the trash count from the data source in the background and delivers it to onCount on
     * the main thread.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void getDeletedFileCount(Context context, CountCallback callback) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                return TrashResolver.getInstance(context).getTrashCount();
            }

            @Override
            protected void onPostExecute(Integer numberOfDeletedFiles) {
                super.onPostExecute(numberOfDeletedFiles);
                callback.onCount(numberOfDeletedFiles);
            }
        }.execute();
    }

    /**
     * This and the folder and filter methods below run synchronously on the caller's thread and do
     * no work beyond a single data source call.
     */
    @Override
    public void addExternalFolders(Context context, Set<String> list) {
        DebugLog.debug("Icebox", " addNonObserverExternalFolderList");
        IceboxDataSource dataSource = TrashResolver.getInstance(context);
        dataSource.addNonObserverExternalFolders(list);
    }

    @Override
    public void addInternalFolders(Context context, Set<String> list) {
        DebugLog.debug("Icebox", " addNonObserverInternalFolderList");
        IceboxDataSource dataSource = TrashResolver.getInstance(context);
        dataSource.addNonObserverInternalFolders(list);
    }

    @Override
    public void removeExternalFolders(Context context, Set<String> list) {
        DebugLog.debug("Icebox", " removeNonObserverExternalFolderList");
        IceboxDataSource dataSource = TrashResolver.getInstance(context);
        dataSource.removeNonObserverInternalFolders(list);
    }

    @Override
    public void removeInternalFolders(Context context, Set<String> list) {
        DebugLog.debug("Icebox", " removeNonObserverInternalFolderList");
        IceboxDataSource dataSource = TrashResolver.getInstance(context);
        dataSource.removeNonObserverInternalFolders(list);
    }

    /**
     * Returns the data source's set for storageId directly, so the call blocks the caller until
     * the data source answers.
     */
    @Override
    public Set<String> getExternalFolders(Context context, String storageId) {
        DebugLog.debug("Icebox", " getNonObserverExternalFolderList");
        IceboxDataSource dataSource = TrashResolver.getInstance(context);
        return dataSource.getNonObserverPaths(storageId);
    }

    /**
     * Both the extension set and the MIME type set go into one updateSettings call.
     */
    @Override
    public void setTypeFilter(Context context, Set<String> extensions, Set<String> mimeTypes) {
        DebugLog.debug("Icebox", " setTypeFilter");
        IceboxDataSource dataSource = TrashResolver.getInstance(context);
        dataSource.updateSettings(extensions, mimeTypes);
    }

    /**
     * Runs renameForFileOpening in the background and hands the resulting path to onOpened on the
     * main thread.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void openFile(Context context, String name, String trashPath, OpenCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return TrashResolver.getInstance(context).renameForFileOpening(name, trashPath);
            }

            @Override
            protected void onPostExecute(String filePath) {
                super.onPostExecute(filePath);
                DebugLog.debug("Icebox", " openedFilePath: " + filePath);
                // The path from renameForFileOpening is passed on unchanged.
                callback.onOpened(filePath);
            }
        }.execute();
    }

    /**
     * Calls the same resolver method as openFile, with the item's trash file name and opened path;
     * there is no onPostExecute or callback, so the new path is only logged.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void renameAfterOpening(Context context, FileItem item) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String newFilePath = TrashResolver.getInstance(context).renameForFileOpening(item.getTrashFileName(), item.getOpenedPath());
                DebugLog.debug("Icebox", " renameAfterFileOpening: " + newFilePath);
                return newFilePath;
            }
        }.execute();
    }

    /**
     * A type of 10 here gives the same result as getAllDeletedFiles.
     */
    @Override
    public void getDeletedFilesByType(Context context, int type, int storage, String sortField, String sortOrder, ListCallback callback) {
        DebugLog.debug("Icebox", " getDeletedFilesByType: type = " + type + ", sortField = " + sortField + ", sortOrder = " + sortOrder);
        queryFiles(context, false, type, storage, sortField, sortOrder, callback);
    }

    @Override
    public void getAllDeletedFiles(Context context, int storage, String sortField, String sortOrder, ListCallback callback) {
        DebugLog.debug("Icebox", " getAllDeletedFiles: sortField = " + sortField + ", sortOrder = " + sortOrder);
        // 10 is the all-types value that queryFiles checks for.
        queryFiles(context, false, 10, storage, sortField, sortOrder, callback);
    }

    @Override
    public void searchDeletedFiles(Context context, int type, int storage, String input, ListCallback callback) {
        DebugLog.debug("Icebox", " getDeletedFilesBySearching");
        searchDeleted(context, type, storage, input, callback);
    }

    @Override
    public void getRecentDeletedFiles(Context context, ListCallback callback) {
        DebugLog.debug("Icebox", " getRecentDeletedFiles");
        // Passing isRecent as true makes queryFiles ignore the type -1 and the null sort values;
        // storage is fixed at 1.
        queryFiles(context, true, -1, 1, null, null, callback);
    }
}
