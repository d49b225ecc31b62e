/*
 * Drives the home screen from the trash repository. It asks for the deleted-file count, the recent
 * deleted files and the internal and SD card storage summaries, each through an asynchronous
 * callback, and forwards the results to HomeView. It caches the last count, recent list and
 * summaries, so the view is updated only when a value changes. It combines the count with the
 * recent list to show how many files lie beyond the recent ones. Tip visibility is kept in the
 * default SharedPreferences.
 */
package com.android.samsung.icebox.app.presentation.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.trash.TrashApi;
import com.android.samsung.icebox.trash.TrashManager;
import com.google.gson.Gson;
import com.samsung.android.utilityapp.common.DebugLog;

import java.util.ArrayList;

public class HomePresenterImpl implements HomePresenter {
    private Context context;
    private HomeView view;
    private TrashApi repository;

    /**
     * -1 means no count has arrived yet, so the first real count always differs and is applied.
     * hasDeletedFiles stays false until then.
     */
    private int deletedFileCount = -1;
    /**
     * Mirrors what the view shows. onNewDeletedFile keeps growth to four entries.
     */
    private ArrayList<FileItem> recentDeletedFiles;
    /**
     * Each summary is {size, count}. -1 marks "nothing received", so the first result is
     * always shown.
     */
    private long[] internalStorageSummary = {-1, -1};
    private long[] externalStorageSummary = {-1, -1};

    private boolean showCanNotBackUpTip = true;

    /**
     * The repository is the TrashManager singleton. The recent list starts empty so that the size
     * checks never meet null.
     */
    public HomePresenterImpl(Context context, HomeView view) {
        this.context = context;
        this.view = view;
        this.repository = TrashManager.getInstance();
        this.recentDeletedFiles = new ArrayList<>();
    }

    @Override
    public void initialize() {
        // Schedules the auto-delete job, or cancels it when auto-delete and the size warning are off.
        repository.autoDeleteFiles(context);
    }

    @Override
    public void start() {
        DebugLog.info("Icebox", "start presenter");

        // Monitoring starts, or the view says why not, before the asynchronous requests; only the
        // loaded-files callback calls dismissProcessing.
        view.startMonitoringIfAllowed();

        // Get all necessary information for UI
        updateDeletedFileCount();
        updateRecentDeletedFiles();
        updateInternalStorageSummary();
        updateExternalStorageSummary();

        restoreOpenedFile();
    }

    @Override
    public void showCanNotBackUpTipIfNeeded() {
        // Shown only below Android 12 (S) and only until dismissed; the end-of-service tip below
        // uses the opposite version rule.
        showCanNotBackUpTip = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("key_show_can_not_back_up_tip", true);
        if (showCanNotBackUpTip && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            view.showCanNotBackUpTip();
        }else{
            DebugLog.info("Icebox", " mIsShowCanNotBackUpTip is false");
        }
    }

    @Override
    public void showEndOfServiceTipIfNeeded() {
        boolean isShowEndOfServiceTip = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("key_show_end_of_service_tip", true);
        if (isShowEndOfServiceTip && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            view.showEndOfServiceTip();
        } else {
            DebugLog.info("Icebox", " isShowEndOfServiceTip is false");
        }
    }

    @Override
    public boolean hasDeletedFiles() {
        // False while the count is still -1 or is 0.
        return deletedFileCount > 0;
    }

    @Override
    public void deleteFiles() {
        // showDeleting is paired with dismissDeleting in showDeleteResult.
        view.showDeleting();
        repository.deleteAll(context,
                this::showDeleteResult);
    }

    @Override
    public void refreshDeletedFiles() {
        updateDeletedFileCount();
        updateRecentDeletedFiles();
        // Asks for the SD card's summary again: with no card the view gets -1, -1 and the cache
        // forgets the card, so the card's summary shows again once it is mounted.
        updateExternalStorageSummary();
    }

    /**
     * Does the same as refreshDeletedFiles. Neither one requests the internal summary again.
     */
    @Override
    public void refreshStorage() {
        updateDeletedFileCount();
        updateRecentDeletedFiles();
        updateExternalStorageSummary();
    }

    @Override
    public void dismissCanNotBackUpTip() {
        // Stores false so that later calls to showCanNotBackUpTipIfNeeded skip the tip; apply
        // writes it in the background.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean("key_show_can_not_back_up_tip", false);
        editor.apply();
    }

    @Override
    public void updateAutoDeleteJob() {
        repository.autoDeleteFiles(context);
    }

    @Override
    public void dismissEndOfServiceTip() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean("key_show_end_of_service_tip", false);
        editor.apply();
    }

    private void updateExternalStorageSummary() {
        // A null id means there is no SD card. In that case the cache is reset here and the view
        // is told -1, -1 directly, without going through onExternalStorageSummary.
        String sdcardId = IceBoxUtils.getSdCardId(context);
        DebugLog.info("Icebox", " getExternalStorageSummary: sdcardId = " + sdcardId);
        if (sdcardId != null) {
            repository.getStorageSize(context, sdcardId, this::onExternalStorageSummary);
        } else {
            externalStorageSummary[0] = externalStorageSummary[1] = -1;
            view.showExternalStorageSummary(-1, -1);
        }
    }

    private void updateInternalStorageSummary() {
        DebugLog.info("Icebox", " getInternalStorageSummary");
        repository.getPrimaryStorageSize(context, this::onInternalStorageSummary);
    }

    private void updateDeletedFileCount() {
        DebugLog.info("Icebox", " getNumberOfDeletedFiles");
        repository.getDeletedFileCount(context, this::onDeletedFileCount);
    }

    private void updateRecentDeletedFiles() {
        DebugLog.info("Icebox", " getRecentDeletedFiles");
        repository.getRecentDeletedFiles(context, new TrashApi.ListCallback() {
            @Override
            public void onEmpty() {
                DebugLog.error("Icebox", " onGetDeletedFilesFailed");
                recentDeletedFiles = new ArrayList<>();
                view.showEmptyState();
            }

            @Override
            public void onFilesLoaded(ArrayList<FileItem> fileList) {
                DebugLog.info("Icebox", " getRecentDeletedFiles - onGetDeletedFilesSuccess: " + fileList.size());
                recentDeletedFiles = fileList;
                view.showRecentDeletedFiles(recentDeletedFiles);

                // Shows the files beyond the recent ones, clamped at zero. For example, a count of
                // 10 with 4 recent files shows 6. If the count has not arrived yet (-1), 0 is
                // shown.
                int remainedFileCount = deletedFileCount - recentDeletedFiles.size();
                if (remainedFileCount <= 0) {
                    view.updateDeletedFileCount(0);
                } else {
                    view.updateDeletedFileCount(remainedFileCount);
                }

                view.dismissProcessing();
            }
        });
    }

    // Hands a file that was left open back to the repository and clears the stored record
    private void restoreOpenedFile() {
        // The record is removed before renameAfterOpening is called, so a later start does not
        // hand the same file over again.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonData = preferences.getString("opened_file", null);
        if (!TextUtils.isEmpty(jsonData)) {
            FileItem fileItem = new Gson().fromJson(jsonData, FileItem.class);

            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("opened_file");
            editor.apply();

            repository.renameAfterOpening(context, fileItem);
        }
    }

    /**
     * Formats the successes against the count cached before deletion, for example 7 of 10. After
     * any success, all four values are requested again so that the screen catches up.
     */
    private void showDeleteResult(int numSuccess) {
        DebugLog.info("Icebox", " deleteFiles - deleteFiles: " + numSuccess + "/" + deletedFileCount + " success");
        view.dismissDeleting();

        if (numSuccess > 0) {
            String message = String.format(context.getString(R.string.message_some_delete_files_successful), numSuccess, deletedFileCount);
            Toast.makeText(context, message, Toast.LENGTH_LONG)
                    .show();

            updateDeletedFileCount();
            updateRecentDeletedFiles();
            updateInternalStorageSummary();
            updateExternalStorageSummary();
        } else {
            Toast.makeText(context, R.string.message_delete_files_failed, Toast.LENGTH_LONG)
                    .show();

        }
    }

    private void onExternalStorageSummary(long size, int count) {
        // Update the size of Icebox only when it has been changed
        if (externalStorageSummary[0] != size
                || externalStorageSummary[1] != count) {
            externalStorageSummary[0] = size;
            externalStorageSummary[1] = count;

            view.showExternalStorageSummary(size, count);
        }
    }

    private void onInternalStorageSummary(long size, int count) {
        // Update the size of Icebox only when it has been changed
        if (internalStorageSummary[0] != size
                || internalStorageSummary[1] != count) {
            internalStorageSummary[0] = size;
            internalStorageSummary[1] = count;
            view.showInternalStorageSummary(size, count);
        }
    }

    /**
     * When the count changes, the view is updated here only if recent files are loaded. Otherwise
     * the recent-files callback works out the remainder, using the same clamp at zero.
     */
    private void onDeletedFileCount(int count) {
        DebugLog.info("Icebox", " getNumberOfDeletedFiles - getNumberOfDeletedFiles: onResponse: " + count);
        // Update the number of deleted files only when it has been modified
        if (deletedFileCount != count) {
            deletedFileCount = count;
            if (recentDeletedFiles.size() > 0) {
                int remainedFileCount = deletedFileCount - recentDeletedFiles.size();
                if (remainedFileCount <= 0) {
                    view.updateDeletedFileCount(0);
                } else {
                    view.updateDeletedFileCount(remainedFileCount);
                }
            }
        }
    }

    @Override
    public void onNewDeletedFile(FileItem file) {
        DebugLog.debug("Icebox", " onNewDeletedFile: mFile size = " + recentDeletedFiles.size());
        boolean isNeededUpdate = !recentDeletedFiles.contains(file);
        DebugLog.debug("Icebox", " ===> Need updating: " + isNeededUpdate);

        if (isNeededUpdate) {
            if (recentDeletedFiles.size() == 0) {
                recentDeletedFiles.add(0, file);
            } else if (recentDeletedFiles.size() < 4) {
                recentDeletedFiles.add(0, file);
            } else if (recentDeletedFiles.size() == 4) {
                recentDeletedFiles.remove(recentDeletedFiles.size() - 1);
                recentDeletedFiles.add(0, file);

                DebugLog.debug("Icebox", " onNewDeletedFile: mFile size = " + recentDeletedFiles.size());
            }

            view.showRecentDeletedFiles(recentDeletedFiles);
        }

        // These run even when the file was already listed, so the count and both summaries catch
        // up in every case; the recent list itself is not requested again.
        updateDeletedFileCount();
        updateInternalStorageSummary();
        updateExternalStorageSummary();
    }
}
