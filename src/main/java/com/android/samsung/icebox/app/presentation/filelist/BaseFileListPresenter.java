/*
 * Presenter contract for a file list screen. Its nested listener receives the user's answer to a
 * restore name clash, and RestoreFilesAsyncTask implements it to resume its waiting worker.
 */
package com.android.samsung.icebox.app.presentation.filelist;

import com.android.samsung.icebox.app.presentation.Startable;
import com.android.samsung.icebox.model.FileItem;

public interface BaseFileListPresenter extends Startable {
    void refreshList();

    /**
     * Answers from the duplicate-name dialog; applyToAll carries the dialog's apply-all checkbox
     * state.
     */
    interface FileConflictListener {
        /**
         * In RestoreFilesAsyncTask the item argument is not read; only the choice and applyToAll
         * matter.
         */
        void onReplace(FileItem item, boolean applyToAll);

        void onSkip(FileItem item, boolean applyToAll);

        void onRename(FileItem item, boolean applyToAll);
    }
}
