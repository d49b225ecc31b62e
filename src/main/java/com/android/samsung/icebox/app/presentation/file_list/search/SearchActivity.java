/*
 * Search screen for deleted files. onCreate reads a file type and storage id from the intent,
 * builds a FileSearchPresenter over this activity, and wires a SearchView, a selection bar and a
 * RecyclerView. Query text, row checks and select-all taps go to the presenter. The presenter
 * answers through the SearchResultView methods, which do their widget work on the UI thread. The
 * activity registers with FileChangeNotifier so newly deleted files reach the presenter while the
 * screen is open, and unregisters in onDestroy.
 */
package com.android.samsung.icebox.app.presentation.file_list.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.DeletedFileAdapter;
import com.android.samsung.icebox.app.presentation.DragSelectTouchListener;
import com.android.samsung.icebox.app.presentation.filelist.BaseFileListActivity;
import com.android.samsung.icebox.model.FileItem;
import com.android.samsung.icebox.provider.notify.FileChangeListener;
import com.android.samsung.icebox.provider.notify.FileChangeNotifier;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.samsung.android.utilityapp.common.DebugLog;

import java.util.ArrayList;

/**
 * The one instance serves as the presenter's view, the click listener, the row-check and details
 * listener, and the file-change listener.
 */
public class SearchActivity extends BaseFileListActivity implements SearchResultView,
        View.OnClickListener, DeletedFileAdapter.OnItemCheckListener,
        DeletedFileAdapter.OnDetailsClickListener, FileChangeListener {

    private static final String TAG = "Icebox";

    /**
     * Stays null when onCreate finishes early on an invalid type.
     */
    private SearchPresenter presenter;
    private CheckBox selectAllCheckBox;
    private TextView selectionSummary;
    private TextView restoreButton;
    private TextView deleteButton;
    /**
     * Assigned only in onSearchCloseClicked; until then the keyboard-hiding steps in onBackPressed
     * and onPause are skipped.
     */
    private EditText searchText;
    /**
     * Kept so that onDestroy can remove this activity as a listener.
     */
    private FileChangeNotifier fileChangeNotifier;

    /**
     * Each SearchResultView callback wraps its widget work in runOnUiThread, which runs at once on
     * the UI thread and posts otherwise. This lets the presenter call from any thread.
     */
    @Override
    public void setSelectAllChecked(boolean checked) {
        DebugLog.info(TAG, " updateSelectAllCheckbox: " + checked);
        runOnUiThread(() -> setSelectAllCheckBox(checked));
    }

    @Override
    public void updateSelectionSummary(int selectedCount, long totalSize) {
        runOnUiThread(() -> showSelectionSummary(selectedCount, totalSize));
    }

    @Override
    public void addItemToTop() {
        DebugLog.info(TAG, " addAnItemToListTop");
        runOnUiThread(this::refreshAdapter);
    }

    /**
     * Makes the list visible and hides the no-files layout before handing the items to the
     * adapter.
     */
    @Override
    public void showDeletedFiles(ArrayList<FileItem> files) {
        DebugLog.info(TAG, " Number of deleted file: " + files.size());
        runOnUiThread(() -> showFiles(files));
    }

    @Override
    public void showEmptyState() {
        runOnUiThread(this::hideFileList);
    }

    @Override
    protected void applySortSettings() {

    }

    @Override
    public void onDetailsClick(FileItem fileItem) {
        DebugLog.debug(TAG, "fileIcebox = " + fileItem.getOriginalPath());
        openFileDetail(this, fileItem);
    }

    /**
     * The adapter's row position is passed unchanged, so it must match the presenter's list index.
     */
    @Override
    public void onCheckChanged(int position, boolean checked) {
        DebugLog.info(TAG,
                " onItemSelectionUpdate: position = " + position + ", selected = " + checked);
        presenter.onItemSelectionUpdate(position, checked);
    }

    @Override
    public void updateFileSelection(ArrayList<FileItem> files) {
        DebugLog.info(TAG, " Update file selection state");
        runOnUiThread(() -> updateSelectionState(files));
    }

    @Override
    public void onFileChanged(FileItem fileItem) {
        // A null file from the notifier is logged and ignored. The notifier calls on its own
        // thread, so the results list that the adapter shows is changed on the UI thread.
        if (fileItem != null) {
            DebugLog.debug(TAG, " onNewFileDeleted: " + fileItem.getOriginalPath());
            runOnUiThread(() -> presenter.onNewFileDeleted(fileItem));
            return;
        }
        DebugLog.debug(TAG, " onNewFileDeleted: file is null");
    }

    @Override
    public void finishScreen() {
        DebugLog.info(TAG, " Destroy");
        finish();
    }

    /**
     * RESULT_OK tells the screen that started this one that files changed; the presenter then
     * updates its results.
     */
    @Override
    protected void onFileDetailChanged() {
        DebugLog.debug(TAG, "onFileRestoredOrDeletedFromFileDetailActivity");
        setResult(Activity.RESULT_OK);
        presenter.onFileRestoredOrDeleted();
    }

    /**
     * The base handling runs first, then the presenter reloads its data.
     */
    @Override
    protected void onMediaUnmounted() {
        super.onMediaUnmounted();
        presenter.onStartLoad();
    }

    /**
     * Starts the restore flow for the items currently selected in the result list.
     *
     * <p>
     * Delegates the actual restore to the presenter and sets the Activity result
     * to {@link Activity#RESULT_OK}.
     * </p>
     */
    @Override
    protected void restoreSelectedFiles() {
        presenter.restoreFiles();
        setResult(Activity.RESULT_OK);
    }

    /**
     * Starts the deletion flow for the items currently selected in the result list.
     *
     * <p>
     * Delegates the actual delete to the presenter and sets the Activity result
     * to {@link Activity#RESULT_OK}.
     * </p>
     */
    @Override
    protected void deleteSelectedFiles() {
        presenter.deleteFiles();
        setResult(Activity.RESULT_OK);
    }

    /**
     * Clears both the text field and the SearchView query, then tells the presenter to drop
     * results. It requests focus and forces the keyboard back up so typing can resume.
     */
    private void onSearchCloseClicked(SearchView searchView, View closeButton) {
        DebugLog.debug(TAG, " Search close button clicked");
        // Looks up the SearchView's own text field by its androidx id.
        searchText = findViewById(R.id.search_src_text);
        searchText.setText("");
        searchView.setQuery("", false);
        presenter.clearSearch();
        searchView.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                InputMethodManager.SHOW_FORCED, 0);
    }

    private void showFiles(ArrayList<FileItem> files) {
        fileList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.setItems(files);
    }

    private void setSelectAllCheckBox(boolean checked) {
        selectAllCheckBox.setChecked(checked);
    }

    private void showSelectionSummary(int selectedCount, long totalSize) {
        // With nothing selected, the prompt text shows and both action buttons become INVISIBLE,
        // which keeps their layout space.
        if (selectedCount == 0) {
            selectionSummary.setText(R.string.select_items);
            restoreButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
            return;
        }
        // With 1 selected, the singular string is used; with 4, the plural one. Both are formatted
        // with the count, then IceBoxUtils.formatSize of the total.
        if (selectedCount == 1) {
            selectionSummary.setText(
                    String.format(this.getString(R.string.summary_selected_file),
                            selectedCount, IceBoxUtils.formatSize(this, totalSize)));
        } else {
            selectionSummary.setText(
                    String.format(this.getString(R.string.summary_selected_mutiple_files),
                            selectedCount, IceBoxUtils.formatSize(this, totalSize)));
        }
        restoreButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the adapter to the same list so that the changed selection flags are redrawn.
     */
    private void updateSelectionState(ArrayList<FileItem> files) {
        adapter.setItems(files);
    }

    /**
     * Creates an Activity Intent for this search.
     *
     * @param context Context
     * @param type File type, >= 0
     * @param storageId Storage id
     * @return Constructed Intent
     */
    public static Intent createIntent(Context context, int type, int storageId) {
        // With CLEAR_TOP plus SINGLE_TOP, an existing instance of this screen is reused instead of
        // stacking a new one. onCreate reads key_type with a default of -1 and key_storage with a
        // default of 1.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_type", type);
        intent.putExtra("key_storage", storageId);
        return intent;
    }

    /**
     * Wires up the action bar, the selection bar and the RecyclerView
     * (selection/dragging/click listeners).
     */
    private void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
        // selectionBar, fileList, adapter and emptyView are not declared in this class; this
        // method assigns them.
        selectionBar = findViewById(R.id.layout_selection_menu);
        selectAllCheckBox = findViewById(R.id.cb_selectAll);
        selectionSummary = findViewById(R.id.tv_select_items);
        restoreButton = findViewById(R.id.tv_restore_files);
        deleteButton = findViewById(R.id.tv_delete_files);
        selectAllCheckBox.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        fileList = findViewById(R.id.rv_deleted_files);
        fileList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, which showFiles replaces once results arrive.
        ArrayList<FileItem> items = new ArrayList<>();
        adapter = new DeletedFileAdapter(this, items);
        // The adapter starts outside selection mode and in search mode, with list rows.
        adapter.setSelectionMode(false);
        adapter.setSearchMode(true);
        adapter.setGridMode(false);
        adapter.setItemCheckListener(this);
        adapter.setDetailsListener(this);
        fileList.setAdapter(adapter);
        fileList.g3(true);
        fileList.d3(true);
        emptyView = findViewById(R.id.layout_no_deleted_files);

        // When the adapter reports a selection start, startDragSelection runs. A
        // DragSelectTouchListener over the same adapter and list is passed to j3.
        adapter.setSelectionListener(this::startDragSelection);
        fileList
                .j3(new DragSelectTouchListener(adapter, fileList));
    }

    private void refreshAdapter() {
        adapter.addItemToTop();
    }

    private void hideFileList() {
        fileList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void startDragSelection() {
        fileList.l3();
    }

    /**
     * Select-all passes the checkbox state after the tap to the presenter. Delete and restore open
     * a confirm dialog with the current selected count, and any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.cb_selectAll) {
            if (id == R.id.tv_delete_files) {
                showDeleteConfirmDialog(presenter.getSelectedCount());
                return;
            } else if (id == R.id.tv_restore_files) {
                showRestoreConfirmDialog(presenter.getSelectedCount());
                return;
            } else {
                return;
            }
        }
        DebugLog.info(TAG, " Select all" + selectAllCheckBox.isChecked());
        presenter.onSelectAll(selectAllCheckBox.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_activity_search);

        // A missing key_type reads as -1, and the screen finishes before views, presenter or
        // listener exist. A missing storage id reads as 1.
        int type = getIntent().getIntExtra("key_type", -1);
        int storageType = getIntent().getIntExtra("key_storage", 1);
        DebugLog.info(TAG, " Type = " + type + " Storage = " + storageType);
        if (type < 0) {
            DebugLog.error(TAG, " Type " + type + " is invalid => Finish activity");
            finish();
            return;
        }
        setupViews();
        presenter = new FileSearchPresenter(this, this, type, storageType);

        // Registered after the presenter exists, because onFileChanged forwards to it.
        fileChangeNotifier = FileChangeNotifier.getInstance(getApplicationContext());
        fileChangeNotifier.addListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        DebugLog.debug(TAG, " onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_search_activity, menu);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        MenuItem menuSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menuSearch.getActionView();
        // Links the SearchView to this activity's searchable configuration from SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(this.getString(R.string.search));
        // Together with onActionViewExpanded, this opens the search field already expanded.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView skips its default
                // action; results already follow each text change.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // A blank or whitespace-only query clears the search, while the length test uses
                // the untrimmed text. For example, a 53-character query shows the toast and is cut
                // to its first 50 characters by setQuery. SearchView reports that change back
                // through this listener, and the 50 characters then pass and are searched.
                if (!TextUtils.isEmpty(query.trim())) {
                    int maximumCharacter = 50;
                    if (query.length() > maximumCharacter) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.maximum_number_of_characters_reached),
                                Toast.LENGTH_SHORT).show();
                        searchView.setQuery(query.substring(0, maximumCharacter), false);
                    } else {
                        adapter.setSearchKeyword(query);
                        presenter.onQueryChanged(query);
                    }
                } else {
                    presenter.clearSearch();
                }
                return false;
            }
        });

        // Replaces the click handling of the SearchView's own close button with
        // onSearchCloseClicked.
        ImageView searchClose = searchView.findViewById(R.id.search_close_btn);
        searchClose.setOnClickListener(button -> onSearchCloseClicked(searchView, button));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fileChangeNotifier and presenter are still null when onCreate ended early on an invalid type.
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
        // Only the Up arrow is handled here, by routing it to onBackPressed; other items go to the
        // base class.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back leaves selection mode, or else this screen, and hides the keyboard.
        presenter.exitSelectionMode();
        if (searchText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any restore or delete confirmation dialog still showing when the screen
        // returns.
        if (restoreDialog != null && restoreDialog.isShowing()) {
            restoreDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The broadcast is sent on every pause, before the keyboard is hidden.
        IceBoxUtils.sendNewsRemoveBroadcast(this);
        if (searchText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    }
}
