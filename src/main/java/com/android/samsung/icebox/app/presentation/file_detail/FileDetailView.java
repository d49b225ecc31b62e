/*
 * Callbacks the presenter uses to update the detail screen: monitoring card state, opening a
 * resolved path, and the outcomes of restore and delete, including a name conflict.
 */
package com.android.samsung.icebox.app.presentation.file_detail;

import com.android.samsung.icebox.app.presentation.ProgressView;
import com.android.samsung.icebox.model.FileItem;

public interface FileDetailView extends ProgressView<FileDetailPresenter> {
    void showMonitorState(Boolean isFolderObserver);

    void hideMonitorCard();

    void onFilesRestored();

    void onDeleteFailed();

    void openFile(String openedFilePath);

    void onDeleteSucceeded();

    void onFileNameInUse(FileItem file);

    void onRestoreFailed();
}
