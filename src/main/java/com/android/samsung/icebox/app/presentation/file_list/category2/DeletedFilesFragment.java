/*
 * Displays the deleted files of one type and storage as a list or a four-column grid, sends the
 * user's actions to a presenter and draws what the presenter reports back. loadFiles builds a
 * DeletedFilesPresenter from the fragment arguments and starts it. The presenter answers through
 * the FileListView methods, several of which post to the UI thread before switching between the
 * loading, empty and list views. Menu actions from the host activity and check events from the
 * adapter go to the presenter, and mode and count changes go back to the host through Listener.
 * The binding, adapter and presenter are built once and kept when the view is rebuilt, and
 * selection state is saved with the instance state and reapplied on the next load.
 */
package com.android.samsung.icebox.app.presentation.file_list.category2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.BaseDialogActivity;
import com.android.samsung.icebox.app.presentation.DeletedFileAdapter;
import com.android.samsung.icebox.app.presentation.DragSelectTouchListener;
import com.android.samsung.icebox.app.presentation.filelist.BaseFileListActivity;
import com.android.samsung.icebox.app.presentation.filelist.BaseFileListPresenter;
import com.android.samsung.icebox.app.presentation.file_list.search.SearchActivity;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.databinding.DeletedFilesListBinding;
import com.samsung.android.utilityapp.common.DebugLog;

import java.util.ArrayList;

public class DeletedFilesFragment extends Fragment implements FileListView, DeletedFileAdapter.OnItemCheckListener,
        DeletedFileAdapter.OnDetailsClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Host callback set through setListener. Some paths check it for null and others do not.
     */
    private Listener listener;
    /**
     * Stays null until loadFiles accepts the arguments, and is reused on every later loadFiles
     * call.
     */
    private DeletedFilesPresenter presenter;
    /**
     * Kept when the view is destroyed, so onCreateView returns the same root instead of inflating
     * again.
     */
    private DeletedFilesListBinding binding;
    private DeletedFileAdapter adapter;
    /**
     * Read from the arguments in loadFiles and passed, together with storageType, to
     * SearchActivity. Both stay 0 until loadFiles has read them.
     */
    private int fileType;
    private int storageType;
    /**
     * Both fields are restored in onCreate and consumed by showFiles. showFiles clears
     * selectedPositions so that later loads do not select the same items again.
     */
    private boolean selectionMode;
    private int[] selectedPositions;
    private SharedPreferences preferences;
    /**
     * Both dialogs are kept in fields only so that onStart and onDestroyView can dismiss one that
     * is still showing.
     */
    private AlertDialog deleteDialog;
    private AlertDialog restoreDialog;
    /**
     * Created in onAttach and used by onSearchClicked. It stays null before the fragment is first
     * attached.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    public DeletedFilesFragment() {
        // Logs the instance identity so that log lines from separate fragment instances can be
        // told apart.
        DebugLog.info("Icebox", this.toString());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void showProcessing() {
        // A null activity means the fragment is detached, and the report is dropped because there
        // is no UI to update.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                showLoadingView();
            });
        }
    }

    /**
     * The listener must be set before the presenter reports. This method and onDetailsClick call it
     * without a null check.
     */
    @Override
    public void onFilesChanged() {
        listener.onFilesChanged();
    }

    @Override
    public void showRestoring() {
        // The host must be a CategoryActivity2 for this cast to succeed. The progress display
        // belongs to the activity, not the fragment.
        BaseDialogActivity activity = (CategoryActivity2) getActivity();
        if (activity != null) {
            activity.showRestoring();
        } else {
            DebugLog.error("Icebox", " Activity is null");
        }
    }

    /**
     * Unlike showProcessing, this touches the view directly, so the caller must already be on the
     * UI thread.
     */
    @Override
    public void dismissProcessing() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDetailsClick(FileItem fileItem) {
        DebugLog.debug("Icebox", "fileIcebox = " + fileItem.getOriginalPath());
        listener.showFileDetail(fileItem);
    }

    @Override
    public void showRestoreDuplicateFilenameWarning(FileItem fileItem,
                                            BaseFileListPresenter.FileConflictListener conflictListener) {
        // Unlike showProcessing, this method builds and shows the dialog directly, so the
        // presenter must call it on the UI thread.
        DebugLog.debug("Icebox", " showRestoreDuplicateFilenameWarning: "
                + fileItem.getOriginalPath());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                R.style.AlertDialogCustom);
        builder.setTitle(R.string.dialog_title_file_name_in_use);
        builder.setMessage(String.format(
                getString(R.string.dialog_message_file_name_in_use),
                fileItem.getTitle()));
        // The inflated layout adds an apply-all checkbox. Each button passes its checked state so
        // that the presenter can reuse the choice for later conflicts.
        View view = getLayoutInflater().inflate(
                R.layout.dialog_file_name_used, null);
        CheckBox cbApplyAll = view.findViewById(R.id.cb_apply_all);
        builder.setView(view);
        builder.setNeutralButton(R.string.replace, (dialog, which) -> {
            conflictListener.onReplace(fileItem, cbApplyAll.isChecked());
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.skip, (dialog, which) -> {
            conflictListener.onSkip(fileItem, cbApplyAll.isChecked());
            dialog.dismiss();
        });
        builder.setPositiveButton(R.string.rename, (dialog, which) -> {
            conflictListener.onRename(fileItem, cbApplyAll.isChecked());
            dialog.dismiss();
        });
        // Back and outside taps are disabled, so the user must pick Replace, Skip or Rename and
        // the presenter always receives exactly one answer. The dialog is not kept in a field, so
        // onStart does not dismiss it.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void setSelectAllChecked(boolean isSelectAll) {
        DebugLog.debug("Icebox", " Show selectAll: " + isSelectAll);
        // Unlike onFilesChanged, the listener is null-checked here, and the call is made on the
        // caller's thread.
        if (listener != null) {
            listener.showSelectAll(isSelectAll);
        }
    }

    @Override
    public void updateSelectionSummary(int numSelectedItem, long totalSelectedFileSize) {
        DebugLog.debug("Icebox", " updateSelectedFilesNumber: " + numSelectedItem);
        if (listener != null) {
            listener.updateSelectedFilesNumber(numSelectedItem, totalSelectedFileSize);
        }
    }

    @Override
    public void addItemToTop() {
        // Posts addAnItemToListTop to the UI thread, because the adapter may only be changed
        // there.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                addAnItemToListTop();
            });
        } else {
            DebugLog.error("Icebox", " Activity is null => Ignore addAnItemToListTop");
        }
    }

    @Override
    public void onFilesLoaded(ArrayList<FileItem> filesList) {
        // The activity is captured here and passed to showFiles, so that the lambda refreshes the
        // options menu of this same activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                showFiles(filesList, activity);
            });
        }
    }

    /**
     * Also called by showFiles when it restores a saved selection.
     */
    public void onEditMenuClicked() {
        presenter.onMenuEditItemPressed();
    }

    @Override
    public void showNoDeletedFiles() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                showEmptyView(activity);
            });
        }
    }

    @Override
    public void onCheckChanged(int position, boolean isSelected) {
        DebugLog.debug("Icebox", " onItemSelectionUpdate: position = " + position
                + ", selected = " + isSelected);
        presenter.onItemSelectionUpdate(position, isSelected);
    }

    @Override
    public void updateFileSelection(ArrayList<FileItem> filesList) {
        DebugLog.debug("Icebox", " Update files selection state");
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                updateSelectionState(filesList);
            });
        }
    }

    @Override
    public void showSelectionMode() {
        DebugLog.debug("Icebox", " Show selection mode");
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                enterSelectionMode();
            });
        }
    }

    @Override
    public void showNormalMode() {
        DebugLog.debug("Icebox", " Show normal mode");
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                exitSelectionMode();
            });
        }
    }

    @Override
    public void dismissDeleting() {
        BaseDialogActivity activity = (CategoryActivity2) getActivity();
        if (activity != null) {
            activity.dismissDeleting();
        } else {
            DebugLog.error("Icebox", " Activity is null");
        }
    }

    @Override
    public void dismissRestoring() {
        BaseDialogActivity activity = (CategoryActivity2) getActivity();
        if (activity != null) {
            activity.dismissRestoring();
        } else {
            DebugLog.error("Icebox", " Activity is null");
        }
    }

    /**
     * The launch is skipped only if onAttach has not run yet. The result arrives in
     * handleActivityResult.
     */
    public void onSearchClicked() {
        if (activityResultLauncher != null) {
            activityResultLauncher.launch(SearchActivity.createIntent(getContext(), fileType, storageType));
        }
    }

    @Override
    public void showDeleting() {
        BaseDialogActivity activity = (CategoryActivity2) getActivity();
        if (activity != null) {
            activity.showDeleting();
        } else {
            DebugLog.error("Icebox", " Activity is null");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityResultLauncher =
                this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    handleActivityResult(result);
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys match those written in onSaveInstanceState. The values wait in the fields until
        // showFiles has items to select.
        if (savedInstanceState != null) {
            selectionMode = savedInstanceState.getBoolean("key_selection_mode", false);
            selectedPositions = savedInstanceState.getIntArray("key_selected_list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DebugLog.info("Icebox", "onCreateView: " + this);
        // Read on every view creation, including when the binding is reused, because onStart and
        // onDestroyView register the listener on this object.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Only the first call builds the binding, adapter and layout and starts loading. Later
        // calls return the retained root as it is.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_storage, container, false);
            adapter = new DeletedFileAdapter(getContext(), new ArrayList<>());
            // A missing preference gives 0, which means a linear list. Any other value, for
            // example 1, gives a GridLayoutManager with 4 columns. changeListViewLayout makes the
            // same choice.
            int layoutType = preferences.getInt("key_listview_layout_type", 0);
            if (layoutType == 0) {
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter.setGridMode(false);
            } else {
                binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                adapter.setGridMode(true);
            }
            adapter.setItemCheckListener(this);
            adapter.setDetailsListener(this);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.d3(true);
            binding.recyclerView.g3(true);
            // When the adapter reports a selection gesture, startDragSelection runs. The
            // DragSelectTouchListener below is built around the same adapter and RecyclerView.
            adapter.setSelectionListener(() -> {
                startDragSelection();
            });
            binding.recyclerView.j3(new DragSelectTouchListener(adapter, binding.recyclerView));
            // loadFiles runs only here on first creation. After that, onSdcardMounted and the
            // search result trigger reloads.
            loadFiles();
        }
        return binding.getRoot();
    }

    /**
     * The presenter, adapter and preference listener are released here rather than in
     * onDestroyView, because they live as long as the retained binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.info("Icebox", "onDestroy");
        if (presenter != null) {
            // Skipped when the presenter was never created because the arguments were rejected.
            presenter.refreshList();
        }
        if (adapter != null) {
            adapter.releaseThumbnail();
        }
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Kept while the view is gone, so the retained binding follows layout changes; removed in
        // onDestroy.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Dialogs hold the activity window, so any that are still showing are closed together with
        // the view.
        if (restoreDialog != null && restoreDialog.isShowing()) {
            restoreDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Without a presenter nothing is saved, and a restore then leaves selectionMode false and
        // selectedPositions null. The fields are also updated so that a retained instance keeps
        // the same values.
        if (presenter != null) {
            selectionMode = presenter.isSelectionMode();
            outState.putBoolean("key_selection_mode", selectionMode);
            selectedPositions = presenter.getSelectedPositions();
            outState.putIntArray("key_selected_list", selectedPositions);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A page whose view was never built loads when it is built.
     */
    protected void onSdcardMounted() {
        if (binding != null) {
            // Reloads through loadFiles. If a presenter already exists, loadFiles only calls start
            // on it again.
            loadFiles();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        DebugLog.debug("Icebox", key);
        // Only the layout-type key is handled. Every other key is logged and ignored.
        switch (key) {
            case "key_listview_layout_type":
                updateListViewLayout(sharedPreferences.getInt(key, 0));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLog.debug("Icebox", "");
        // Dialogs left open from before the stop are closed when the fragment becomes visible
        // again.
        preferences.registerOnSharedPreferenceChangeListener(this);
        if (restoreDialog != null && restoreDialog.isShowing()) {
            restoreDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    public void onBackPressed() {
        DebugLog.debug("Icebox", " onBackPressed");
        // The presenter must exist, so a fragment whose arguments were rejected cannot receive
        // this call.
        presenter.exitSelectionMode();
    }

    public void onDeleteMenuClicked() {
        // The dialog methods return early when no items are selected, so an empty selection shows
        // nothing.
        showDeleteDialog();
    }

    public void onRestoreMenuClicked() {
        showRestoreDialog();
    }

    // For onSelectAll event
    public void selectAll(boolean isSelectAll) {
        DebugLog.debug("Icebox", " onSelectAll" + isSelectAll);
        presenter.onSelectAll(isSelectAll);
    }

    public boolean isEmptyViewVisible() {
        // Shows the state last set by showEmptyView (visible) or by showFiles and showLoadingView
        // (gone).
        return binding.emptyLayout.getVisibility() == View.VISIBLE;
    }

    public void onSortChanged(String sortBy, String sortOrder) {
        // Before the first successful load there is no presenter, so the sort change is ignored.
        // loadFiles then reads the sort directly from the host activity.
        if (presenter != null) {
            presenter.sortFiles(sortBy, sortOrder);
        }
    }

    public void onDataUpdated() {
        DebugLog.debug("Icebox", "onDataUpdated");
        if (presenter != null) {
            presenter.onDataUpdated();
        }
    }

    public void onNewFileDeleted(FileItem fileItem) {
        // A null item is logged and nothing else happens. Without a presenter the item is not
        // passed on, and the next successful loadFiles queries the full list anyway.
        if (fileItem != null) {
            DebugLog.debug("Icebox", "onNewFileDeleted: " + fileItem.getOriginalPath());
            if (presenter != null) {
                presenter.onNewDeletedFile(fileItem);
            } else {
                DebugLog.warning("Icebox",
                        "mStoragePresenter is null => Don't need update new deleted file"
                                + " > Deleted files will be queried later");
            }
        } else {
            DebugLog.error("Icebox", "File is null");
        }
    }

    private void addAnItemToListTop() {
        DebugLog.debug("Icebox", " addAnItemToListTop");
        adapter.addItemToTop();
    }

    private void showDeleteDialog() {
        // The count decides both whether a dialog appears and which strings it uses. For example,
        // 0 returns at once, 1 uses the single-file title and message, and 3 puts 3 into the
        // multi-file title.
        int numItemSelected = presenter.getSelectedCount();
        DebugLog.info("Icebox", "numSelectedFiles = " + numItemSelected);
        if (numItemSelected == 0) {
            return;
        }
        CategoryActivity2 activity = (CategoryActivity2) getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                    R.style.AlertDialogCustom);
            if (numItemSelected > 1) {
                builder.setTitle(String.format(
                        getString(R.string.dialog_title_delete_multi_files),
                        numItemSelected));
                builder.setMessage(R.string.dialog_message_delete_multi_files);
            } else {
                builder.setTitle(R.string.dialog_title_delete_one_file);
                builder.setMessage(R.string.dialog_message_delete_one_file);
            }
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });
            // Deletion starts only from this button, through onDeleteConfirmed. Cancel just closes
            // the dialog.
            builder.setPositiveButton(R.string.delete, (dialog, which) -> {
                onDeleteConfirmed(dialog, which);
            });
            // Stored so that onStart and onDestroyView can dismiss it.
            deleteDialog = builder.create();
            deleteDialog.show();
        } else {
            DebugLog.error("Icebox", " Activity is null");
        }
    }

    private void showRestoreDialog() {
        int numItemSelected = presenter.getSelectedCount();
        DebugLog.info("Icebox", "numSelectedFiles = " + numItemSelected);
        if (numItemSelected == 0) {
            return;
        }
        CategoryActivity2 activity = (CategoryActivity2) getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
            if (numItemSelected > 1) {
                builder.setTitle(String.format(
                        getString(R.string.dialog_title_restore_multi_files), numItemSelected));
                builder.setMessage(R.string.dialog_message_restore_multi_files);
            } else {
                builder.setTitle(R.string.dialog_title_restore_one_file);
                builder.setMessage(R.string.dialog_message_restore_one_file);
            }
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });
            // Restoring starts only from this button. Duplicate names found while restoring come
            // back through showRestoreDuplicateFilenameWarning.
            builder.setPositiveButton(R.string.restore, (dialog, which) -> {
                onRestoreConfirmed(dialog, which);
            });
            restoreDialog = builder.create();
            restoreDialog.show();
        } else {
            DebugLog.error("Icebox", " Activity is null");
        }
    }

    private void changeListViewLayout(int layoutType) {
        // Called through updateListViewLayout when the layout preference changes. Type 0 gives a
        // list and any other value gives a 4-column grid.
        DebugLog.debug("Icebox", " changeListViewLayoutType: " + layoutType);
        if (layoutType == 0) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.setGridMode(false);
        } else {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            adapter.setGridMode(true);
        }
        // The same adapter is set again after the layout manager is replaced, so that items are
        // laid out anew with views made for the new grid or list mode.
        binding.recyclerView.setAdapter(adapter);
    }

    private void handleActivityResult(ActivityResult result) {
        // Any result other than RESULT_OK, including a cancelled search, leaves the list
        // unchanged. An OK result restarts the presenter to reload the list.
        if (result.getResultCode() == Activity.RESULT_OK) {
            presenter.start();
        }
    }

    private void startDragSelection() {
        // Runs only when the adapter's selection listener fires, as set up in onCreateView.
        binding.recyclerView.l3();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // The dialog is closed before the presenter starts, so the progress shown by showDeleting
        // is not covered by it.
        dialog.dismiss();
        presenter.deleteFiles();
    }

    private void showFiles(ArrayList<FileItem> filesList, Activity activity) {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        // The saved selection is applied only after the items are set, because the positions refer
        // to entries in this list.
        adapter.setItems(filesList);
        if (selectionMode && selectedPositions != null) {
            presenter.onMenuEditItemPressed();
            presenter.selectItems(selectedPositions);
            selectedPositions = null;
        }
        // Refreshes the options menu so the host can rebuild it now that the list has content.
        activity.invalidateOptionsMenu();
    }

    private void showEmptyView(Activity activity) {
        // The same options menu refresh as in showFiles, so the host can change its menu when the
        // list is empty.
        binding.emptyMessageText.setText(R.string.no_deleted_files);
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        activity.invalidateOptionsMenu();
    }

    private void exitSelectionMode() {
        if (listener != null) {
            listener.showNormalMode();
        }
        // The listener is told first so the host changes its toolbar. The full notify then redraws
        // every row, since every row shows or hides its selection state.
        adapter.setSelectionMode(false);
        adapter.notifyDataSetChanged();
    }

    private void showLoadingView() {
        // Each of the three views, the progress bar, empty layout and list, is switched here, so
        // exactly one of them is visible after this runs.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    private void updateListViewLayout(int newLayoutType) {
        Activity activity = getActivity();
        if (activity != null) {
            // runOnUiThread runs the change at once when already on the UI thread and posts it
            // otherwise. If the fragment is detached, the change is dropped.
            activity.runOnUiThread(() -> {
                changeListViewLayout(newLayoutType);
            });
        }
    }

    private void onRestoreConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The restore dialog is closed first, in the same way as onDeleteConfirmed, and then the
        // presenter restores the selected items.
        presenter.restoreFiles();
    }

    private void enterSelectionMode() {
        // Mirrors exitSelectionMode: the host is told first, then the adapter's flag changes and
        // every row is redrawn.
        if (listener != null) {
            listener.showSelectionMode();
        }
        adapter.setSelectionMode(true);
        adapter.notifyDataSetChanged();
    }

    // Creates the presenter from the fragment arguments on first call, then starts loading
    private void loadFiles() {
        DebugLog.debug("Icebox", "");
        if (presenter == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                this.fileType = arguments.getInt("key_type", -1);
                this.storageType = arguments.getInt("key_storage", -1);
                // When detached, the sort field and order stay null and the presenter is built
                // without them. The host must be a CategoryActivity2.
                BaseFileListActivity activity = (CategoryActivity2) getActivity();
                String sortedBy = null;
                String order = null;
                if (activity != null) {
                    sortedBy = activity.getSortField();
                    order = activity.getSortOrder();
                }
                // For example, key_type 2 with key_storage 1 creates the presenter, while
                // key_storage 4 or a missing key_type logs an error and returns.
                DebugLog.info("Icebox", " Type = " + fileType + " - Storage = "
                        + storageType + " - sortField = " + sortedBy + " - sortOrder = " + order);
                // A valid fragment needs fileType >= 0 and storageType from 1 to 3 inclusive. The
                // -1 defaults fail both checks. On failure the presenter stays null and nothing is
                // loaded, while onBackPressed, selectAll, onEditMenuClicked and the dialog methods call
                // the presenter without a check.
                if (fileType < 0) {
                    DebugLog.error("Icebox", " Type or Storage is invalid => Finish activity");
                    return;
                } else {
                    if (storageType >= 1
                            && storageType <= 3) {
                        presenter = new DeletedFilesPresenter(getContext(), this, fileType,
                                storageType, sortedBy, order);
                    } else {
                        DebugLog.error("Icebox",
                                " Type or Storage is invalid => Finish activity");
                        return;
                    }
                }
            } else {
                DebugLog.error("Icebox", " Arguments is null => Finish activity");
                return;
            }
        }
        // Reached both on first creation and on later reloads, such as after an SD card is
        // mounted, where the existing presenter is only restarted.
        presenter.start();
    }

    private void updateSelectionState(ArrayList<FileItem> filesList) {
        // Replaces the adapter's items with the given list.
        adapter.setItems(filesList);
    }

    /**
     * Implemented by the host to follow mode changes, select-all state, the selection count and
     * size, detail requests and file changes reported by this fragment.
     */
    public interface Listener {
        void showNormalMode();

        void showSelectAll(boolean checked);

        void showSelectionMode();

        void updateSelectedFilesNumber(int selectedCount, long selectedFilesSize);

        void showFileDetail(FileItem fileItem);

        void onFilesChanged();
    }
}
