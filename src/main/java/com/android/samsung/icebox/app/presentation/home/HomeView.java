package com.android.samsung.icebox.app.presentation.home;

import com.android.samsung.icebox.app.presentation.ProgressView;
import com.android.samsung.icebox.model.FileItem;

import java.util.ArrayList;

/**
 * Home screen callbacks. A size and count of -1 means no value is available, for example when
 * there is no SD card.
 */
public interface HomeView extends ProgressView<HomePresenter> {
    void startMonitoringIfAllowed();

    void updateDeletedFileCount(int count);

    void showCanNotBackUpTip();

    void showRecentDeletedFiles(ArrayList<FileItem> recentDeletedFiles);

    void showEndOfServiceTip();

    void showEmptyState();

    void showInternalStorageSummary(long size, int count);

    void showExternalStorageSummary(long size, int count);
}
