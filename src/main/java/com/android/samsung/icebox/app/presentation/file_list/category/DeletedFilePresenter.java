/*
 * Operations a deleted-files screen calls on its presenter: sorting, selecting by position or all
 * at once, entering and leaving selection mode, reading the selection, restoring or deleting the
 * selected files, and adding a newly deleted file.
 */
package com.android.samsung.icebox.app.presentation.file_list.category;

import com.android.samsung.icebox.app.presentation.filelist.BaseFileListPresenter;
import com.android.samsung.icebox.model.FileItem;

public interface DeletedFilePresenter extends BaseFileListPresenter {
    void selectFiles(int[] indices);

    void sortFiles(String sortBy, String sortOrder);

    int[] getSelectedIndices();

    void onItemSelectionChanged(int position, boolean isChecked);

    void onNewDeletedFile(FileItem file);

    void selectAll(boolean selectAll);

    void onBackPressed();

    int getSelectedCount();

    void restoreFiles();

    void deleteFiles();

    void onEditMenuPressed();

    boolean isSelectionMode();
}
