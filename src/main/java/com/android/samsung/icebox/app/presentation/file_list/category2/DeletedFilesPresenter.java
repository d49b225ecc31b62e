/*
 * Drives the deleted-files list screen. It loads trashed files from TrashApi into deletedFiles and
 * keeps each item's selection flag on the FileItem objects in that list. It pushes list, selection
 * and summary updates to FileListView. The type field picks the load: 10 loads all deleted files,
 * 9 loads recent ones, and any other value loads files of that type, filtered by storageType and
 * sorted by sortField/sortOrder. Each load calls showProcessing, and both callback outcomes end in
 * dismissProcessing. After a successful restore (a RestoreFilesAsyncTask) or delete
 * (TrashApi.deleteFiles), the list is reloaded for the current type and edit mode is left.
 */
package com.android.samsung.icebox.app.presentation.file_list.category2;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.trash.TrashApi;
import com.android.samsung.icebox.trash.TrashManager;
import com.android.samsung.icebox.app.presentation.filelist.BaseFileListPresenter;
import com.android.samsung.icebox.app.presentation.filelist.RestoreFilesAsyncTask;
import com.samsung.android.utilityapp.common.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DeletedFilesPresenter implements BaseFileListPresenter{

    private static final String TAG = "Icebox";

    private Context context;
    private TrashApi trashApi;
    private FileListView view;
    private ArrayList<FileItem> deletedFiles;
    /**
     * 10 and 9 choose the all-files and recent loads; any other value is passed to TrashApi as a
     * file type and compared with FileItem.getFileType() in onNewDeletedFile.
     */
    private int type;
    /**
     * In onNewDeletedFile, 1 accepts files on any storage, 2 accepts only internal and 3 accepts
     * only external. The all-files and by-type loads receive it, but the recent load does not.
     */
    private int storageType;
    /**
     * sortField and sortOrder are replaced by sortFiles and read only by the all-files and by-type
     * loads.
     */
    private String sortField;
    private String sortOrder;
    /**
     * Set by onItemSelectionUpdate and onMenuEditItemPressed; cleared by exitEditMode and
     * exitSelectionMode.
     */
    private boolean selectionMode;
    /**
     * Holds the most recently started restore, so start() and refreshList() can check whether it
     * is still RUNNING.
     */
    private RestoreFilesAsyncTask restoreTask;

    /**
     * trashApi is always the TrashManager instance. The list starts empty, so the selection and
     * count methods work before the first load returns.
     */
    DeletedFilesPresenter(Context context, FileListView view, int type,
                          int storageType, String sortField, String sortOrder) {
        this.context = context;
        this.view = view;
        trashApi = TrashManager.getInstance();
        this.type = type;
        this.storageType = storageType;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.deletedFiles = new ArrayList<>();
    }

    /**
     * Requests every deleted file on storageType in the current sort. onEmpty takes the same path
     * as a failure, so either outcome dismisses the processing indicator.
     */
    private void loadAllDeletedFiles() {
        DebugLog.info(TAG, " Storage getAllDeletedFiles: " + System.currentTimeMillis());
        view.showProcessing();
        trashApi.getAllDeletedFiles(context, storageType, sortField, sortOrder, new TrashApi.ListCallback() {
            @Override
            public void onEmpty() {
                DebugLog.error(TAG, " Storage getAllDeletedFiles - onGetDeletedFilesFailed");
                onDeletedFilesFailed();
            }

            @Override
            public void onFilesLoaded(ArrayList<FileItem> files) {
                DebugLog.info(TAG, " Storage getAllDeletedFiles - onGetDeletedFilesSuccess: " + files.size());
                onDeletedFilesLoaded(files);
            }
        });
    }

    /**
     * Same flow as loadAllDeletedFiles, with type added as a filter.
     */
    private void loadDeletedFilesByType() {
        DebugLog.info(TAG, " Storage getDeletedFilesByType: mStorage = " + storageType);
        view.showProcessing();
        trashApi.getDeletedFilesByType(context, type, storageType, sortField, sortOrder, new TrashApi.ListCallback() {
            @Override
            public void onEmpty() {
                DebugLog.error(TAG, " Storage getDeletedFilesByType - onGetDeletedFilesFailed");
                onDeletedFilesFailed();
            }

            @Override
            public void onFilesLoaded(ArrayList<FileItem> files) {
                DebugLog.info(TAG, " Storage getDeletedFilesByType - onGetDeletedFilesSuccess: " + files.size());
                onDeletedFilesLoaded(files);
            }
        });
    }

    /**
     * On an empty result the previous list is dropped and replaced by an empty one, so counts and
     * selections afterwards see zero items.
     */
    private void onDeletedFilesFailed() {
        deletedFiles = new ArrayList<>();
        view.showNoDeletedFiles();
        view.dismissProcessing();
    }

    /**
     * TrashApi's list becomes the backing list, and later selection flags are written into
     * these same FileItem objects.
     */
    private void onDeletedFilesLoaded(ArrayList<FileItem> files) {
        deletedFiles = files;
        view.onFilesLoaded(deletedFiles);
        view.dismissProcessing();
    }

    /**
     * Passes only the context, so type, storageType and the sort fields have no effect on this
     * load.
     */
    private void loadRecentDeletedFiles() {
        DebugLog.info(TAG, " Storage getRecentDeletedFiles: " + System.currentTimeMillis());
        view.showProcessing();
        trashApi.getRecentDeletedFiles(context, new TrashApi.ListCallback() {
            @Override
            public void onEmpty() {
                DebugLog.error(TAG, " Storage getRecentDeletedFiles - onGetDeletedFilesFailed");
                onDeletedFilesFailed();
            }

            @Override
            public void onFilesLoaded(ArrayList<FileItem> files) {
                DebugLog.info(TAG, " Storage getRecentDeletedFiles - onGetDeletedFilesSuccess: " + files.size());
                onDeletedFilesLoaded(files);
            }
        });
    }

    /**
     * Returns the selected FileItem objects in list order. restoreFiles and deleteFiles act on
     * this list, and getSelectedCount uses its size.
     */
    private ArrayList<FileItem> getSelectedFiles() {
        ArrayList<FileItem> selectedFiles = new ArrayList<>();
        FileItem item;
        int length = deletedFiles.size();
        for (int i = 0; i < length; i++) {
            item = deletedFiles.get(i);
            if (item.isSelected()) {
                selectedFiles.add(item);
            }
        }
        return selectedFiles;
    }

    /**
     * Gathers the list positions of every item currently marked selected.
     *
     * Iteration is in ascending order so the returned list is sorted by position.
     */
    private List<Integer> collectSelectedIndices() {
        List<Integer> indices = new ArrayList<>();
        if (deletedFiles == null) {
            return indices;
        }
        for (int i = 0; i < deletedFiles.size(); i++) {
            if (deletedFiles.get(i).isSelected()) {
                indices.add(i);
            }
        }
        return indices;
    }

    /**
     * result is the count reported back by TrashApi. Any positive count, partial or full, counts
     * as success: with 2 of 3 files deleted, the message is formatted with 2 and 3 and the list
     * reloads. A count of zero or less shows only the failure toast, and the list and selection
     * stay as they were.
     */
    private void onFilesDeleted(ArrayList<FileItem> files, int result) {
        DebugLog.info(TAG, " deleteFiles - deleteFiles: " + result + "/" + files.size() + " success");
        // Pairs with showDeleting in deleteFiles and runs on both outcomes.
        view.dismissDeleting();
        if (result > 0) {
            String message = String.format(context.getString(R.string.message_some_delete_files_successful), result, files.size());
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            if (type == 10) {
                loadAllDeletedFiles();
            } else if (type == 9) {
                loadRecentDeletedFiles();
            } else {
                loadDeletedFilesByType();
            }
            // Unlike exitSelectionMode, this leaves the FileItem flags untouched; deletedFiles is
            // replaced when the reload started just above returns.
            exitEditMode();
            view.onFilesChanged();
        } else {
            Toast.makeText(context, R.string.message_delete_files_failed, Toast.LENGTH_LONG).show();
        }
    }

    private void exitEditMode() {
        selectionMode = false;
        view.showNormalMode();
        view.setSelectAllChecked(false);
    }

    /**
     * Marks the given positions selected without clearing any others, then recounts over the whole
     * list. Each position must be a valid index into deletedFiles. A null array returns before any
     * view update.
     */
    public void selectItems(int[] selectedPositions) {
        if (selectedPositions == null) {
            return;
        }
        if (deletedFiles != null) {
            for (int position : selectedPositions) {
                deletedFiles.get(position).setSelected(true);
            }
        }
        view.updateFileSelection(deletedFiles);

        // Count and total are rebuilt from scratch over every item; totalSize is a long sum of
        // getFileSize values.
        int selectedCount = 0;
        long totalSize = 0;
        for (FileItem file : deletedFiles) {
            if (file.isSelected()) {
                selectedCount++;
                totalSize += file.getFileSize();
            }
        }
        DebugLog.debug(TAG, " All files are select: " + (selectedCount == deletedFiles.size()));
        // Select-all is checked exactly when every item is selected. For example, 5 items with
        // positions {0,2} selected give a count of 2, so it is unchecked. An empty list gives 0 ==
        // 0, so it is checked.
        view.setSelectAllChecked(selectedCount == deletedFiles.size());
        view.updateSelectionSummary(selectedCount, totalSize);
    }

    /**
     * The new sort is stored before the type check. The recent view (type 9) therefore keeps it
     * without reloading or leaving edit mode, since its load takes no sort.
     */
    public void sortFiles(String sortField, String sortOrder) {
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        if (type == 9) {
            DebugLog.debug(TAG, " Sort by in recent => Skip");
            return;
        }
        if (type == 10) {
            loadAllDeletedFiles();
        } else {
            loadDeletedFilesByType();
        }
        exitEditMode();
    }

    /**
     * Unboxes the ascending indices into an int array, the same form that selectItems takes.
     */
    public int[] getSelectedPositions() {
        List<Integer> picked = collectSelectedIndices();
        int[] positions = new int[picked.size()];
        for (int j = 0; j < positions.length; j++) {
            positions[j] = picked.get(j);
        }
        return positions;
    }

    /**
     * Only cancels a restore task that is still RUNNING; cancel(true) may interrupt its background
     * thread. Nothing is reloaded and no view is updated here.
     */
    @Override
    public void refreshList() {
        if (restoreTask != null && restoreTask.getStatus() == AsyncTask.Status.RUNNING) {
            DebugLog.info(TAG, "Restore task is running => cancel");
            restoreTask.cancel(true);
        }
    }

    /**
     * Handles a selection change of a single item and enters selection mode
     * if it is not active yet.
     */
    public void onItemSelectionUpdate(int position, boolean isChecked) {
        DebugLog.debug(TAG, " onItemSelectionUpdate: isSelectionMode = " + selectionMode);
        if (!selectionMode) {
            view.showSelectionMode();
            selectionMode = true;
        }
        // position must index an existing item, or get throws IndexOutOfBoundsException.
        deletedFiles.get(position).setSelected(isChecked);
        view.updateFileSelection(deletedFiles);

        int selectedCount = 0;
        long totalSize = 0;
        for (FileItem file : deletedFiles) {
            if (file.isSelected()) {
                selectedCount++;
                totalSize += file.getFileSize();
            }
        }
        DebugLog.debug(TAG, " All files are select: " + (selectedCount == deletedFiles.size()));
        view.setSelectAllChecked(selectedCount == deletedFiles.size());
        view.updateSelectionSummary(selectedCount, totalSize);
    }

    /**
     * Inserts a newly deleted file at the top of the list when it matches the
     * current type and storage and is not in the list yet.
     */
    public void onNewDeletedFile(FileItem file) {
        DebugLog.debug(TAG, "storage = " + storageType + " onNewDeletedFile: mFile size = " + deletedFiles.size());

        // Type 10 accepts any file type; otherwise the file's type must equal type.
        boolean isTypeAllowed = type == 10 || file.getFileType() == type;
        // Any storageType other than 1, 2 or 3 rejects every file.
        boolean isStorageAllowed = storageType == 1
                || (file.getStorageType() == FileItem.StorageType.INTERNAL_STORAGE &&
                 storageType == 2)
                || (file.getStorageType() == FileItem.StorageType.EXTERNAL_STORAGE &&
                 storageType == 3);
        // Duplicates are judged by FileItem.equals, through ArrayList.contains.
        boolean isNotAdded = !deletedFiles.contains(file);
        boolean shouldRefresh = isTypeAllowed && isStorageAllowed && isNotAdded;

        DebugLog.debug(TAG, "storage = " + storageType + " ===> Need updating: " + shouldRefresh);

        if (!shouldRefresh) {
            return;
        }
        // The file goes to index 0 in both branches. An empty list sends the whole list through
        // onFilesLoaded; otherwise only addItemToTop is signalled.
        if (deletedFiles.size() == 0) {
            deletedFiles.add(0, file);
            view.onFilesLoaded(deletedFiles);
        } else {
            deletedFiles.add(0, file);
            view.addItemToTop();
        }
        view.setSelectAllChecked(false);
    }

    /**
     * Selects or deselects all items and refreshes the selection summary.
     */
    public void onSelectAll(boolean isSelectAll) {
        // total sums every item's size whatever isSelectAll is, but it is reported only when
        // selecting. For example, three items of 10, 20 and 30 give a summary of 3 and 60.
        // Deselecting reports 0 and 0. selectionMode is not changed here.
        DebugLog.debug(TAG, " onSelectAll: " + isSelectAll);
        int size = deletedFiles.size();
        long total = 0;
        for (int i = 0; i < size; i++) {
            deletedFiles.get(i).setSelected(isSelectAll);
            total += deletedFiles.get(i).getFileSize();
        }
        view.updateFileSelection(deletedFiles);
        if (isSelectAll) {
            view.updateSelectionSummary(deletedFiles.size(), total);
        } else {
            view.updateSelectionSummary(0, 0);
        }
    }

    /**
     * Exits selection mode (if active), clearing per-item selection state.
     */
    public void exitSelectionMode() {
        // When selectionMode is false, nothing changes, including any item flags.
        if (selectionMode) {
            selectionMode = false;
            view.showNormalMode();
            int size = deletedFiles.size();
            for (int i = 0; i < size; i++) {
                deletedFiles.get(i).setSelected(false);
            }
            view.updateFileSelection(deletedFiles);
            view.setSelectAllChecked(false);
        }
    }

    /**
     * Reloads the list and exits selection mode after a data change.
     */
    public void onDataUpdated() {
        DebugLog.debug(TAG, "onDataUpdated");
        if (type == 10) {
            loadAllDeletedFiles();
        } else if (type == 9) {
            loadRecentDeletedFiles();
        } else {
            loadDeletedFilesByType();
        }
        exitEditMode();
    }

    /** @return the current number of selected items */
    public int getSelectedCount() {
        return getSelectedFiles().size();
    }

    /**
     * Starts the background task that restores all currently-selected items,
     * then refreshes the list and exits edit mode.
     */
    public void restoreFiles() {
        ArrayList<FileItem> selectedFiles = getSelectedFiles();
        DebugLog.info(TAG, " restoreFiles: " + selectedFiles.size());
        // The task calls showRestoreResult when it finishes. Here that reloads the list for the
        // current type, reports the change to the view and leaves edit mode. Keeping the task in
        // restoreTask lets start() skip its own reload while the task runs.
        restoreTask = new RestoreFilesAsyncTask(context, view, selectedFiles) {
            @Override
            protected void showRestoreResult() {
                if (type == 10) {
                    loadAllDeletedFiles();
                } else if (type == 9) {
                    loadRecentDeletedFiles();
                } else {
                    loadDeletedFilesByType();
                }
                view.onFilesChanged();
                exitEditMode();
            }
        };
        // An AsyncTask instance can execute only once, which is why each restore builds a new
        // task.
        restoreTask.execute();
    }

    /**
     * Deletes all currently-selected items from storage and refreshes the list
     * based on the result. Shows a "no selected file" toast when nothing is selected.
     */
    public void deleteFiles() {
        ArrayList<FileItem> selectedFiles = getSelectedFiles();
        DebugLog.info(TAG, " deleteFiles: " + selectedFiles.size());
        if (selectedFiles.size() > 0) {
            view.showDeleting();
            // The callback captures this same selectedFiles list, so onFilesDeleted measures
            // result against its size.
            trashApi.deleteFiles(context, selectedFiles, (success) -> onFilesDeleted(selectedFiles, success));
        } else {
            Toast.makeText(context, R.string.no_selected_file, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Enters selection mode if it is not already active, used when the
     * "edit" menu item is pressed.
     */
    public void onMenuEditItemPressed() {
        DebugLog.debug(TAG, " onMenuEditItemPressed");
        if (!selectionMode) {
            view.showSelectionMode();
            selectionMode = true;
        }
    }

    @Override
    public void start() {
        // While a restore is RUNNING, both the reload and the edit-mode reset are skipped; the
        // task's showRestoreResult hook does them when it finishes.
        DebugLog.info(TAG, "mRestoreFilesAsyncTask = " + restoreTask);
        if (restoreTask != null && restoreTask.getStatus() == AsyncTask.Status.RUNNING) {
            DebugLog.info(TAG, "mRestoreFilesAsyncTask is running");
            return;
        }
        if (type == 10) {
            loadAllDeletedFiles();
        } else if (type == 9) {
            loadRecentDeletedFiles();
        } else {
            loadDeletedFilesByType();
        }
        exitEditMode();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }
}
