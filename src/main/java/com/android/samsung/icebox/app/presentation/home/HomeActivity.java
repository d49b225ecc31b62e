/*
 * Runs the home screen of an app that keeps deleted files: it shows internal and external storage
 * summaries and a grid of recently deleted files, and it routes taps to the category, search,
 * detail, about and settings screens. HomePresenter does the loading and deleting, and reports
 * back through the HomeView methods here, which may arrive off the UI thread, so each view change
 * is posted with runOnUiThread. onCreate builds the views, the presenter and the file-change
 * notifier. onResume attaches the notifier and preference listeners and then either starts the
 * presenter or asks for storage permissions, and onPause detaches both listeners.
 * startMonitoringIfAllowed checks storage, platform, background restriction and tile state, and
 * then either shows a dialog or starts the backup services on a worker thread.
 */
package com.android.samsung.icebox.app.presentation.home;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SeslRecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.BaseDialogActivity;
import com.android.samsung.icebox.app.presentation.DeletedFileAdapter;
import com.android.samsung.icebox.app.presentation.DragSelectTouchListener;
import com.android.samsung.icebox.app.presentation.file_detail.FileDetailActivity;
import com.android.samsung.icebox.app.presentation.file_list.category.CategoryActivity;
import com.android.samsung.icebox.app.presentation.file_list.category2.CategoryActivity2;
import com.android.samsung.icebox.app.presentation.file_list.search.SearchActivity;
import com.android.samsung.icebox.app.presentation.settings.SettingActivity;
import com.android.samsung.icebox.provider.IceBoxFileUtils;
import com.android.samsung.icebox.provider.TrashResolver;
import com.android.samsung.icebox.provider.notify.FileChangeListener;
import com.android.samsung.icebox.provider.notify.FileChangeNotifier;
import com.android.samsung.icebox.util.IceBoxConstants;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.android.samsung.icebox.model.FileItem;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.utilityapp.common.DebugLog;
import com.samsung.android.utilityapp.common.PermissionUtils;
import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;
import com.samsung.android.utilityapp.common.holder.AppStateHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HomeView so the presenter can push state back, the adapter's check and details
 * listeners for taps on grid items, FileChangeListener for deletions that happen while the screen
 * is resumed, and a preference listener that watches only the tile-state key.
 */
public class HomeActivity extends BaseDialogActivity implements HomeView, View.OnClickListener,
        DeletedFileAdapter.OnItemCheckListener, DeletedFileAdapter.OnDetailsClickListener
        , FileChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "Icebox";
    private HomePresenter presenter;
    private TextView internalSummary;
    private TextView externalSummary;
    private LinearLayout externalLayout;
    private DeletedFileAdapter deletedFilesAdapter;
    private FileChangeNotifier fileChangeNotifier;
    private ScrollView deletedFilesScrollView;
    private LinearLayout noDeletedFilesLayout;
    private CardView cantBackUpTipCard;
    private TextView cantBackUpTitle;
    private TextView cantBackUpMessage;
    private AlertDialog sleepingAppsDialog;
    private AlertDialog appDisabledDialog;
    private AlertDialog storageExhaustedDialog;
    /**
     * Set once the storage-exhausted dialog has been shown. It is saved under "isAbortShowWarning"
     * in onSaveInstanceState and read back in onCreate, so recreating the activity does not raise
     * the dialog again. Example: on the first call with low storage the dialog shows, the flag
     * becomes true and no service starts. On the next call storage is still low, but the flag
     * sends control into the else branch, so the platform, restriction and tile checks run.
     */
    private boolean abortShowWarning;
    /**
     * Closes this screen when the ACTION_INCOMPATIBLE broadcast arrives. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver incompatibleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.android.samsung.icebox.ACTION_INCOMPATIBLE".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    public void showEmptyState() {
        DebugLog.error(TAG, " No deleted files");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNoDeletedFilesView();
            }
        });
    }

    /**
     * The presenter is started only once every permission is granted, so cancelling the rationale
     * leaves nothing useful to show and the screen closes.
     */
    @Override
    protected void onRationaleCancelled() {
        finish();
    }

    /**
     * A newly mounted volume can change what the storage rows report, so the presenter refreshes
     * them after the base class has handled the event.
     */
    @Override
    protected void onMediaMounted() {
        super.onMediaMounted();
        presenter.refreshStorage();
    }

    @Override
    public void startMonitoringIfAllowed() {
        // Low internal storage is checked before everything else. On that pass the dialog is shown
        // and none of the service checks run.
        if (IceBoxUtils.isInternalStorageLow() && !abortShowWarning) {
            showStorageExhaustedDialog();
            abortShowWarning = true;
            DebugLog.error(TAG, " IceBox DEVICE_STORAGE_EXHAUSTION, show dialog to notify trash has been deleted");
        } else {
            // On the S os platform the .stage folder under the app's files directory is removed,
            // and the method returns before the restriction and tile checks, so no service is
            // started.
            if (IceBoxConstants.isSOsPlatform) {
                DebugLog.error(TAG, "IceBox doesn't support from S os platform, so delete .stage folder and don't backup.");
                IceBoxFileUtils.deleteRecursively("/data/data/com.android.samsung.icebox/files/.stage");
                return;
            }
            // Both services are stopped before the dialog is shown, so nothing keeps running while
            // the app is restricted. The dialog's positive button opens this package's app details
            // page in system settings.
            if (IceBoxUtils.isBackgroundRestricted(this)) {
                DebugLog.info(TAG, "App is in FAS, show popup check for sleeping");
                IceBoxUtils.stopInternalService(this);
                IceBoxUtils.stopExternalService(this);
                showSleepingAppsDialog();
            } else if (!IceBoxUtils.isQsTileEnabled(this)) {
                DebugLog.error(TAG, "Quick setting is off. Don't start service");
                showAppDisabledDialog();
            } else {
                // The conditions that both dialogs report no longer hold, so any open one is
                // closed. The service start calls then run on a worker thread named
                // "checkServiceRunning" rather than on the calling thread.
                dismissAppDisabledDialog();
                dismissSleepingAppsDialog();
                Thread startThread = new Thread(() -> startIceBoxService());
                startThread.setName("checkServiceRunning");
                startThread.start();
            }
        }
    }

    @Override
    protected void onMediaUnmounted() {
        super.onMediaUnmounted();
        presenter.updateAutoDeleteJob();
        presenter.refreshDeletedFiles();
    }

    @Override
    public void onDetailsClick(FileItem file) {
        startActivity(FileDetailActivity.createIntent(this, file));
    }

    /**
     * The adapter displays numberOfFiles as its remaining count, because setupViews turned
     * setShowRemainingCount on.
     */
    @Override
    public void updateDeletedFileCount(int numberOfFiles) {
        DebugLog.info(TAG, " showNumberMoreFilesMessage: "+ numberOfFiles);
        runOnUiThread(() -> updateDeletedCount(numberOfFiles));
        // The status sent is deletedFilesAdapter.getItemCount() plus numberOfFiles, for example
        // 8 + 5 = 13. It is computed on the calling thread, not inside the posted UI update.
        int total = deletedFilesAdapter.getItemCount() + numberOfFiles;
        AppStateHolder.getInstance().saveStatus(R.string.status_DeletedFileCount,total,null);
    }

    /**
     * Any check change opens CategoryActivity at that item's position. isChecked is not read, so
     * checking and unchecking both open it.
     */
    @Override
    public void onCheckChanged(int itemPosition, boolean isChecked) {
        startActivity(CategoryActivity.createIntent(this, itemPosition));
    }

    @Override
    public void onFileChanged(FileItem file) {
        // A null file is logged and dropped, and the presenter is never called with null. The
        // notifier calls on its own thread, so the recent list that the adapter shows is changed
        // on the UI thread.
        if (file != null) {
            DebugLog.info(TAG, " onNewFileDeleted: " + file.getOriginalPath());
            runOnUiThread(() -> presenter.onNewDeletedFile(file));
        } else {
            DebugLog.error(TAG, " onNewFileDeleted: file is null");
        }
    }

    @Override
    public void showCanNotBackUpTip() {
        DebugLog.info(TAG, " showCanNotBackUpTip");
        runOnUiThread(() -> showCanNotBackUpTipView());
    }

    /**
     * files must be non-null, because its size is read before anything else. On the S os platform
     * an empty list cancels pending jobs, and this happens on the calling thread before the UI
     * update is posted.
     */
    @Override
    public void showRecentDeletedFiles(ArrayList<FileItem> files) {
        DebugLog.info(TAG, " Number of deleted file: " + files.size());
        if (IceBoxConstants.isSOsPlatform) {
            if (files.size() == 0) {
                IceBoxFileUtils.cancelPendingJobs(getApplicationContext());
            }
        }
        runOnUiThread(() -> showDeletedFiles(files));
    }

    @Override
    public void showEndOfServiceTip() {
        DebugLog.info(TAG, " showEndOfServiceTip");
        runOnUiThread(() -> showEndOfServiceTipView());
    }

    /**
     * Chooses among starting the presenter, asking the system for permissions and showing the
     * rationale screen. permissionList collects only the missing permissions for which
     * shouldShowRequestPermissionRationale returns false. Example with two permissions, one
     * granted and one denied where the rationale call returns true: permissionList stays empty. On
     * first launch the system request is made for all permissions. On later launches control falls
     * to the final else, which asks the system again.
     */
    private void requestStoragePermissions() {
        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        List<String> permissionList = new ArrayList<String>();
        for (String permission : IceBoxConstants.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionCheck = PackageManager.PERMISSION_DENIED;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    permissionList.add(permission);
                }
            }
        }
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            DebugLog.info(TAG, "Permission is granted (2)=> start presenter");
            presenter.start();
        } else if (permissionList.size() >= 0) {
            // "first_time_check_permission" defaults to true, so it reads true until the first
            // request stores false in the private "icebox_preference" file.
            SharedPreferences sharedPreferences = getSharedPreferences("icebox_preference", MODE_PRIVATE);
            String DIALOG_KEY = "first_time_check_permission";
            // Request permission on the first time when launching ICEBOX
            if (sharedPreferences.getBoolean(DIALOG_KEY, true)) {
                ActivityCompat.requestPermissions(this, IceBoxConstants.PERMISSIONS,
                        1);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(DIALOG_KEY, false);
                editor.apply();
            } else if (permissionList.size() > 0) {
                String[] permissionArray = new String[permissionList.size()];
                permissionList.toArray(permissionArray);
                showPermissionRationale(permissionArray);
            } else {
                // Every missing permission still returns true from the rationale check, so the
                // system dialog is requested again for the full list.
                ActivityCompat.requestPermissions(this, IceBoxConstants.PERMISSIONS,
                        1);
            }
        }
    }

    /**
     * The null check and the isShowing check let this run before the dialog has ever been built.
     */
    private void dismissSleepingAppsDialog() {
        if (sleepingAppsDialog != null && sleepingAppsDialog.isShowing()) {
            sleepingAppsDialog.dismiss();
        }
    }

    private void dismissAppDisabledDialog() {
        if (appDisabledDialog != null && appDisabledDialog.isShowing()) {
            appDisabledDialog.dismiss();
        }
    }

    private void hideCanNotBackUpTip() {
        DebugLog.info(TAG, " hideCanNotBackUpTip");
        runOnUiThread(() -> hideCanNotBackUpTipView());
    }

    private void hideEndOfServiceTip() {
        DebugLog.info(TAG, " hideEndOfServiceTip");
        runOnUiThread(() -> hideEndOfServiceTipView());
    }

    /**
     * Wires the toolbar, the click targets and the deleted-files grid, and assigns the view fields
     * that every later UI update uses.
     */
    private void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The Up and home icons appear only when isStartedFromHomeScreen() is false.
            actionBar.setDisplayHomeAsUpEnabled(!isStartedFromHomeScreen());
            actionBar.setDisplayShowHomeEnabled(!isStartedFromHomeScreen());
            actionBar.setTitle(getTitle());
        }

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_tool_bar);
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setTitle(getString(R.string.app_name));
        }
        // Every category tile, both storage rows and the tip card's close button send clicks to
        // onClick, which switches on the view id.
        findViewById(R.id.layout_image_type).setOnClickListener(this);
        findViewById(R.id.layout_video_type).setOnClickListener(this);
        findViewById(R.id.layout_document_type).setOnClickListener(this);
        findViewById(R.id.layout_audio_type).setOnClickListener(this);
        findViewById(R.id.layout_installation_files_type).setOnClickListener(this);
        findViewById(R.id.layout_other_type).setOnClickListener(this);
        findViewById(R.id.ll_internal).setOnClickListener(this);
        findViewById(R.id.ll_external).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);

        internalSummary = findViewById(R.id.tv_internal_summary);
        externalSummary = findViewById(R.id.tv_external_summary);
        externalLayout = findViewById(R.id.ll_external);
        deletedFilesScrollView = findViewById(R.id.layout_list_deleted_files);
        cantBackUpTipCard = findViewById(R.id.cv_can_not_back_up_tip);
        cantBackUpTitle = findViewById(R.id.tv_can_not_back_up_title);
        cantBackUpMessage = findViewById(R.id.tv_can_not_back_up_message);
        SeslRecyclerView recyclerView = findViewById(R.id.rv_deleted_files);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter starts with an empty list. showDeletedFiles fills it later through setItems.
        deletedFilesAdapter = new DeletedFileAdapter(this, new ArrayList<>());
        deletedFilesAdapter.setShowRemainingCount(true);
        deletedFilesAdapter.setItemCheckListener(this);
        deletedFilesAdapter.setDetailsListener(this);
        recyclerView.setAdapter(deletedFilesAdapter);
        noDeletedFilesLayout = findViewById(R.id.layout_no_deleted_files);

        deletedFilesAdapter.setSelectionListener(() -> recyclerView.l3());
        DragSelectTouchListener touchListener = new DragSelectTouchListener(deletedFilesAdapter, recyclerView);
        recyclerView.j3(touchListener);
    }

    /**
     * With an empty PERMISSIONS array the && short-circuits to false, and PermissionUtils is not
     * called.
     */
    private boolean shouldShowNoticePermission() {
        return IceBoxConstants.PERMISSIONS.length > 0 && PermissionUtils.shouldShowNoticePermission(this, getPackageName());
    }

    /**
     * Both tips share one card, so hiding either tip hides the whole card. Each hide method also
     * tells the presenter which tip was dismissed.
     */
    private void hideCanNotBackUpTipView() {
        cantBackUpTipCard.setVisibility(View.GONE);
        presenter.dismissCanNotBackUpTip();
    }

    private void hideEndOfServiceTipView() {
        cantBackUpTipCard.setVisibility(View.GONE);
        presenter.dismissEndOfServiceTip();
    }

    /**
     * Reuses the card shared with the end-of-service tip, so whichever show method ran last
     * decides the title and message. The app name fills the message's format slot.
     */
    private void showCanNotBackUpTipView() {
        cantBackUpTipCard.setVisibility(View.VISIBLE);
        cantBackUpTitle.setText(getString(R.string.cannot_you_back_up_the_file_title));
        cantBackUpMessage.setText(String.format(getString(R.string.cannot_you_back_up_the_file_message), getString(R.string.app_name)));
    }

    /**
     * Opens the system details page for this package through a "package:" URI. If no activity
     * handles the intent, the error is logged and the screen stays open.
     */
    private void openAppSettings(DialogInterface dialog, int w) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            DebugLog.error(TAG, exception.getMessage());
        }
    }

    /**
     * Only confirms the action. The presenter does the actual deletion.
     */
    private void onClearAllConfirmed(DialogInterface dialog, int w) {
        presenter.deleteFiles();
    }

    private void showEndOfServiceTipView() {
        cantBackUpTipCard.setVisibility(View.VISIBLE);
        cantBackUpTitle.setText(getString(R.string.end_of_service_tip_title));
        cantBackUpMessage.setText(String.format(getString(R.string.end_of_service_tip_message), getString(R.string.app_name)));
    }

    /**
     * A negative count hides the external row. A count of exactly 1 uses the singular string. Zero
     * and larger counts show the row with the plural string, so 0 files with a size of 0 is still
     * shown.
     */
    private void updateExternalSummary(int numberOfFiles, long totalSize) {
        if (numberOfFiles < 0) {
            externalLayout.setVisibility(View.GONE);
        } else if (numberOfFiles == 1) {
            externalLayout.setVisibility(View.VISIBLE);
            externalSummary.setText(String.format(getString(R.string.summary_file_deleted),
                    IceBoxUtils.formatSize(this, totalSize), numberOfFiles));
        } else {
            externalLayout.setVisibility(View.VISIBLE);
            externalSummary.setText(String.format(getString(R.string.summary_file_deleted_mutiple),
                    IceBoxUtils.formatSize(this, totalSize), numberOfFiles));
        }
    }

    /**
     * The tile state is written before startMonitoringIfAllowed() runs, because
     * startMonitoringIfAllowed() reads it through isQsTileEnabled.
     */
    private void onEnableConfirmed(DialogInterface dialog, int w) {
        // Turn on Quick Setting, and start IceBox service if need.
        IceBoxUtils.saveQsTileState(this, Tile.STATE_ACTIVE);
        IceBoxFileUtils.cancelNotification(this, 215);
        startMonitoringIfAllowed();
        // startMonitoringIfAllowed may already have closed this dialog through
        // dismissAppDisabledDialog. This call also closes it on the paths where that did not
        // happen, such as when storage is low or the app is background-restricted.
        dialog.dismiss();
    }
    /**
     * Unlike the external row, this row is never hidden. Negative counts, like 0 and counts above
     * 1, take the plural string.
     */
    private void updateInternalSummary(int numberOfFiles, long totalSize) {
        if (numberOfFiles == 1) {
            internalSummary.setText(String.format(getString(R.string.summary_file_deleted),
                    IceBoxUtils.formatSize(this, totalSize), numberOfFiles));
        } else {
            internalSummary.setText(String.format(getString(R.string.summary_file_deleted_mutiple),
                    IceBoxUtils.formatSize(this, totalSize), numberOfFiles));
        }
    }

    /**
     * invalidateOptionsMenu makes onPrepareOptionsMenu ask presenter.hasDeletedFiles again, so
     * Clear all is hidden or shown to match the list.
     */
    private void showNoDeletedFilesView() {
        deletedFilesScrollView.setVisibility(View.GONE);
        noDeletedFilesLayout.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    /**
     * notifyDataSetChanged rebinds the whole grid so it redraws with the new remaining count.
     */
    private void updateDeletedCount(int numberOfFiles) {
        deletedFilesAdapter.setRemainingCount(numberOfFiles);
        deletedFilesAdapter.notifyDataSetChanged();
    }

    private void showDeletedFiles(ArrayList<FileItem> files) {
        deletedFilesScrollView.setVisibility(View.VISIBLE);
        noDeletedFilesLayout.setVisibility(View.GONE);
        deletedFilesAdapter.setItems(files);
        invalidateOptionsMenu();
    }

    /**
     * Runs on the background thread started in startMonitoringIfAllowed(). Any exception from either
     * start call is caught and logged, so the thread always ends normally.
     */
    private void startIceBoxService() {
        try {
            IceBoxUtils.startInternalService(this);
            IceBoxUtils.startExternalServiceIfNeeded(this);
            DebugLog.info(TAG, " start IceBoxService");
        } catch (Exception e) {
            DebugLog.error(TAG, " Failed to start IceBoxService : "+e);
        }
    }

    /**
     * The notice screen is started first and then this activity finishes.
     */
    private void showNoticePermissionAndFinish() {
        PermissionUtils.showNoticePermissionActivity(this, getPackageName());
        finish();
    }

    /**
     * The early return keeps repeated resumes from stacking copies of this dialog. The dialog
     * cannot be cancelled by tapping outside or pressing back, so only Cancel or Go to settings
     * close it.
     */
    private void showSleepingAppsDialog() {
        if (sleepingAppsDialog != null && sleepingAppsDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.remove_in_sleeping_apps_list_title);
        View content = getLayoutInflater().inflate(R.layout.dialog_check_for_sleeping, null);
        TextView contentText = content.findViewById(R.id.txtContent);
        TextView subContentText = content.findViewById(R.id.txtSubContent);
        contentText.setText(String.format(getString(R.string.remove_in_sleeping_apps_list_content), getString(R.string.app_name)));
        subContentText.setText(getString(R.string.remove_in_sleeping_apps_list_sub_content));
        builder.setView(content);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, (dialog, w) -> dialog.dismiss());
        builder.setPositiveButton(R.string.go_to_settings, (dialog, w) -> openAppSettings(dialog, w));
        sleepingAppsDialog = builder.create();
        sleepingAppsDialog.show();
    }

    /**
     * Has no single-instance guard, so a new dialog is built on every menu tap. Only the positive
     * button reaches the presenter.
     */
    private void showClearAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.clear_all_dialog_title);
        builder.setMessage(R.string.dialog_message_delete_multi_files);
        builder.setNegativeButton(R.string.cancel, (dialog, w) -> dialog.dismiss());
        builder.setPositiveButton(R.string.clear_all, (dialog, w) -> onClearAllConfirmed(dialog, w));
        builder.show();
    }

    /**
     * Same single-instance guard as the sleeping-apps dialog. This method is reached both from
     * startMonitoringIfAllowed() and from tile-state preference changes.
     */
    private void showAppDisabledDialog() {
        if (appDisabledDialog != null && appDisabledDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(String.format(getString(R.string.dialog_and_notification_title_app_is_disabled), getString(R.string.app_name)))
                .setMessage(String.format(getString(R.string.dialog_and_notification_message_app_is_disabled), getString(R.string.app_name)))
                .setNegativeButton(R.string.cancel, (dialog, w) -> dialog.dismiss())
                .setPositiveButton(R.string.enable, (dialog, w) -> onEnableConfirmed(dialog, w));
        builder.setCancelable(false);
        appDisabledDialog = builder.create();
        appDisabledDialog.show();
    }

    /**
     * On the S os platform all trash is deleted through TrashResolver and pending jobs are
     * cancelled before the dialog is built, so its message describes data that is already gone.
     * Other platforms keep the trash, and their message includes the storage threshold label. Only
     * a Close button is offered, and the dialog keeps the builder's default cancelable setting.
     */
    private void showStorageExhaustedDialog() {
        if (storageExhaustedDialog != null && storageExhaustedDialog.isShowing()) {
            return;
        }
        if (IceBoxConstants.isSOsPlatform) {
            TrashResolver trashResolver = TrashResolver.getInstance(this);
            trashResolver.deleteAll();
            IceBoxFileUtils.cancelPendingJobs(this);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.storage_space_exhausted_dialog_title)
                .setMessage(IceBoxConstants.isSOsPlatform ?
                    String.format(getString(R.string.storage_space_exhausted_dialog_message_sos),getString(R.string.app_name)) :
                    String.format(getString(R.string.storage_space_exhausted_dialog_message), getString(R.string.app_name),
                            IceBoxUtils.getStorageThresholdLabel()))
                .setNegativeButton(R.string.close, (dialog, w) -> dialog.dismiss());
        storageExhaustedDialog = builder.create();
        storageExhaustedDialog.show();
    }

    /**
     * Moves the auto-delete value from the old key to the new key, but only when the old value
     * differs from the default. Example: if the old key is missing or holds the default, nothing
     * is written and the old key is left in place. If it holds any other value, that value is
     * copied to the new key and the old key is removed.
     */
    private void migrateAutoDeleteKey() {
        SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = defaultPreference.edit();
        String older_auto_delete_value = defaultPreference.getString(getString(R.string.older_auto_delete_key),
                getString(R.string.pref_default_value_auto_delete));
        DebugLog.info(TAG, " updateAutoDeleteKeyInKorea " + older_auto_delete_value);
        if (!older_auto_delete_value.equals(getString(R.string.pref_default_value_auto_delete))) {
            editor.putString(getString(R.string.auto_delete), older_auto_delete_value);
            editor.remove(getString(R.string.older_auto_delete_key));
            editor.apply();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each category tile opens CategoryActivity2 with its own first argument from 1 to 6 and a
     * second argument of 1. The storage rows pass 10, with 2 for internal and 3 for external.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both tips share the card behind this button, so one tap hides the card and reports
            // both tips as dismissed.
            case R.id.btn_clear:
                hideCanNotBackUpTip();
                hideEndOfServiceTip();
                break;
            case R.id.layout_image_type:
                startActivity(CategoryActivity2.newIntent(this,
                        1, 1));
                break;
            case R.id.layout_video_type:
                startActivity(CategoryActivity2.newIntent(this,
                        2, 1));
                break;
            case R.id.layout_audio_type:
                startActivity(CategoryActivity2.newIntent(this,
                        3, 1));
                break;
            case R.id.layout_document_type:
                startActivity(CategoryActivity2.newIntent(this,
                        4, 1));
                break;
            case R.id.layout_other_type:
                startActivity(CategoryActivity2.newIntent(this,
                        5, 1));
                break;
            case R.id.layout_installation_files_type:
                startActivity(CategoryActivity2.newIntent(this,
                        6, 1));
                break;
            case R.id.ll_internal:
                startActivity(CategoryActivity2.newIntent(this,
                        10, 2));
                break;
            case R.id.ll_external:
                // The external row opens only when getSdCardId returns non-null. Otherwise the tap
                // is just logged.
                String cardId = IceBoxUtils.getSdCardId(this);
                if (cardId != null) {
                    startActivity(CategoryActivity2.newIntent(this,
                            10, 3));
                } else {
                    DebugLog.info(TAG, "Not inserted sdcard");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The storage warning flag is restored first, before any early return, so it survives
        // recreation.
        if(savedInstanceState != null) abortShowWarning = savedInstanceState.getBoolean("isAbortShowWarning");
        // Unsupported models get a toast and close before any receiver or view is set up.
        // onDestroy checks the same constant.
        if (IceBoxConstants.IS_R_LAUNCHING_MODEL) {
            DebugLog.error(TAG, "IceBox doesn't support from R-launching model, so return.");
            Toast.makeText(this,String.format(getString(R.string.icebox_incompatible), getString(R.string.app_name)),Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (shouldShowNoticePermission()) {
            showNoticePermissionAndFinish();
        }
        // This registration is paired with unregisterReceiver in onDestroy, which skips it on the
        // unsupported models that return above. The two must stay matched, because unregistering
        // a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(incompatibleReceiver, new IntentFilter("com.android.samsung.icebox.ACTION_INCOMPATIBLE"));
        // The broadcast names an explicit receiver class in another package, so it goes to that
        // component alone.
        Intent intent = new Intent("com.android.samsung.icebox.ACTION_ICEBOX_OPENED");
        intent.setClassName("com.android.samsung.utilityagent", "com.android.samsung.utilityagent.app.presentation.service.AgentBroadcastReceiver");
        sendBroadcast(intent);
        IceBoxUtils.sendTipRemoveForPackage(this, getPackageName());
        IceBoxUtils.sendNewsRemoveBroadcast(this);
        // The views are set up before the presenter is created, so the view fields are already
        // assigned when any presenter callback posts work to them.
        setContentView(R.layout.app_bar_activity_home);
        setupViews();
        presenter = new HomePresenterImpl(this, this);
        fileChangeNotifier = FileChangeNotifier.getInstance(getApplicationContext());

        IceBoxFileUtils.scheduleJob(this, 0);
        SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(this);
        // Only logs each job id's history string, stored in the default preferences under the id
        // written as a string. An empty string means that job has no history.
        for (int jobID : IceBoxConstants.JobIds.jobIds) {
            String history = defaultPreference.getString(String.valueOf(jobID), "");
            if (!history.isEmpty()) {
                DebugLog.info(TAG, "JobID = " + jobID + ": " + history);
            } else {
                DebugLog.info(TAG, "JobID = " + jobID + " does not have history");
            }
        }
        // The presenter is initialized first. Then the old auto-delete key is migrated, and only
        // after that does the presenter decide whether to show either tip.
        presenter.initialize();
        migrateAutoDeleteKey();
        presenter.showCanNotBackUpTipIfNeeded();
        presenter.showEndOfServiceTipIfNeeded();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home_activity, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!IceBoxConstants.IS_R_LAUNCHING_MODEL) {
            unregisterReceiver(incompatibleReceiver);
        }
        // On unsupported models onCreate returns before setupViews, so the adapter can still be
        // null here.
        if (deletedFilesAdapter != null) {
            deletedFilesAdapter.releaseThumbnail();
        }
    }

    /**
     * super's result is returned for every item, including the ones handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_search_home:
                AppStateHolder.getInstance().logEvent(R.string.screen_FileGuardian_Page, R.string.event_Search, 0);
                startActivity(SearchActivity.createIntent(this,
                        10, 1));
                break;
            case R.id.action_clear_all:
                showClearAllDialog();
                break;
            case R.id.action_about:
                AboutActivity.start(this, getPackageName());
                break;
            case R.id.action_setting:
                Intent settingsIntent = new Intent(this, SettingActivity.class);
                // SINGLE_TOP with CLEAR_TOP brings an existing settings screen to the top of its
                // task instead of stacking a new one.
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingsIntent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fileChangeNotifier != null) {
            fileChangeNotifier.removeListener(this);
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        dismissProcessing();
        IceBoxUtils.sendNewsRemoveBroadcast(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clear all is shown only when the presenter reports deleted files. invalidateOptionsMenu
        // runs this again whenever the list view switches.
        if (presenter.hasDeletedFiles()) {
            menu.findItem(R.id.action_clear_all).setVisible(true);
        } else {
            menu.findItem(R.id.action_clear_all).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 matches both requests made in requestStoragePermissions. An empty
            // grantResults array, which the system passes when the request is interrupted, closes
            // the screen. Otherwise all permissions are checked again directly rather than read
            // from grantResults, and on success the presenter is left to start in onResume.
            case 1:
                if (grantResults.length > 0) {
                    if (!PermissionUtils.hasAllPermissions(this, IceBoxConstants.PERMISSIONS)) {
                        finish();
                    } else {
                        DebugLog.info(TAG, "Permission is granted (3)=> presenter will be started in onResume");
                    }
                } else {
                    DebugLog.error(TAG, " grantResults size is 0 => finish");
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fileChangeNotifier.addListener(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // When settingsOpened is set, the check goes through requestStoragePermissions and the
        // flag is cleared, so the next resume takes the plain check below.
        if (settingsOpened) {
            requestStoragePermissions();
            settingsOpened = false;
        } else {
            if (PermissionUtils.hasAllPermissions(this, IceBoxConstants.PERMISSIONS)) {
                DebugLog.info(TAG, "Permission is granted (1)=> start presenter");
                presenter.start();
            } else {
                requestStoragePermissions();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isAbortShowWarning", abortShowWarning);
    }

    /**
     * This listener is registered only between onResume and onPause, so it keeps the disabled
     * dialog in step with the tile while the screen is visible. It never starts services itself.
     * That happens through startMonitoringIfAllowed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("qs_tile_state".equals(key)) {
            if (IceBoxUtils.isQsTileEnabled(this)) {
                dismissAppDisabledDialog();
            } else {
                showAppDisabledDialog();
            }
        }
    }

    /**
     * The presenter passes totalSize first, but updateExternalSummary takes numberOfFiles first,
     * so the arguments are swapped on purpose when the update is posted.
     */
    @Override
    public void showExternalStorageSummary(long totalSize, int numberOfFiles) {
        DebugLog.info(TAG, " totalSize: " +totalSize+ ", numberOfFiles: "+numberOfFiles);
        runOnUiThread(() -> updateExternalSummary(numberOfFiles, totalSize));
    }

    /**
     * As with the external summary, the argument order is swapped for updateInternalSummary.
     */
    @Override
    public void showInternalStorageSummary(long totalSize, int numberOfFiles) {
        DebugLog.info(TAG, " totalSize: " +totalSize+ ", numberOfFiles: "+numberOfFiles);
        runOnUiThread(() -> updateInternalSummary(numberOfFiles, totalSize));
    }
}
