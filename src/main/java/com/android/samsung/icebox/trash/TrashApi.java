/*
 * Declares the trash operations the app uses: emptying the trash or deleting chosen items,
 * restoring them in place or to a chosen path, reading sizes and counts, listing and searching
 * trashed files, and managing excluded folders and a type filter. Results are delivered through
 * the nested single-method callback interfaces instead of return values, and getExternalFolders is
 * the only method that returns data directly.
 */
package com.android.samsung.icebox.trash;

import android.content.Context;

import com.android.samsung.icebox.model.FileItem;

import java.util.ArrayList;
import java.util.Set;

public interface TrashApi {
    void deleteAll(Context context, DeleteCallback callback);
    void deleteFiles(Context context, ArrayList<FileItem> files, DeleteCallback callback);
    void restoreFile(Context context, FileItem fileIcebox, BoolCallback callback);
    void restoreFileTo(Context context, FileItem fileIcebox, String restoringPath, BoolCallback callback);
    void autoDeleteFiles(Context context);

    void getPrimaryStorageSize(Context context, SizeCallback callback);
    void getStorageSize(Context context, String storage, SizeCallback callback);
    void getDeletedFileCount(Context context, CountCallback callback);

    void addExternalFolders(Context context, Set<String> list);
    void addInternalFolders(Context context, Set<String> list);
    void removeExternalFolders(Context context, Set<String> list);
    void removeInternalFolders(Context context, Set<String> list);
    Set<String> getExternalFolders(Context context, String storageId);
    void setTypeFilter(Context context, Set<String> extensions, Set<String> mimeTypes);

    void openFile(Context context, String name, String trashPath, OpenCallback callback);
    void renameAfterOpening(Context context, FileItem fileIcebox);

    /**
     * In TrashManager a fileType of 10 selects every file type, and sort and order only take
     * effect when both are non-null.
     */
    void getDeletedFilesByType(Context context, int fileType, int deviceType, String sort, String order, ListCallback callback);
    void getAllDeletedFiles(Context context, int deviceType, String sort, String order, ListCallback callback);
    void searchDeletedFiles(Context context, int fileType, int deviceType, String input, ListCallback callback);
    void getRecentDeletedFiles(Context context, ListCallback callback);

    interface BoolCallback {
        void onResult(boolean result);
    }

    interface OpenCallback {
        void onOpened(String filePath);
    }

    /**
     * TrashManager calls exactly one of these per query, onFilesLoaded only with a non-empty list
     * and onEmpty otherwise.
     */
    interface ListCallback {
        void onFilesLoaded(ArrayList<FileItem> files);
        void onEmpty();
    }

    interface SizeCallback {
        /**
         * In TrashManager, size is the sum of file_size and fileNumber the count of trashed rows
         * for one storage id.
         */
        void onSizeLoaded(long size, int fileNumber);
    }

    interface CountCallback {
        void onCount(int number);
    }

    interface DeleteCallback {
        void onDeleted(int number);
    }
}
