/*
 * Drives the deleted-files list screen by choosing one of three repository queries from the
 * category code, holding the loaded FileItem list and a selection-mode flag, and pushing list,
 * mode and selection summary changes to the view. A load starts from start(), from a sort change,
 * or after a restore, or after a delete with at least one success. Each load shows a progress
 * indicator, and both its loaded and empty callbacks leave selection mode and uncheck select-all.
 * Selection is kept only in each FileItem's selected flag, so selecting, restoring and deleting
 * all read that one list.
 */
package com.android.samsung.icebox.app.presentation.file_list.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.filelist.RestoreFilesAsyncTask;
import com.android.samsung.icebox.trash.TrashApi;
import com.android.samsung.icebox.trash.TrashManager;
import com.android.samsung.icebox.model.FileItem;
import com.samsung.android.utilityapp.common.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DeletedFilePresenterImpl implements DeletedFilePresenter {
    private static final String TAG = "Icebox";
    /**
     * Category codes for the all-files and recent queries; any other value goes to
     * getDeletedFilesByType and is compared with FileItem.getFileType().
     */
    private static final int CATEGORY_ALL = 10;
    private static final int CATEGORY_RECENTLY_DELETE = 9;

    private DeletedFileView view;
    private Context context;
    private TrashApi repository;

    /**
     * Set only in the constructor, so every reload for this presenter runs the same query.
     */
    private int category;
    private int storageType;
    /**
     * Passed to the all-files and by-type queries; the recent query takes no sort arguments.
     */
    private String sortBy;
    private String sortOrder;

    /**
     * Replaced by each load, and the view is handed this same reference; onNewDeletedFile inserts
     * at index 0.
     */
    private ArrayList<FileItem> files;
    private boolean selectionMode;
    /**
     * Last restore started; start() and refreshList() check whether it is still running.
     */
    private RestoreFilesAsyncTask restoreTask;

    /**
     * The repository comes from the TrashManager singleton, and the list starts empty so size
     * checks before the first load see zero.
     */
    DeletedFilePresenterImpl(Context context, DeletedFileView view, int category, int storageType, String sortBy, String sortOrder) {
        this.context = context;
        this.view = view;
        this.repository = TrashManager.getInstance();
        this.category = category;
        this.storageType = storageType;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        files = new ArrayList<>();
    }

    private void loadAllDeletedFiles() {
        DebugLog.info(TAG, " Category getAllDeletedFiles");
        view.showProcessing();
        // The empty callback is treated like a failure: the list is emptied and the no-files state
        // shown.
        repository.getAllDeletedFiles(context, storageType, sortBy, sortOrder, new TrashApi.ListCallback() {
            @Override
            public void onFilesLoaded(ArrayList<FileItem> files) {
                DebugLog.info(TAG, " Category getAllDeletedFiles - onGetDeletedFilesSuccess: " + files.size());
                onLoadSucceeded(files);
            }

            @Override
            public void onEmpty() {
                DebugLog.error(TAG, " Category getAllDeletedFiles - onGetDeletedFilesFailed");
                onLoadFailed();
            }
        });
    }

    /**
     * Collects selected items in list order; an empty result makes deleteFiles show a message
     * instead of deleting.
     */
    private ArrayList<FileItem> getSelectedFiles() {
        // get selected files
        ArrayList<FileItem> selectedFiles = new ArrayList<>();
        for (int i = 0, len = files.size(); i < len; i++) {
            FileItem fileItem = files.get(i);
            if (fileItem.isSelected()) {
                selectedFiles.add(fileItem);
            }
        }
        return selectedFiles;
    }

    private void loadDeletedFilesByType() {
        DebugLog.info(TAG, " Category getDeletedFilesByType");
        view.showProcessing();
        repository.getDeletedFilesByType(context, category, storageType, sortBy, sortOrder, new TrashApi.ListCallback() {
            @Override
            public void onFilesLoaded(ArrayList<FileItem> files) {
                DebugLog.info(TAG, " Category getDeletedFilesByType - onGetDeletedFilesSuccess: " + files.size());
                onLoadSucceeded(files);
            }

            @Override
            public void onEmpty() {
                DebugLog.error(TAG, " Category getDeletedFilesByType - GetDeletedFilesFailed");
                onLoadFailed();
            }
        });
    }

    /**
     * Swaps in a new empty list and returns to normal mode, so any earlier selection is dropped
     * with the old list.
     */
    private void onLoadFailed() {
        files = new ArrayList<>();
        selectionMode = false;
        view.dismissProcessing();
        view.setSelectAllChecked(false);
        view.showNoDeletedFiles();
        view.showNormalMode();
    }

    /**
     * Selection mode is left and select-all unchecked before the loaded list becomes the
     * presenter's list and is shown.
     */
    private void onLoadSucceeded(ArrayList<FileItem> loadedFiles) {
        selectionMode = false;
        view.dismissProcessing();
        view.setSelectAllChecked(false);
        view.showNormalMode();

        files = loadedFiles;
        view.showFiles(files);
    }

    private void loadRecentDeletedFiles() {
        DebugLog.info(TAG, " Category getRecentDeletedFiles: " + System.currentTimeMillis());
        view.showProcessing();
        // Only context is passed, so stored sort settings have no effect on this query.
        repository.getRecentDeletedFiles(context, new TrashApi.ListCallback() {
            @Override
            public void onFilesLoaded(ArrayList<FileItem> files) {
                DebugLog.info(TAG, " Category getRecentDeletedFiles - onGetDeletedFilesSuccess: " + files.size());
                onLoadSucceeded(files);
            }

            @Override
            public void onEmpty() {
                DebugLog.error(TAG, " Category getRecentDeletedFiles - onGetDeletedFilesFailed");
                onLoadFailed();
            }
        });
    }

    /**
     * Positions of selected items; for example, flags false, true, true give 1 and 2. A null list
     * gives an empty result.
     */
    private List<Integer> collectSelectedIndices() {
        List<Integer> indicesSelected = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.size(); ++i) {
                FileItem fileItem = files.get(i);
                if (fileItem.isSelected()) {
                    indicesSelected.add(i);
                }
            }
        }
        return indicesSelected;
    }

    /**
     * Runs from the repository's delete callback with the number of files removed. Any success
     * reloads the category list; with zero nothing reloads and the selection stays.
     */
    private void onFilesDeleted(ArrayList<FileItem> selectedFiles, int successCount) {
        DebugLog.info(TAG, "deleteFiles - deleteFiles: " + successCount + "/" + selectedFiles.size() + " success");
        view.dismissDeleting();

        // show message
        if (successCount > 0) {
            // The format gets the success count, then the number selected, for example 2 and 3.
            String msg = String.format(context.getString(R.string.message_some_delete_files_successful), successCount, selectedFiles.size());
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            if (category == CATEGORY_ALL) {
                loadAllDeletedFiles();
            } else if (category == CATEGORY_RECENTLY_DELETE) {
                loadRecentDeletedFiles();
            } else {
                loadDeletedFilesByType();
            }
        } else {
            Toast.makeText(context, R.string.message_delete_files_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void selectFiles(int[] selectedIndices) {
        if (selectedIndices != null) {
            // update status seleted for files
            if (files != null) {
                for (final int index : selectedIndices) {
                    FileItem fileItem = files.get(index);
                    fileItem.setSelected(true);
                }
            }

            view.updateFiles(files);

            // update summary
            long totalSize = 0L;
            int filesSelected = 0;
            for (FileItem f : files) {
                if (f.isSelected()) {
                    filesSelected++;
                    totalSize += f.getFileSize();
                }
            }
            DebugLog.debug(TAG, " All files are select: " + (filesSelected == files.size()));

            // update summary
            view.setSelectAllChecked(filesSelected == files.size());
            view.updateSelectionSummary(filesSelected, totalSize);
        }
    }

    @Override
    public void sortFiles(String sortBy, String sortOrder) {
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        if (category == CATEGORY_RECENTLY_DELETE) {
            DebugLog.debug(TAG, " Sort by in recent => Skip");
            return;
        }
        if (category == CATEGORY_ALL) {
            loadAllDeletedFiles();
        } else {
            loadDeletedFilesByType();
        }
    }

    @Override
    public int[] getSelectedIndices() {
        List<Integer> selectedIndices = collectSelectedIndices();
        int[] indices = new int[selectedIndices.size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = selectedIndices.get(i);
        }
        return indices;
    }

    @Override
    public void refreshList() {
        // cancel a running restore task
        if (restoreTask != null && restoreTask.getStatus() == AsyncTask.Status.RUNNING) {
            DebugLog.info(TAG, "Restore task is running => cancel");
            restoreTask.cancel(true);
        }
    }

    @Override
    public void onItemSelectionChanged(int position, boolean isChecked) {
        DebugLog.info(TAG, "onItemSelectionUpdate: isSelectionMode = " + selectionMode);
        if (!selectionMode) {
            view.showSelectionMode();
            selectionMode = true;
        }

        // update status selected for mFileList
        FileItem file = files.get(position);
        file.setSelected(isChecked);
        view.updateFiles(files);

        // update summary
        int filesSelected = 0;
        long totalSize = 0;
        for (FileItem f : files) {
            if (f.isSelected()) {
                filesSelected++;
                totalSize += f.getFileSize();
            }
        }
        DebugLog.debug(TAG, " All files are select: " + (filesSelected == files.size()));
        view.setSelectAllChecked(filesSelected == files.size());
        view.updateSelectionSummary(filesSelected, totalSize);
    }

    @Override
    public void onNewDeletedFile(FileItem file) {
        DebugLog.debug(TAG, " onNewDeletedFile: mFile size = " + files.size());
        // A new item is added only if the category matches and the list does not already contain
        // it, using FileItem.equals. Every file matches CATEGORY_ALL; otherwise getFileType()
        // must equal the category code.
        boolean isNeedUpdating = (category == CATEGORY_ALL || file.getFileType() == category) && !files.contains(file);
        DebugLog.debug(TAG, " ===> Need updating: " + isNeedUpdating);

        if (isNeedUpdating) {
            // From an empty list the whole list is shown again; otherwise only an insertion is
            // signalled. The item goes to index 0, so every existing position moves up by one.
            if (files.size() == 0) {
                files.add(0, file);
                view.showFiles(files);
            } else {
                files.add(0, file);
                view.notifyItemInserted();
            }
            view.setSelectAllChecked(false);
        }
    }

    @Override
    public void selectAll(boolean selectAll) {
        DebugLog.info(TAG, "onSelectAll: " + selectAll);
        int files_selected = 0;
        int all_files = files.size();

        long totalSize = 0L;
        for (int i = 0; i < all_files; i++) {
            files.get(i).setSelected(selectAll);
            totalSize += files.get(i).getFileSize();
        }

        view.updateFiles(files);

        if (selectAll) {
            files_selected = files.size();
            view.updateSelectionSummary(files_selected, totalSize);
        } else {
            view.updateSelectionSummary(files_selected, 0);
        }
    }

    @Override
    public void onBackPressed() {
        DebugLog.debug(TAG, " onBackPressed: isSelectionMode = " + selectionMode);
        if (selectionMode) {
            selectionMode = false;
            view.showNormalMode();
            int fileCount = files.size();
            for (int i = 0; i < fileCount; i++)
                files.get(i).setSelected(false);

            view.updateFiles(files);
            view.setSelectAllChecked(false);
        } else {
            view.finishScreen();
        }
    }

    @Override
    public int getSelectedCount() {
        ArrayList<FileItem> selectedFiles = getSelectedFiles();
        return selectedFiles.size();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void restoreFiles() {
        ArrayList<FileItem> selectedFiles = getSelectedFiles();

        DebugLog.info(TAG, "restoreFiles: " + selectedFiles.size());
        // start mRestoreFilesAsyncTask
        restoreTask = new RestoreFilesAsyncTask(context, view, selectedFiles) {

            @Override
            protected void showRestoreResult() {
                if (category == CATEGORY_ALL) {
                    loadAllDeletedFiles();
                } else if (category == CATEGORY_RECENTLY_DELETE) {
                    loadRecentDeletedFiles();
                } else {
                    loadDeletedFilesByType();
                }
            }
        };
        restoreTask.execute();
    }

    @Override
    public void deleteFiles() {
        ArrayList<FileItem> selectedFiles = getSelectedFiles();

        DebugLog.info(TAG, "deleteFiles: " + selectedFiles.size());

        if (selectedFiles.size() > 0) {
            view.showDeleting();
            // Delete files and provide callback
            repository.deleteFiles(
                    context,
                    selectedFiles,
                    (successCount) -> onFilesDeleted(selectedFiles, successCount)
            );
        } else {
            Toast.makeText(context, R.string.no_selected_file, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onEditMenuPressed() {
        DebugLog.debug(TAG, " onMenuEditItemPressed");
        if (!selectionMode) {
            view.showSelectionMode();
            selectionMode = true;
        }
    }

    @Override
    public void start() {
        DebugLog.info(TAG, "mRestoreFilesAsyncTask = " + restoreTask);
        // do not reload while a restore task is running
        if (restoreTask != null && restoreTask.getStatus() == AsyncTask.Status.RUNNING) {
            DebugLog.info(TAG, "mRestoreFilesAsyncTask is running");
            return;
        }
        if (category == CATEGORY_ALL) {
            loadAllDeletedFiles();
        } else if (category == CATEGORY_RECENTLY_DELETE) {
            loadRecentDeletedFiles();
        } else {
            loadDeletedFilesByType();
        }
    }

    @Override
    public boolean isSelectionMode() {
        return selectionMode;
    }
}
