/*
 * Shows the deleted files of one category, chosen by an integer type in the launching intent, as a
 * list or a four-column grid, and lets the user select, restore, delete, sort and search them. A
 * DeletedFilePresenter owns the file list and the selection. The activity passes taps, check
 * changes, menu choices and back presses to it, and the presenter answers through the
 * DeletedFileView methods, which switch to the UI thread before touching widgets. While the
 * activity lives, the shared FileChangeNotifier passes newly deleted files to the presenter; the
 * listener is removed in onDestroy. Layout type and sort settings persist in default shared
 * preferences, while selection state survives recreation through the saved instance state and is
 * replayed when the first file list arrives.
 */
package com.android.samsung.icebox.app.presentation.file_list.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.DeletedFileAdapter;
import com.android.samsung.icebox.app.presentation.DragSelectTouchListener;
import com.android.samsung.icebox.app.presentation.file_list.search.SearchActivity;
import com.android.samsung.icebox.app.presentation.filelist.BaseFileListActivity;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.notify.FileChangeListener;
import com.android.samsung.icebox.provider.notify.FileChangeNotifier;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.utilityapp.common.DebugLog;

import java.util.ArrayList;

public class CategoryActivity extends BaseFileListActivity
        implements DeletedFileView, View.OnClickListener, DeletedFileAdapter.OnItemCheckListener,
        DeletedFileAdapter.OnDetailsClickListener, FileChangeListener {

    private static final String LOG_TAG = "Icebox";

    /**
     * Intent extra holding the category: 10 shows all files, 9 shows recent files, and any other
     * value indexes the file_types string array in setupViews.
     */
    private static final String KEY_SELECTED_FILE_TYPE = "key_type";

    /**
     * Serves both as an intent extra set by createIntent and as a saved-state key, so a recreated
     * activity keeps the flag it had.
     */
    private static final String KEY_MULTI_SELECTION_MODE = "key_multi_selection_mode";

    /**
     * Position to check once the files arrive; showDeletedFiles reads it with a default of -1,
     * which means nothing is preselected.
     */
    private static final String KEY_SELECTED_FILE_POSITION = "key_selected_file_position";

    /**
     * Preference key for the layout, stored as 1 for grid and 0 for list so loadLayoutType and
     * saveLayoutType agree.
     */
    private static final String KEY_LISTVIEW_LAYOUT_TYPE = "key_listview_layout_type";

    /**
     * Saved-state keys written by onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_SELECTION_MODE = "key_selection_mode";

    private static final String KEY_SELECTED_LIST = "key_selected_list";

    private DeletedFilePresenter presenter;

    /**
     * Read from the intent in onCreate; a negative value finishes the activity before any view is
     * set up.
     */
    private int fileType;
    /**
     * Set to 1 in onCreate and passed unchanged to the presenter and to the search screen.
     */
    private int storageType;

    /**
     * One-shot flag: the first showDeletedFiles call enters edit mode with the preselected item
     * and then clears it, so later reloads keep normal mode.
     */
    private boolean multiSelectionMode;
    /**
     * Defaults to true so a fresh start with no saved positions does nothing; after recreation it
     * holds the presenter's mode at save time.
     */
    private boolean selectionMode = true;

    private TextView selectedItemsText;
    private TextView restoreFilesText;
    private TextView deleteFilesText;
    private CheckBox selectAllCheckBox;

    private ActivityResultLauncher<Intent> searchLauncher;

    private FileChangeNotifier fileChangeNotifier;

    private boolean gridLayout;
    private MenuItem viewTypeItem;
    /**
     * Null until onCreateOptionsMenu runs, so every method that touches menu items checks it
     * first.
     */
    private Menu optionsMenu;

    private SharedPreferences preferences;

    /**
     * Indices restored from saved state, replayed once by showDeletedFiles and then set to null so
     * a later reload doesn't reselect them.
     */
    private int[] savedSelectedPositions;

    private void hideActionItems() {
        setActionItemsVisible(false);
    }

    private void onNormalModeShown() {
        // Search and sort are hidden here only while the one-shot multi-selection flag is still
        // set; otherwise the menu is left as it is.
        if (multiSelectionMode && optionsMenu != null) {
            optionsMenu.findItem(R.id.action_search_category).setVisible(false);
            optionsMenu.findItem(R.id.action_sort_by).setVisible(false);
        }
        selectedItemsText.setText(R.string.select_items);
    }

    private void resetSelectionSummary() {
        updateSelectionSummary(0, 0);
    }

    private void setSelectAllCheckBox(boolean checked) {
        selectAllCheckBox.setChecked(checked);
    }

    /**
     * For example, 1 selected file uses the singular summary string and 3 files use the plural
     * one, each with the summed size formatted by IceBoxUtils; 0 resets the text and hides the
     * restore and delete actions.
     */
    private void showSelectionSummary(int selectedCount, long totalFileSize) {
        if (selectedCount == 0) {
            selectedItemsText.setText(R.string.select_items);
            restoreFilesText.setVisibility(View.INVISIBLE);
            deleteFilesText.setVisibility(View.INVISIBLE);
        } else {
            if (selectedCount == 1) {
                selectedItemsText.setText(String.format(
                        getString(R.string.summary_selected_file),
                        selectedCount, IceBoxUtils.formatSize(this, totalFileSize)));
            } else {
                selectedItemsText.setText(String.format(
                        getString(R.string.summary_selected_mutiple_files),
                        selectedCount, IceBoxUtils.formatSize(this, totalFileSize)));
            }
            restoreFilesText.setVisibility(View.VISIBLE);
            deleteFilesText.setVisibility(View.VISIBLE);
        }
    }

    private void applySelectionState(ArrayList<FileItem> items) {
        // The presenter sends a list carrying the new check states, and the adapter swaps it in
        // whole.
        adapter.setItems(items);
    }

    private void updateViewTypeIcon() {
        // The icon and title name the layout in use: list when gridLayout is false, grid when it
        // is true.
        if (!gridLayout) {
            viewTypeItem.setIcon(R.drawable.ic_list);
            viewTypeItem.setTitle(R.string.menu_title_list_view);
        } else {
            viewTypeItem.setIcon(R.drawable.ic_grid);
            viewTypeItem.setTitle(R.string.menu_title_grid_view);
        }
    }

    private void setActionItemsVisible(boolean visible) {
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_edit).setVisible(visible);
            optionsMenu.findItem(R.id.action_sort_by).setVisible(visible);
            optionsMenu.findItem(R.id.action_search_category).setVisible(visible);
            optionsMenu.findItem(R.id.action_view_type).setVisible(visible);
        }
    }

    private void saveLayoutType(boolean viewType) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_LISTVIEW_LAYOUT_TYPE, viewType ? 1 : 0);
        editor.apply();
    }

    // Opens the all-files category in multi-selection mode with the given item preselected.
    public static Intent createIntent(Context context, int selectedFilePosition) {
        Intent intent = new Intent(context, CategoryActivity.class);
        // CLEAR_TOP removes any activities above an existing instance of this screen, and
        // SINGLE_TOP reuses that instance instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_SELECTED_FILE_TYPE, 10);
        intent.putExtra(KEY_MULTI_SELECTION_MODE, true);
        intent.putExtra(KEY_SELECTED_FILE_POSITION, selectedFilePosition);
        return intent;
    }

    private void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_tool_bar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                // The title follows fileType: 10 gives all files, 9 gives recent, and another
                // value such as 2 takes the third entry of the file_types array.
                if (fileType == 10) {
                    actionBar.setTitle(R.string.all_files);
                    collapsingToolbarLayout.setTitle(getString(R.string.all_files));
                } else if (fileType == 9) {
                    actionBar.setTitle(R.string.recent);
                    collapsingToolbarLayout.setTitle(getString(R.string.recent));
                } else {
                    String fileTypeString = getResources().getStringArray(R.array.file_types)[fileType];
                    actionBar.setTitle(fileTypeString);
                    collapsingToolbarLayout.setTitle(fileTypeString);
                }
            }
            lockAppBarScroll(findViewById(R.id.app_bar));
        }
        // selectionBar, fileList, adapter and emptyView are not declared in this class; they are
        // fields inherited from BaseFileListActivity and are set up here.
        selectionBar = findViewById(R.id.layout_selection_menu);
        selectAllCheckBox = findViewById(R.id.cb_selectAll);
        selectedItemsText = findViewById(R.id.tv_select_items);
        restoreFilesText = findViewById(R.id.tv_restore_files);
        deleteFilesText = findViewById(R.id.tv_delete_files);

        selectAllCheckBox.setOnClickListener(this);
        restoreFilesText.setOnClickListener(this);
        deleteFilesText.setOnClickListener(this);

        fileList = findViewById(R.id.rv_deleted_files);

        // The layout manager must match gridLayout, which loadLayoutType has already read before
        // this method runs.
        RecyclerView.LayoutManager layoutManager = gridLayout ?
                new GridLayoutManager(this, 4) :
                new LinearLayoutManager(this);
        fileList.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled when the presenter calls showFiles.
        adapter = new DeletedFileAdapter(this, new ArrayList<>());

        adapter.setGridMode(gridLayout);
        adapter.setItemCheckListener(this);
        adapter.setDetailsListener(this);
        fileList.setAdapter(adapter);
        fileList.g3(true);
        fileList.d3(true);
        emptyView = findViewById(R.id.layout_no_deleted_files);

        adapter.setSelectionListener(this::startDragSelection);
        fileList.j3(new DragSelectTouchListener(adapter, fileList));
    }

    private void loadLayoutType() {
        // A missing preference reads as 0, so the first launch shows the list layout.
        gridLayout = preferences.getInt(KEY_LISTVIEW_LAYOUT_TYPE, 0) == 1;
    }

    private void refreshListTop() {
        // Runs through notifyItemInserted when the presenter reports a newly deleted file.
        adapter.addItemToTop();
    }

    private void startDragSelection() {
        fileList.l3();
    }

    private void onSearchResult(ActivityResult result) {
        // Only RESULT_OK reloads through presenter.start; a cancelled search leaves the list as it
        // was.
        if (result.getResultCode() == Activity.RESULT_OK) {
            presenter.start();
        }
    }

    private void showDeletedFiles(ArrayList<FileItem> files) {
        // Runs on the UI thread each time the presenter delivers a list; it shows the list, hides
        // the empty view and enables the menu actions.
        fileList.setVisibility(View.VISIBLE);
        adapter.setItems(files);
        emptyView.setVisibility(View.GONE);
        setActionItemsVisible(true);

        if (multiSelectionMode) {
            // Edit mode is entered first, and the item is then checked through onCheckChanged, the
            // same path a user tap takes, so the presenter updates its selection and summary.
            presenter.onEditMenuPressed();
            int position = getIntent().getIntExtra(KEY_SELECTED_FILE_POSITION, -1);
            if (position >= 0) {
                onCheckChanged(position, true);
                if (optionsMenu != null) {
                    optionsMenu.findItem(R.id.action_search_category).setVisible(false);
                    optionsMenu.findItem(R.id.action_sort_by).setVisible(false);
                }
            }
            multiSelectionMode = false;
        } else if (selectionMode && savedSelectedPositions != null) {
            presenter.onEditMenuPressed();
            presenter.selectFiles(savedSelectedPositions);
            savedSelectedPositions = null;
        }
    }

    @Override
    protected void onMediaMounted() {
        super.onMediaMounted();
        // Storage content changes when media mounts or unmounts, so both handlers reload through
        // the presenter.
        presenter.start();
    }

    @Override
    protected void onMediaUnmounted() {
        super.onMediaUnmounted();
        presenter.start();
    }

    @Override
    protected void deleteSelectedFiles() {
        presenter.deleteFiles();
    }

    @Override
    public void onDetailsClick(FileItem file) {
        DebugLog.debug(LOG_TAG, "fileIcebox = " + file.getOriginalPath());
        openFileDetail(this, file);
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        DebugLog.info(LOG_TAG, "updateSelectAllCheckbox: " + checked);
        // The presenter may call view methods from other threads, and runOnUiThread runs the
        // update at once on the UI thread or posts it there otherwise.
        runOnUiThread(() -> setSelectAllCheckBox(checked));
    }

    @Override
    public void updateSelectionSummary(int selectedCount, long totalFileSize) {
        runOnUiThread(() -> showSelectionSummary(selectedCount, totalFileSize));
    }

    @Override
    public void notifyItemInserted() {
        DebugLog.debug(LOG_TAG, " addAnItemToListTop");
        runOnUiThread(this::refreshListTop);
    }

    @Override
    public void showFiles(ArrayList<FileItem> files) {
        DebugLog.info(LOG_TAG, "Number of deleted file: " + files.size());
        runOnUiThread(() -> showDeletedFiles(files));
    }

    @Override
    public void onCheckChanged(int position, boolean checked) {
        DebugLog.debug(LOG_TAG, " onItemSelectionUpdate: position = " + position + ", selected = " + checked);
        // Both adapter check events and the preselection in showDeletedFiles reach the presenter
        // here.
        presenter.onItemSelectionChanged(position, checked);
    }

    @Override
    public void updateFiles(ArrayList<FileItem> files) {
        DebugLog.info(LOG_TAG, "Update file selection state");
        runOnUiThread(() -> applySelectionState(files));
    }

    /**
     * Null notifications are logged and ignored. The presenter hears of the file on the UI thread,
     * where its list is read.
     */
    @Override
    public void onFileChanged(FileItem file) {
        if (file != null) {
            DebugLog.debug(LOG_TAG, " onNewFileDeleted: " + file.getOriginalPath());
            runOnUiThread(() -> presenter.onNewDeletedFile(file));
        } else {
            DebugLog.debug(LOG_TAG, " onNewFileDeleted: file is null");
        }
    }

    @Override
    public void showSelectionMode() {
        super.showSelectionMode();
        // After the base class switches to selection mode, the summary is reset to zero, which
        // shows the select-items prompt and hides restore and delete.
        runOnUiThread(this::resetSelectionSummary);
    }

    @Override
    public void finishScreen() {
        DebugLog.info(LOG_TAG, " Destroy");
        finish();
    }

    @Override
    protected void onFileDetailChanged() {
        DebugLog.debug(LOG_TAG, "onFileRestoredOrDeletedFromFileDetailActivity");
        // A restore or delete made on the detail screen changes the list, so it is reloaded.
        presenter.start();
    }

    @Override
    public void showNormalMode() {
        super.showNormalMode();
        runOnUiThread(this::onNormalModeShown);
    }

    @Override
    protected void restoreSelectedFiles() {
        presenter.restoreFiles();
    }

    @Override
    public void onBackPressed() {
        // Back presses, including the toolbar home button, go to the presenter instead of
        // finishing directly; finishScreen is the callback that calls finish.
        presenter.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A CheckBox has already toggled when its click listener runs, so isChecked gives the new
        // state to send to the presenter.
        if (id == R.id.cb_selectAll) {
            DebugLog.debug(LOG_TAG, " Select all" + selectAllCheckBox.isChecked());
            presenter.selectAll(selectAllCheckBox.isChecked());
        } else if (id == R.id.tv_delete_files) {
            // The confirm dialogs get the presenter's current selection count.
            showDeleteConfirmDialog(presenter.getSelectedCount());
        } else if (id == R.id.tv_restore_files) {
            showRestoreConfirmDialog(presenter.getSelectedCount());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_activity_category);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Sorting defaults to deleted_timestamp in DESC order until applySortSettings stores other
        // values.
        sortField = preferences.getString("sort_field", "deleted_timestamp");
        sortOrder = preferences.getString("sort_order", "DESC");

        storageType = 1;

        fileType = getIntent().getIntExtra(KEY_SELECTED_FILE_TYPE, -1);
        DebugLog.info(LOG_TAG, "Type " + fileType);
        // A missing extra reads as -1 and ends up here; onDestroy checks its fields for null
        // because this path returns before they are set.
        if (fileType < 0) {
            DebugLog.error(LOG_TAG, " Type is invalid => Finish activity");
            finish();
            return;
        }

        multiSelectionMode = getIntent().getBooleanExtra(KEY_MULTI_SELECTION_MODE, false);

        if (savedInstanceState != null) {
            // Saved state takes priority over the intent's flag, so a flag cleared before
            // recreation stays cleared.
            multiSelectionMode = savedInstanceState.getBoolean(KEY_MULTI_SELECTION_MODE, multiSelectionMode);
            selectionMode = savedInstanceState.getBoolean(KEY_SELECTION_MODE, true);
            savedSelectedPositions = savedInstanceState.getIntArray(KEY_SELECTED_LIST);
        }

        // The layout type is read before setupViews because the layout manager and the adapter's
        // grid mode depend on it.
        loadLayoutType();
        setupViews();

        // The presenter is created after setupViews so that the adapter and summary widgets exist
        // when start delivers its first results.
        presenter = new DeletedFilePresenterImpl(
                this, this,
                fileType, storageType, sortField, sortOrder);
        presenter.start();

        fileChangeNotifier = FileChangeNotifier.getInstance(getApplicationContext());
        // The notifier comes from the application context and outlives this activity, so onDestroy
        // removes this listener.
        fileChangeNotifier.addListener(this);

        // AndroidX requires result launchers to be registered before the activity reaches STARTED,
        // which is why this is done in onCreate.
        searchLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSearchResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        DebugLog.debug(LOG_TAG, " onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_category_activity, menu);
        optionsMenu = menu;
        viewTypeItem = optionsMenu.findItem(R.id.action_view_type);
        updateViewTypeIcon();
        // The menu may be created after the presenter has already reported an empty list, so the
        // actions show only when the empty view is not visible.
        setActionItemsVisible(emptyView.getVisibility() != View.VISIBLE);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fileChangeNotifier != null) {
            fileChangeNotifier.removeListener(this);
        }
        if (presenter != null) {
            presenter.refreshList();
        }
        if (adapter != null) {
            adapter.releaseThumbnail();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_edit:
                presenter.onEditMenuPressed();
                break;
            case R.id.action_sort_by:
                showSortDialog();
                break;
            case R.id.action_view_type: {
                // Switching layouts saves the choice, swaps in a new layout manager and reattaches
                // the adapter in the matching grid mode, so every row rebinds.
                gridLayout = !gridLayout;
                saveLayoutType(gridLayout);
                updateViewTypeIcon();

                RecyclerView.LayoutManager layoutManager = gridLayout ?
                        new GridLayoutManager(this, 4) :
                        new LinearLayoutManager(this);
                fileList.setLayoutManager(layoutManager);
                adapter.setGridMode(gridLayout);
                fileList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            }
            case R.id.action_search_category: {
                // The launcher is null only if onCreate returned early.
                if (searchLauncher != null) {
                    Intent intent = SearchActivity.createIntent(
                            this, fileType, storageType);
                    searchLauncher.launch(intent);
                }
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        DebugLog.debug(LOG_TAG, " onPause called");
        super.onPause();
        IceBoxUtils.sendNewsRemoveBroadcast(this);
    }

    @Override
    protected void onResume() {
        DebugLog.debug(LOG_TAG, "  onResume called");
        super.onResume();

        // Any restore or delete confirm dialog still open is dismissed on resume, so it has to be
        // opened again against the current list.
        if (restoreDialog != null && restoreDialog.isShowing()) {
            restoreDialog.dismiss();
        }

        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean(KEY_MULTI_SELECTION_MODE, multiSelectionMode);
        // The live mode and selected indices are taken from the presenter rather than from the
        // fields, which show only the launch or restored state.
        selectionMode = presenter.isSelectionMode();
        outState.putBoolean(KEY_SELECTION_MODE, selectionMode);
        savedSelectedPositions = presenter.getSelectedIndices();
        outState.putIntArray(KEY_SELECTED_LIST, savedSelectedPositions);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void applySortSettings() {
        // The new sort is applied to the presenter first and then saved, so the next onCreate
        // starts with the same order.
        presenter.sortFiles(getSortField(), getSortOrder());

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sort_field", getSortField());
        editor.putString("sort_order", getSortOrder());
        editor.apply();
    }

    @Override
    public void showNoDeletedFiles() {
        super.showNoDeletedFiles();

        // After the base class shows the empty state, the menu actions are hidden because they
        // have no files to act on.
        runOnUiThread(this::hideActionItems);
    }
}
