/*
 * Base screen for lists of deleted files. It keeps the current sort field and order and switches
 * between normal and selection mode by hiding or showing the action bar, a selection bar and the
 * adapter's selection state. It also shows the delete, restore, sort and name-conflict dialogs.
 * Confirmed dialogs hand the real work to subclass hooks: deleteSelectedFiles,
 * restoreSelectedFiles and applySortSettings, plus onFileDetailChanged when the detail screen
 * returns RESULT_OK for request code 1. The public mode and empty-view methods post their work
 * with runOnUiThread. The sort dialog edits only the pending fields, which are copied to sortField
 * and sortOrder when Sort is pressed.
 */
package com.android.samsung.icebox.app.presentation.filelist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.SeslRecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.BaseDialogActivity;
import com.android.samsung.icebox.app.presentation.DeletedFileAdapter;
import com.android.samsung.icebox.app.presentation.file_detail.FileDetailActivity;
import com.android.samsung.icebox.model.FileItem;
import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.utilityapp.common.DebugLog;

public abstract class BaseFileListActivity extends BaseDialogActivity {

    /**
     * Holds one of "display_name", "file_size" or "deleted_timestamp", and sortOrder holds "ASC"
     * or "DESC". Both must be non-null before showSortDialog runs, because it switches on them and
     * calls equals on them.
     */
    protected String sortField;
    protected String sortOrder;

    /**
     * The adapter and the three views may be null; the mode and empty-view helpers check each one
     * before touching it.
     */
    protected DeletedFileAdapter adapter;

    protected LinearLayout emptyView;
    protected SeslRecyclerView fileList;
    protected LinearLayout selectionBar;

    /**
     * Each confirm call replaces the stored dialog with the one it just created.
     */
    protected AlertDialog deleteDialog;
    protected AlertDialog restoreDialog;

    /**
     * The choices made in an open sort dialog. They are seeded from the current settings when the
     * dialog opens and copied back only in onSortConfirmed.
     */
    protected String pendingSortField;
    protected String pendingSortOrder;

    public String getSortField() {
        return sortField;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Each of Skip, Replace and Rename passes the file and the state of the apply-all checkbox to
     * the listener, then dismisses the dialog.
     */
    public void showRestoreDuplicateFilenameWarning(FileItem file, BaseFileListPresenter.FileConflictListener listener) {
        DebugLog.debug("Icebox", " showRestoreDuplicateFilenameWarning: " + file.getOriginalPath());
        AlertDialog.Builder conflicFileDialog = new AlertDialog.Builder(this
                , R.style.AlertDialogCustom);
        conflicFileDialog.setTitle(R.string.dialog_title_file_name_in_use);
        String message = String.format(getString(R.string.dialog_message_file_name_in_use)
                , file.getTitle());
        conflicFileDialog.setMessage(message);

        View dialogView = getLayoutInflater()
                .inflate(R.layout.dialog_file_name_used, null);
        CheckBox applyAllCheckBox = dialogView.findViewById(R.id.cb_apply_all);
        conflicFileDialog.setView(dialogView);

        conflicFileDialog.setNegativeButton(R.string.skip, (dialog, which) -> {
            listener.onSkip(file, applyAllCheckBox.isChecked());
            dialog.dismiss();
        });
        conflicFileDialog.setNeutralButton(R.string.replace, ((dialog, which) -> {
            listener.onReplace(file, applyAllCheckBox.isChecked());
            dialog.dismiss();
        }));
        conflicFileDialog.setPositiveButton(R.string.rename, (dialog, which) -> {
            listener.onRename(file, applyAllCheckBox.isChecked());
            dialog.dismiss();
        });
        // Not cancelable, so back or an outside touch cannot close the dialog without one of the
        // three answers reaching the listener.
        conflicFileDialog.setCancelable(false);
        conflicFileDialog.create()
                .show();
    }

    /**
     * Called only after the user confirms the restore dialog, once that dialog has been dismissed.
     */
    protected abstract void restoreSelectedFiles();

    /**
     * Dismisses the dialog first, then starts the subclass deletion.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();

        deleteSelectedFiles();
    }

    protected abstract void deleteSelectedFiles();

    /**
     * notifyDataSetChanged redraws every row so that each row picks up the new selection mode;
     * applyNormalMode reverses each step.
     */
    private void applySelectionMode() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar !=null){
            actionBar.hide();
        }
        if (selectionBar != null) {
            selectionBar.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.setSelectionMode(true);
            adapter.notifyDataSetChanged();
        }
    }

    private void applyNormalMode() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        if (selectionBar != null) {
            selectionBar.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setSelectionMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only when both views exist. Nothing in this class makes the list visible again.
     */
    private void showEmptyView() {
        if (fileList != null && emptyView != null) {
            fileList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses request code 1, which onActivityResult maps to onFileDetailChanged. The result goes to
     * the activity that was passed in, so it reaches this class's handler only when that activity
     * is this one.
     */
    protected void openFileDetail(Activity activity, FileItem fileItem) {
        DebugLog.debug("Icebox", "fileIcebox = " + fileItem.getOriginalPath());

        Intent intent = FileDetailActivity.createIntent(activity, fileItem);
        activity.startActivityForResult(intent, 1);
    }

    public void showSelectionMode() {
        DebugLog.info("Icebox", " Show selection mode");
        runOnUiThread(() -> {
            applySelectionMode();
        });
    }

    /**
     * The cast needs the app bar to sit in a CoordinatorLayout, or a ClassCastException is thrown.
     * If the params have no behavior, one is created, so the drag callback always has a place to
     * live. Dragging is then allowed only while isAppBarLocked returns false.
     */
    protected void lockAppBarScroll(AppBarLayout appBarLayout) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior == null) {
            behavior = new AppBarLayout.Behavior();
            params.setBehavior(behavior);
        }
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return !isAppBarLocked();
            }
        });
    }

    /**
     * Default: never locked. Subclasses override this to stop the app bar from being dragged.
     */
    protected boolean isAppBarLocked() {
        return false;
    }

    public void showNormalMode() {
        DebugLog.info("Icebox", " showNormalMode");
        runOnUiThread(() -> {
            applyNormalMode();
        });
    }

    /**
     * A count of zero shows nothing. A count above 1 formats it into the plural title, for example
     * 3 into the multi-file title. Any other count, including a negative one, uses the single-file
     * strings.
     */
    public void showDeleteConfirmDialog(int numSelectedFiles) {
        DebugLog.info("Icebox", "numSelectedFiles = " + numSelectedFiles);
        if (numSelectedFiles == 0) {
            return;
        }

        AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        if (numSelectedFiles > 1) {
            String deleteMultiFilesMessage = String.format(getString(R.string.dialog_title_delete_multi_files), numSelectedFiles);
            deleteDialogBuilder.setTitle(deleteMultiFilesMessage);
            deleteDialogBuilder.setMessage(R.string.dialog_message_delete_multi_files);
        } else {
            deleteDialogBuilder.setTitle(R.string.dialog_title_delete_one_file);
            deleteDialogBuilder.setMessage(R.string.dialog_message_delete_one_file);
        }
        deleteDialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        // Delete first dismisses the dialog, then calls deleteSelectedFiles through
        // onDeleteConfirmed.
        deleteDialogBuilder.setPositiveButton(R.string.delete, (dialog, which) -> onDeleteConfirmed(dialog, which));
        deleteDialog = deleteDialogBuilder.create();
        deleteDialog.show();
    }

    /**
     * Same count rules as the delete dialog; confirming leads to restoreSelectedFiles.
     */
    public void showRestoreConfirmDialog(int numSelectedFiles) {
        DebugLog.info("Icebox", "numSelectedFiles = " + numSelectedFiles);
        if (numSelectedFiles == 0) {
            return;
        }

        AlertDialog.Builder restoreDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        if (numSelectedFiles > 1) {
            String restoreMultiFilesMessage = String.format(getString(R.string.dialog_title_restore_multi_files), numSelectedFiles);
            restoreDialogBuilder.setTitle(restoreMultiFilesMessage);
            restoreDialogBuilder.setMessage(R.string.dialog_message_restore_multi_files);
        } else {
            restoreDialogBuilder.setTitle(R.string.dialog_title_restore_one_file);
            restoreDialogBuilder.setMessage(R.string.dialog_message_restore_one_file);
        }
        restoreDialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        restoreDialogBuilder.setPositiveButton(R.string.restore, (dialog, which) -> onRestoreConfirmed(dialog, which));
        restoreDialog = restoreDialogBuilder.create();
        restoreDialog.show();
    }

    private void onRestoreConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        restoreSelectedFiles();
    }

    /**
     * Logs at error level, then posts showEmptyView to the UI thread.
     */
    public void showNoDeletedFiles() {
        DebugLog.error("Icebox", " No deleted files");
        runOnUiThread(() -> {
            showEmptyView();
        });
    }

    public void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.sort_by);

        // Seeding the pending values means a group the user never touches keeps its half of the
        // current setting.
        pendingSortField = sortField;
        pendingSortOrder = sortOrder;

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_sort_by, null);
        builder.setView(dialogView);

        builder.setPositiveButton(R.string.sort, (dialog, which) ->
                onSortConfirmed(dialog, which));

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

        AlertDialog sortDialog = builder.create();

        RadioGroup sortFieldRadioGroup = dialogView.findViewById(R.id.rg_sort_field);
        // An unknown value leaves the group with nothing checked.
        switch (sortField) {
            case "display_name":
                sortFieldRadioGroup.check(R.id.rb_sort_name);
                break;

            case "file_size":
                sortFieldRadioGroup.check(R.id.rb_sort_size);
                break;

            case "deleted_timestamp":
                sortFieldRadioGroup.check(R.id.rb_sort_deleted_time);
                break;

            default:
                break;
        }
        // The listener is attached after the initial check(), so the pre-selection does not fire
        // onSortFieldChanged.
        sortFieldRadioGroup.setOnCheckedChangeListener(
                (radioGroup, i) -> onSortFieldChanged(sortDialog, radioGroup, i));

        RadioGroup sortOrderRadioGroup = dialogView.findViewById(R.id.rg_sort_order);
        switch (sortOrder) {
            case "ASC":
                sortOrderRadioGroup.check(R.id.rb_order_ascending);
                break;

            case "DESC":
                sortOrderRadioGroup.check(R.id.rb_order_descending);
                break;

            default:
                break;
        }
        sortOrderRadioGroup.setOnCheckedChangeListener(
                (radioGroup, i) -> onSortOrderChanged(sortDialog, radioGroup, i));

        // The positive button is fetched after show(), because AlertDialog creates its buttons
        // only then. It starts disabled until the choice differs from the current settings.
        sortDialog.show();

        Button button = sortDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setEnabled(false);
    }

    /**
     * Maps the checked button to a field key; an unknown id leaves the pending field as it was.
     * Sort is enabled only when the pending pair differs from the current one. For example, with
     * display_name/ASC current, picking size enables it and picking name again disables it.
     */
    private void onSortFieldChanged(
            AlertDialog dialog, RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_sort_name:
                pendingSortField = "display_name";
                break;

            case R.id.rb_sort_size:
                pendingSortField = "file_size";
                break;

            case R.id.rb_sort_deleted_time:
                pendingSortField = "deleted_timestamp";
                break;

            default:
                break;
        }

        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (button != null) {
            if (sortField.equals(pendingSortField) && sortOrder.equals(pendingSortOrder)) {
                button.setEnabled(false);
            } else {
                button.setEnabled(true);
            }
        }
    }

    /**
     * The order counterpart of onSortFieldChanged, with the same rule for enabling the Sort
     * button.
     */
    private void onSortOrderChanged(
            AlertDialog dialog, RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_order_ascending:
                pendingSortOrder = "ASC";
                break;

            case R.id.rb_order_descending:
                pendingSortOrder = "DESC";
                break;

            default:
                break;
        }

        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (button != null) {
            if (sortField.equals(pendingSortField) && sortOrder.equals(pendingSortOrder)) {
                button.setEnabled(false);
            } else {
                button.setEnabled(true);
            }
        }
    }

    /**
     * Copies the pending choices into the current fields before applySortSettings runs, so the
     * subclass sees the new values through getSortField and getSortOrder.
     */
    private void onSortConfirmed(DialogInterface dialog, int which) {
        if (!sortField.equals(pendingSortField)) {
            sortField = pendingSortField;
        }
        if (!sortOrder.equals(pendingSortOrder)) {
            sortOrder = pendingSortOrder;
        }
        applySortSettings();

        dialog.dismiss();
    }

    protected abstract void applySortSettings();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DebugLog.debug("Icebox", "requestCode = " + requestCode + ", resultCode = " + resultCode);

        // Only request code 1 with RESULT_OK reaches onFileDetailChanged; a cancelled result or
        // any other code is ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    onFileDetailChanged();
                }
                break;

        }
    }

    protected abstract void onFileDetailChanged();
}
