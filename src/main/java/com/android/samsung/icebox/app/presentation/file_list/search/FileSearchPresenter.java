/*
 * Drives a search screen over deleted files kept by a trash API: each query change asks the API
 * for matching files of this presenter's type and storage, and the result replaces the shared
 * files list and goes to the view. Selection lives as flags on the FileItem objects in that list,
 * so selection toggles, select-all, the summary, restore and delete all read the same list.
 * Restore runs as an AsyncTask and delete through a callback, and both finish by rerunning the
 * search with the stored query. Files deleted elsewhere are added to the top only when they match
 * the current filters and query.
 */
package com.android.samsung.icebox.app.presentation.file_list.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.filelist.RestoreFilesAsyncTask;
import com.android.samsung.icebox.trash.TrashApi;
import com.android.samsung.icebox.trash.TrashManager;
import com.android.samsung.icebox.model.FileItem;
import com.samsung.android.utilityapp.common.DebugLog;

import java.util.ArrayList;

public class FileSearchPresenter implements SearchPresenter {
    private TrashApi trashApi;
    private SearchResultView view;
    private Context context;
    /**
     * Current results; view positions index straight into this list, and each item's selected flag
     * is the selection state.
     */
    private ArrayList<FileItem> files;
    /**
     * Starts as "" and becomes null after clearSearch; most callers check emptiness first, but the
     * restore and delete refreshes pass it unchanged.
     */
    private String searchInput;
    private boolean isSelectionMode;
    private int type;
    private int storageType;
    /**
     * Kept so queries can be ignored while a restore runs and so refreshList can cancel it.
     */
    private RestoreFilesAsyncTask restoreTask;

    FileSearchPresenter(Context context, SearchResultView view, int type, int storageType) {
        this.context = context;
        this.view = view;
        this.trashApi = TrashManager.getInstance();
        this.type = type;
        this.storageType = storageType;
        files = new ArrayList<>();
        searchInput = "";
    }

    /**
     * Search files based on the specified type, storage, and name
     *
     * @param name The name of the file to be searched
     */
    private void searchDeletedFiles(String name) {
        DebugLog.info("Icebox", " getDeletedFilesBySearching: " + System.currentTimeMillis());

        // Both outcomes leave selection mode and uncheck select-all, because the previous
        // selection belonged to the list being replaced.
        trashApi.searchDeletedFiles(context, type, storageType, name, new TrashApi.ListCallback() {
            @Override
            public void onEmpty() {
                DebugLog.error("Icebox", " onGetDeletedFilesFailed");
                // A fresh empty list means later position lookups and counts no longer see stale
                // results.
                files = new ArrayList<>();
                isSelectionMode = false;
                view.showNormalMode();
                view.setSelectAllChecked(false);
                view.showEmptyState();
            }

            @Override
            public void onFilesLoaded(ArrayList<FileItem> files) {
                DebugLog.info("Icebox", " getDeletedFilesBySearching - onGetDeletedFilesSuccess: " + files.size());

                isSelectionMode = false;
                view.showNormalMode();
                view.setSelectAllChecked(false);
                // The loaded list becomes the shared list, and the view is handed that same
                // object, so later in-place selection changes and top insertions act on it.
                FileSearchPresenter.this.files = files;
                view.showDeletedFiles(FileSearchPresenter.this.files);
            }
        });
    }

    /**
     * Returns an ArrayList of files that are selected from the full list of files.
     *
     * @return ArrayList<FileItem> selected items
     */
    private ArrayList<FileItem> getSelectedFiles() {
        ArrayList<FileItem> selectedFiles = new ArrayList<>();
        int countFile = files.size();
        for (int i = 0; i < countFile; i++) {
            FileItem file = files.get(i);
            if (file.isSelected()) {
                selectedFiles.add(file);
            }
        }
        return selectedFiles;
    }

    private void onFilesDeleted(ArrayList<FileItem> files, int success) {
        DebugLog.info("Icebox", " deleteFiles - deleteFiles: " + success + "/" + files.size() + " success");
        view.dismissDeleting();
        if (success > 0) {
            // The message gets the success count and the total, e.g. 2 of 3 deleted fills in 2 and
            // 3.
            String message = String.format(context.getString(R.string.message_some_delete_files_successful), success, files.size());
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            // Any partial success reloads the results with the stored query; only a count of zero
            // shows the failure message.
            searchDeletedFiles(searchInput);
        } else {
            Toast.makeText(context, R.string.message_delete_files_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onQueryChanged(String query) {
        DebugLog.info("Icebox", "mRestoreFilesAsyncTask = " + restoreTask);
        // While a restore runs, the query is dropped and searchInput is left unchanged, so the
        // screen keeps the older results.
        if (restoreTask != null && restoreTask.getStatus() == AsyncTask.Status.RUNNING) {
            DebugLog.info("Icebox", "mRestoreFilesAsyncTask is running");
            return;
        }
        DebugLog.debug("Icebox", " searchFiles mInput" + searchInput + " input " + query);

        searchInput = query;
        searchDeletedFiles(searchInput);
    }

    /**
     * Nothing is loaded before the user types a query.
     */
    @Override
    public void start() {
    }

    @Override
    public void refreshList() {
        if (restoreTask != null && restoreTask.getStatus() == AsyncTask.Status.RUNNING) {
            DebugLog.info("Icebox", "Restore task is running => cancel");
            // Only cancels a running restore; no reload is started here.
            restoreTask.cancel(true);
        }
    }

    @Override
    public void onStartLoad() {
        // Storage 1 repeats the last search, unless no query is typed. Storage 3 leaves the screen.
        if (storageType == 1) {
            // TextUtils.isEmpty also treats the null left by clearSearch as empty, so no search
            // runs then.
            if (!TextUtils.isEmpty(searchInput)) {
                searchDeletedFiles(searchInput);
            }
        } else if (storageType == 3) {
            view.finishScreen();
        }
    }

    @Override
    public void onItemSelectionUpdate(int viewPosition, boolean isSelect) {
        DebugLog.debug("Icebox", " onItemSelectionUpdate: isSelectionMode = " + isSelectionMode);

        if (!isSelectionMode) {
            view.showSelectionMode();
            isSelectionMode = true;
        }

        // viewPosition must be a valid index into files.
        files.get(viewPosition).setSelected(isSelect);
        view.updateFileSelection(files);

        int numOfSelectedItems = 0;
        long totalSize = 0;
        // Recounted over the whole list on each toggle: files of 10, 20 and 30 bytes with the
        // first and third selected give 2 items and 40 bytes, and select-all stays unchecked
        // because 2 is not 3.
        for (FileItem file : files) {
            if (file.isSelected()) {
                numOfSelectedItems++;
                totalSize += file.getFileSize();
            }
        }
        DebugLog.debug("Icebox", " All files are select: " + (numOfSelectedItems == files.size()));

        view.setSelectAllChecked(numOfSelectedItems == files.size());
        view.updateSelectionSummary(numOfSelectedItems, totalSize);
    }

    @Override
    public void onNewFileDeleted(FileItem fileIcebox) {
        DebugLog.debug("Icebox", " onNewDeletedFile: mFile size = " + files.size());

        boolean needUpdate = false;
        // types 10 and 9 match every file type; storage 2 is internal only, 3 external only
        if ((type == 10 || type == 9 || fileIcebox.getFileType() == type) && (storageType == 1
                || (storageType == 3) == (fileIcebox.getStorageType() == FileItem.StorageType.EXTERNAL_STORAGE))) {
            needUpdate = true;
        }

        // Uses FileItem equality to skip a file already shown.
        needUpdate = needUpdate && !files.contains(fileIcebox);

        DebugLog.debug("Icebox", " ===> Need updating: " + needUpdate);

        if (needUpdate) {
            DebugLog.info("Icebox", " onNewDeletedFile mInput " + searchInput
                    + " fileIcebox.getTitle() " + fileIcebox.getTitle());

            // An empty list gets a full showDeletedFiles, while a non-empty one gets a single top
            // insertion; both require a non-empty query found case-insensitively in the title.
            if (files.size() == 0) {
                if (!TextUtils.isEmpty(searchInput) && fileIcebox.getTitle().toLowerCase().contains(searchInput.toLowerCase())) {
                    files.add(0, fileIcebox);
                    view.showDeletedFiles(files);
                }
            } else {
                if (!TextUtils.isEmpty(searchInput) && fileIcebox.getTitle().toLowerCase().contains(searchInput.toLowerCase())) {
                    files.add(0, fileIcebox);
                    view.addItemToTop();
                }
            }
            // Runs whenever the filters matched, even if the query check added nothing.
            view.setSelectAllChecked(false);
        }
    }

    @Override
    public void onSelectAll(boolean isSelectAll) {
        DebugLog.info("Icebox", " onSelectAll: " + isSelectAll);
        long totalSize = 0;
        int numOfItems = files.size();
        // The total adds every file's size, but it is only reported when selecting all;
        // deselecting reports 0 and 0.
        for (int i = 0; i < numOfItems; i++) {
            files.get(i).setSelected(isSelectAll);
            totalSize += files.get(i).getFileSize();
        }
        view.updateFileSelection(files);
        if (isSelectAll) {
            view.updateSelectionSummary(files.size(), totalSize);
        } else {
            view.updateSelectionSummary(0, 0);
        }
    }

    @Override
    public void exitSelectionMode() {
        DebugLog.info("Icebox", " onBackPressed: isSelectionMode = " + isSelectionMode);

        // Back in selection mode clears every flag and stays on the screen; otherwise the screen
        // is closed.
        if (isSelectionMode) {
            isSelectionMode = false;
            view.showNormalMode();
            int numOfItems = files.size();
            for (int i = 0; i < numOfItems; i++) {
                files.get(i).setSelected(false);
            }
            view.updateFileSelection(files);
            view.setSelectAllChecked(false);
        } else {
            view.finishScreen();
        }
    }

    @Override
    public int getSelectedCount() {
        return getSelectedFiles().size();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void restoreFiles() {
        ArrayList<FileItem> listFiles = getSelectedFiles();
        DebugLog.info("Icebox", " restoreFiles: " + listFiles.size());
        // The subclass reloads the search with the current query once the restore reports its
        // result.
        restoreTask = new RestoreFilesAsyncTask(context, view, listFiles) {
            @Override
            protected void showRestoreResult() {
                searchDeletedFiles(searchInput);
            }
        };
        restoreTask.execute();
    }

    @Override
    public void deleteFiles() {
        ArrayList<FileItem> listFiles = getSelectedFiles();
        DebugLog.info("Icebox", " deleteFiles: " + listFiles.size());

        if (listFiles.size() > 0) {
            view.showDeleting();

            // The callback's success count is paired with the captured list size for the result
            // message.
            trashApi.deleteFiles(context, listFiles, success -> onFilesDeleted(listFiles, success));
        } else {
            Toast.makeText(context, R.string.no_selected_file, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void clearSearch() {
        // With a null query, onStartLoad and onFileRestoredOrDeleted skip searching and no new
        // deletions are added until a new query arrives.
        searchInput = null;
        isSelectionMode = false;
        view.showNormalMode();
        view.showEmptyState();
    }

    @Override
    public void onFileRestoredOrDeleted() {
        // The null check must come first because clearSearch sets the query to null.
        if (searchInput != null && !searchInput.isEmpty()) {
            searchDeletedFiles(searchInput);
        }
    }
}
