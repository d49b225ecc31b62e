/*
 * Operations the detail screen calls on its presenter: loading and toggling folder monitoring,
 * saving that change, opening, restoring, renaming and deleting a file, and clearing the
 * opened-file record.
 */
package com.android.samsung.icebox.app.presentation.file_detail;

import com.android.samsung.icebox.app.presentation.Startable;
import com.android.samsung.icebox.model.FileItem;

public interface FileDetailPresenter extends Startable {
    void openFile(FileItem file);

    void setObserving(boolean isObserving);

    void restoreFile(FileItem file);

    void loadObserving(FileItem file);

    void clearOpenedFile(FileItem file);

    void renameFile(FileItem file);

    void updateBlacklist(FileItem file);

    void restoreOrPrompt(FileItem file);

    boolean isObserving();

    void deleteFile(FileItem file);
}
