/*
 * Contract the home screen calls to load and refresh its deleted-file and storage information,
 * empty the trash, schedule auto-delete, show or dismiss tips, and react to newly deleted files.
 */
package com.android.samsung.icebox.app.presentation.home;

import com.android.samsung.icebox.app.presentation.Startable;
import com.android.samsung.icebox.model.FileItem;

public interface HomePresenter extends Startable {
    void initialize();

    void showCanNotBackUpTipIfNeeded();

    void showEndOfServiceTipIfNeeded();

    boolean hasDeletedFiles();

    void deleteFiles();

    void refreshDeletedFiles();

    void refreshStorage();

    void dismissCanNotBackUpTip();

    void updateAutoDeleteJob();

    void dismissEndOfServiceTip();

    void onNewDeletedFile(FileItem file);
}
