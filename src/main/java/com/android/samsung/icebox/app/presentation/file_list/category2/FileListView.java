/*
 * Declares the operations a file-list screen offers beyond BaseFileListView: refreshing on file
 * changes, updating select-all and the selection summary, entering selection mode, and taking
 * loaded or re-selected file lists.
 */
package com.android.samsung.icebox.app.presentation.file_list.category2;

import com.android.samsung.icebox.app.presentation.filelist.BaseFileListView;
import com.android.samsung.icebox.model.FileItem;

import java.util.ArrayList;

public interface FileListView extends BaseFileListView {
    void onFilesChanged();

    void setSelectAllChecked(boolean checked);

    void updateSelectionSummary(int fileCount, long totalSize);

    @Override
    void showSelectionMode();

    void addItemToTop();

    void onFilesLoaded(ArrayList<FileItem> files);

    void updateFileSelection(ArrayList<FileItem> files);
}
