/*
 * Carries out the detail screen's actions against the trash repository and reports results to the
 * view. Folder monitoring is kept as a per-volume blacklist of top folders: loadObserving reads it
 * into both flags, setObserving changes only the live flag, and updateBlacklist writes any
 * difference to the stored list and notifies the matching service if it runs. Restore, rename and
 * delete show progress, finish in repository callbacks, update the media database after a
 * successful restore, and dismiss progress on both outcomes. Opening a file stores it as JSON in
 * default shared preferences until clearOpenedFile removes it and calls renameAfterOpening.
 */
package com.android.samsung.icebox.app.presentation.file_detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.trash.TrashApi;
import com.android.samsung.icebox.trash.TrashManager;
import com.android.samsung.icebox.provider.IceBoxExternalService;
import com.android.samsung.icebox.provider.IceBoxFileUtils;
import com.android.samsung.icebox.provider.IceBoxInternalService;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.google.gson.Gson;
import com.android.samsung.icebox.model.FileItem;
import com.samsung.android.utilityapp.common.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Displays the file's details such as the filename, path, size, delete date, folder monitoring
 * status and allow the routine actions such as restore, delete, open folder/file, enable/disable
 * folderIcebox monitoring and rename a file when it exists an old version in the origin directory
 */
public class FileDetailPresenterImpl implements FileDetailPresenter {

    private Context    mContext;
    private FileDetailView mView;
    /**
     * The TrashManager singleton; every file and blacklist operation goes through it.
     */
    private TrashApi mIceboxRepository;

    /**
     * Both start true. isFolderObserver is the live state, and loadedIsFolderObserver is the state
     * last loaded, which updateBlacklist compares it against.
     */
    private Boolean isFolderObserver = true, loadedIsFolderObserver = true;

    /**
     * The context is used for repository calls, preferences, toasts and starting services.
     */
    FileDetailPresenterImpl (Context context, FileDetailView view) {
        mContext = context;
        mView = view;
        mIceboxRepository = TrashManager.getInstance();
    }

    @Override
    public void start () {
    }

    /*Add folders to the external blacklist*/
    private void addExternalBlacklist (Set<String> externalBlacklist) {
        mIceboxRepository.addExternalFolders(mContext, externalBlacklist);
    }

    private void removeExternalBlacklist (Set<String> externalBlacklist) {
        mIceboxRepository.removeExternalFolders(mContext, externalBlacklist);
    }

    /**
     * Get blacklist
     *
     * @return list folder
     */
    private Set<String> getBlacklist (String uuidVolume) {
        Set<String> blacklist = mIceboxRepository.getExternalFolders(mContext, uuidVolume);
        DebugLog.info("Icebox", " getBlacklist " + blacklist);
        return blacklist;
    }

    /**
     * Chooses the volume key: "primary" for internal storage, otherwise the last segment of the SD
     * card path, so "/storage/ABCD-1234" gives "ABCD-1234".
     */
    private Set<String> resolveBlacklist (final FileItem file) {

        if (file.getStorageType() == FileItem.StorageType.INTERNAL_STORAGE) {
            return getBlacklist("primary");
        } else {
            File externalStorageDir = new File(IceBoxUtils.getSdCardPath(mContext));
            String uuid = externalStorageDir.getAbsolutePath()
                    .substring(externalStorageDir.getAbsolutePath().lastIndexOf("/") + 1);
            return getBlacklist(uuid);
        }
    }

    private void onFilesDeleted(int numDeleted) {
        DebugLog.info("Icebox", " Deleted: " + (numDeleted > 0));
        // A count above zero means success; zero or a negative count means failure. Progress is
        // dismissed after either outcome.
        if (numDeleted > 0) {
            mView.onDeleteSucceeded();
        } else {
            mView.onDeleteFailed();
        }
        mView.dismissProcessing();
    }

    private void onFileOpened(FileItem file, String absolutePath) {
        DebugLog.debug("Icebox", " openedFilePath: " + absolutePath);
        // An empty path stores and opens nothing, and the view is not told.
        if (!TextUtils.isEmpty(absolutePath)) {
            // Save the opened file
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = preferences.edit();
            Gson gson = new Gson();
            // Saved before opening so clearOpenedFile can later remove this record.
            editor.putString("opened_file", gson.toJson(file));
            editor.apply();
            mView.openFile(absolutePath);
        }
    }

    private void onFileRenamed(FileItem file, String newFilePath, boolean restored) {
        DebugLog.info("Icebox", " Restored: " + restored);
        if (restored) {
            // The restored path is the original's directory up to and including the last slash,
            // followed by newFilePath; for "/storage/emulated/0/DCIM/a.jpg" the prefix is
            // "/storage/emulated/0/DCIM/".
            IceBoxFileUtils
                    .updateMediaDb(file.getOriginalPath()
                            .substring(0, file.getOriginalPath().lastIndexOf("/") + 1)
                            + newFilePath, mContext);
            mView.onFilesRestored();

        } else {
            mView.onRestoreFailed();
        }
        mView.dismissProcessing();
    }

    /**
     * Result handler for restoreFile, reached from the Replace choice.
     */
    private void onRestored(FileItem file, boolean restored) {
        DebugLog.info("Icebox", " Restored: " + restored);
        if (restored) {
            IceBoxFileUtils.updateMediaDb(file.getOriginalPath(), mContext);
            mView.onFilesRestored();

        } else {
            mView.onRestoreFailed();
        }
        mView.dismissProcessing();
    }


    /**
     * Result handler for the direct restore in restoreOrPrompt; same steps as onRestored.
     */
    private void onRestoredToOriginal(FileItem file, boolean restored) {
        DebugLog.info("Icebox", " Restored: " + restored);
        if (restored) {
            IceBoxFileUtils.updateMediaDb(file.getOriginalPath(), mContext);
            mView.onFilesRestored();
        } else {
            mView.onRestoreFailed();
        }
        mView.dismissProcessing();
    }

    private void addInternalBlacklist (Set<String> internalBlacklist) {
        mIceboxRepository.addInternalFolders(mContext, internalBlacklist);
    }

    private void removeInternalBlacklist (Set<String> internalBlacklist) {
        mIceboxRepository.removeInternalFolders(mContext, internalBlacklist);
    }

    @Override
    public void openFile(FileItem file) {
        // The repository resolves an openable absolute path asynchronously and passes it to
        // onFileOpened.
        mIceboxRepository.openFile(mContext, file.getTitle(),
                file.getTrashPath(), absolutePath -> onFileOpened(file, absolutePath));
    }

    @Override
    public void setObserving (boolean isObserving) {
        // Changes only the live flag; the baseline stays as loaded, so updateBlacklist sees the
        // difference.
        isFolderObserver = isObserving;
        mView.showMonitorState(isObserving);
    }

    @Override
    public void restoreFile(FileItem file) {
        // No SD card or existing-file checks here; restoreOrPrompt does those before the dialog
        // leads here.
        mView.showProcessing();
        mIceboxRepository.restoreFile(mContext, file, result -> onRestored(file, result));
    }

    @Override
    public void loadObserving (FileItem file) {
        /*Load the folder monitoring state from the blacklist*/
        if (!file.isInStorageRoot(mContext)) {
            Set<String> blacklist = this.resolveBlacklist(file);
            // A null or empty blacklist counts as monitored. A folder is unmonitored only when its
            // top folder is listed.
            if (blacklist != null && blacklist.size() > 0) {
                String value = file.getTopFolder();
                if (blacklist.contains(value)) {
                    isFolderObserver = false;
                    mView.showMonitorState(false);
                } else {
                    isFolderObserver = true;
                    mView.showMonitorState(true);
                }
            } else {
                DebugLog.error("Icebox", " Blacklist is null");
                isFolderObserver = true;
                mView.showMonitorState(true);
            }
            // The baseline is set only on this branch.
            loadedIsFolderObserver = isFolderObserver;
            DebugLog.info("Icebox", " isFolderObserver = " + loadedIsFolderObserver);
        } else {
            mView.hideMonitorCard();
        }
    }
    
    @Override
    public void clearOpenedFile(FileItem file) {
        // Called when the viewer returns or when no viewer could be found.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("opened_file");
        editor.apply();
        mIceboxRepository.renameAfterOpening(mContext, file);
    }

    @Override
    public void renameFile(FileItem file) {
        mView.showProcessing();
        // An empty result from generateUniqueFilePath stops the restore, dismisses progress and
        // shows a toast.
        String newFilePath = IceBoxUtils
                .generateUniqueFilePath(file.getOriginalPath());
        if (!TextUtils.isEmpty(newFilePath)) {
            mIceboxRepository.restoreFileTo(mContext, file, newFilePath, result -> onFileRenamed(file, newFilePath, result));
        } else {
            mView.dismissProcessing();
            Toast.makeText(mContext, R.string.invalid_file_path_message, Toast.LENGTH_LONG).show();
            DebugLog.error("Icebox", " newFilename is null");
        }

    }

    @Override
    public void updateBlacklist(FileItem file) {
        //If folder monitoring state was changed => update Indexer
        if (!loadedIsFolderObserver.equals(isFolderObserver)) {
            Bundle bundle = new Bundle();
            // The set and the bundle list each hold one entry, the item's top folder.
            Set<String> folderSet = new HashSet<>();
            String value = file.getTopFolder();
            folderSet.add(value);
            if (file.getStorageType() == FileItem.StorageType.INTERNAL_STORAGE) {
                Intent intent = new Intent(mContext, IceBoxInternalService.class);
                intent.setAction("action_update_blacklist");
                // Monitoring on removes the folder from the blacklist; off adds it. The stored list
                // is always updated.
                if (isFolderObserver) {
                    removeInternalBlacklist(folderSet);
                    bundle.putStringArrayList("remove_bundle_set",
                            new ArrayList<>(folderSet));
                } else {
                    addInternalBlacklist(folderSet);
                    bundle.putStringArrayList("add_bundle_set",
                            new ArrayList<>(folderSet));
                }
                intent.putExtra("update_bundle", bundle);
                // The stored list is always changed above; the running service is only sent the
                // same change so it can update without reloading.
                if (IceBoxUtils.isServiceRunning(mContext, IceBoxInternalService.class)) {
                    mContext.startService(intent);
                }
            } else {
                Intent intent = new Intent(mContext, IceBoxExternalService.class);
                intent.setAction("action_update_blacklist");
                if (isFolderObserver) {
                    removeExternalBlacklist(folderSet);
                    bundle.putStringArrayList("remove_bundle_set",
                            new ArrayList<>(folderSet));
                } else {
                    addExternalBlacklist(folderSet);
                    bundle.putStringArrayList("add_bundle_set",
                            new ArrayList<>(folderSet));
                }
                intent.putExtra("update_bundle", bundle);
                if (IceBoxUtils.isServiceRunning(mContext, IceBoxExternalService.class)) {
                    mContext.startService(intent);
                }
            }
        }

    }

    @Override
    public void restoreOrPrompt(FileItem file) {
        // The SD card checks apply only to external items whose original path has the raw
        // "/mnt/media_rw/" mount prefix. No card, or an original path that does not contain the
        // current card path, ends with a toast before progress is shown.
        if (file.getStorageType() == FileItem.StorageType.EXTERNAL_STORAGE &&
                file.getOriginalPath().contains("/mnt/media_rw/")) {
            String currentSdcard = IceBoxUtils.getSdCardPath(mContext);
            if (currentSdcard == null) {
                Toast.makeText(mContext, R.string.sdcard_not_attached_cannot_restore_a_single_file_message, Toast.LENGTH_LONG).show();
                return;
            } else {
                if (!file.getOriginalPath().contains(currentSdcard)) {
                    Toast.makeText(mContext, R.string.sdcard_is_different_cannot_restore_a_single_file_message, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
        // An existing file at the original path goes to the view's skip/replace/rename dialog;
        // only a free path restores directly.
        if (new File(file.getOriginalPath()).exists()) {
            mView.onFileNameInUse(file);
        } else {
            mView.showProcessing();
            mIceboxRepository.restoreFile(mContext, file, result -> onRestoredToOriginal(file, result));
        }
    }

    @Override
    public boolean isObserving () {
        return isFolderObserver;
    }

    @Override
    public void deleteFile (FileItem file) {
        // The single file is wrapped in a one-item list for the batch delete call, whose callback
        // passes the number deleted.
        ArrayList<FileItem> list = new ArrayList<>();
        list.add(file);
        mView.showProcessing();
        mIceboxRepository.deleteFiles(mContext, list, numDeleted -> onFilesDeleted(numDeleted));
    }
}
