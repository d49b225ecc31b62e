/*
 * View contract for file list screens: progress display from ProgressView, the selection and
 * normal modes, an empty state, and the duplicate-name prompt.
 */
package com.android.samsung.icebox.app.presentation.filelist;

import com.android.samsung.icebox.app.presentation.ProgressView;
import com.android.samsung.icebox.model.FileItem;

/**
 * BaseFileListActivity has public methods with these same signatures.
 */
public interface BaseFileListView extends ProgressView {
    /**
     * RestoreFilesAsyncTask calls this on the UI thread while its worker waits until one listener
     * method is called.
     */
    void showRestoreDuplicateFilenameWarning(FileItem file, BaseFileListPresenter.FileConflictListener listener);

    void showSelectionMode();

    void showNormalMode();

    void showNoDeletedFiles();
}
