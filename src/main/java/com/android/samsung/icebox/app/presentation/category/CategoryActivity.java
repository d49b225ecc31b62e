/*
 * Shows the deleted files of one file type as a grid or a list, and lets the user sort them,
 * select them, and restore or delete the selection. onCreate reads the type from the intent,
 * builds the views and a CategoryPresenterImpl, and initialises the DeletedFileRepository
 * singleton. onResume asks the presenter to load and registers this activity as a repository
 * observer, and onPause unregisters it. The presenter answers through the CategoryView methods,
 * which wrap their UI work in runOnUiThread. Menu items, the selection bar and the dialogs send
 * user actions back to the presenter.
 */
package com.android.samsung.icebox.app.presentation.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.n;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.BaseActivity;
import com.android.samsung.icebox.app.presentation.DeletedFilesAdapter;
import com.android.samsung.icebox.app.presentation.FileItemDecoration;
import com.android.samsung.icebox.app.presentation.search.SearchActivity;
import com.android.samsung.icebox.provider.repository.DeletedFileRepository;
import com.android.samsung.icebox.provider.repository.DeletedFilesObserver;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import common.data.local.trash.db.model.file.DeletedFile;
import common.util.log.core.impl.Logger;

import java.util.ArrayList;

/**
 * Shows the deleted files of one category as a grid or a list and lets the user
 * restore or delete them.
 */
public class CategoryActivity extends BaseActivity implements CategoryView, View.OnClickListener,
    DeletedFilesAdapter.SelectionListener, DeletedFilesObserver {
    /**
     * Static, so every instance of this activity in the process shares the grid or list choice. It
     * stays null until the first onCreate sets it to false, and it must be non-null before
     * initViews unboxes it.
     */
    static Boolean isGridView;
    private DeletedFilesAdapter adapter;
    private DeletedFileRepository deletedFilesProvider;
    private CategoryPresenter presenter;
    /**
     * Set to 1 in onCreate and passed unchanged to both the presenter and
     * SearchActivity.createIntent.
     */
    private int sourceMode;
    private LinearLayout selectionMenuLayout;
    private TextView selectedItemsText;
    private CheckBox selectAllCheckBox;
    private TextView deleteFilesText;
    private TextView restoreFilesText;
    private RecyclerView recyclerView;
    /**
     * Read from the "key_type" extra. 10 and 9 get fixed titles, any other value is used as an
     * index into the file_types array, and a negative value makes onCreate finish at once.
     */
    private int fileType;
    private LinearLayout noFilesLayout;
    /**
     * Null until onCreateOptionsMenu runs, so each presenter callback that touches menu items
     * checks for null first, since it may run before the menu exists.
     */
    private Menu optionsMenu;
    /**
     * Kept, along with deleteDialog, so that onResume can dismiss a confirmation that is still
     * showing.
     */
    private n restoreDialog;
    private n deleteDialog;
    /**
     * Holds a column name ("display_name", "file_size" or "deleted_timestamp") and, with
     * sortOrder, is what the sort dialog preselects and what Cancel restores.
     */
    private String sortField;
    private String sortOrder;
    private MenuItem viewTypeMenuItem;
    /**
     * Taken from the intent and true only until the first showDeletedFiles consumes it, so
     * preselection happens once per launch.
     */
    private boolean multiSelectionMode;

    /**
     * Must run after fileType and isGridView are set, because it reads both. It leaves the adapter
     * empty, and rows arrive later through showDeletedFiles.
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        if (toolbar != null) {
            a(toolbar);

            CollapsingToolbarLayout toolbarLayout =
                    (CollapsingToolbarLayout) findViewById(R.id.collapsing_tool_bar);
            androidx.appcompat.app.a_2 actionBar = z();

            if (actionBar != null) {
                actionBar.d(true);
                actionBar.f(true);
                actionBar.e(true);

                // For example, fileType 10 (what createIntent sends) gives the all-files title. A
                // value such as 3 takes the fourth entry of file_types, so any type other than 9
                // or 10 must be a valid index into that array.
                if (fileType == 10) {
                    actionBar.b(R.string.all_files);
                    toolbarLayout.setTitle(getString(R.string.all_files));
                } else if (fileType == 9) {
                    actionBar.b(R.string.recent);
                    toolbarLayout.setTitle(getString(R.string.recent));
                } else {
                    String categoryTitle = getResources().getStringArray(R.array.file_types)[fileType];
                    actionBar.a(categoryTitle);
                    toolbarLayout.setTitle(categoryTitle);
                }
            }
        }

        selectionMenuLayout = (LinearLayout) findViewById(R.id.layout_selection_menu);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_selectAll);
        selectedItemsText = (TextView) findViewById(R.id.tv_select_items);
        restoreFilesText = (TextView) findViewById(R.id.tv_restore_files);
        deleteFilesText = (TextView) findViewById(R.id.tv_delete_files);

        selectAllCheckBox.setOnClickListener(this);
        restoreFilesText.setOnClickListener(this);
        deleteFilesText.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_deleted_files);

        RecyclerView.LayoutManager layoutManager;
        // Same choice as in onOptionsItemSelected: a four-column grid or a vertical list. The
        // adapter is told which one so it can lay out its rows to match.
        if (isGridView) {
            layoutManager = new GridLayoutManager(this, 4);
        } else {
            layoutManager = new LinearLayoutManager(this);
        }
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with an empty list. The activity is its selection listener, so taps
        // on items come back through onItemSelectionUpdate.
        adapter = new DeletedFilesAdapter(this, new ArrayList<>());

        adapter.setGridView(isGridView);

        adapter.setSelectionListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.e(true);
        recyclerView.c(true);

        noFilesLayout = (LinearLayout) findViewById(R.id.layout_no_deleted_files);

        adapter.setOnDataChangedListener(() -> {
            recyclerView.E();
        });

        // The decoration is given both the adapter and the list, and it is added only once here. A
        // later layout switch keeps the same decoration.
        FileItemDecoration fileItemDecoration = new FileItemDecoration(adapter, recyclerView);
        recyclerView.a(fileItemDecoration);
    }

    /**
     * The text depends on how many files are selected. With 3 selected, the multi-file title is
     * formatted with 3, and with 0 or 1 the single-file strings are used. Deletion starts only
     * from the positive button, after the dialog is dismissed.
     */
    private void showDeleteDialog() {
        n.a_2 builder = new n.a_2(this);
        if (presenter.getSelectedCount() > 1) {
            builder.b(String.format(getString(R.string.dialog_title_delete_multi_files),
                    presenter.getSelectedCount()));
            builder.a(R.string.dialog_message_delete_multi_files);
        } else {
            builder.b(R.string.dialog_title_delete_one_file);
            builder.a(R.string.dialog_message_delete_one_file);
        }

        builder.a(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });

        builder.c(R.string.delete, (dialog, which) -> {
            dialog.dismiss();
            presenter.deleteSelectedFiles();
        });

        deleteDialog = builder.a();
        deleteDialog.show();
    }

    /**
     * Mirrors showDeleteDialog, but the positive button calls restoreSelectedFiles. A restore that
     * hits a name in use comes back through showRestoreDuplicateFilenameWarning.
     */
    private void showRestoreDialog() {
        n.a_2 builder = new n.a_2(this);
        if (presenter.getSelectedCount() > 1) {
            builder.b(String.format(getString(R.string.dialog_title_restore_multi_files),
                    presenter.getSelectedCount()));
            builder.a(R.string.dialog_message_restore_multi_files);
        } else {
            builder.b(R.string.dialog_title_restore_one_file);
            builder.a(R.string.dialog_message_restore_one_file);
        }

        builder.a(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });

        builder.c(R.string.restore, (dialog, which) -> {
            dialog.dismiss();
            presenter.restoreSelectedFiles();
        });

        restoreDialog = builder.a();
        restoreDialog.show();
    }

    /**
     * The old values are captured before any listener can write the fields, so Cancel can put them
     * back.
     */
    private void showSortDialog() {
        n.a_2 builder = new n.a_2(this);
        builder.b(R.string.sort_by);

        View view = getLayoutInflater().inflate(R.layout.dialog_sort_by, null);

        String oldSortField = sortField;
        String oldSortOrder = sortOrder;
        RadioGroup sortByRg = (RadioGroup) view.findViewById(R.id.rg_sort_field);
        // sortField is never null here because onCreate sets a default, and a Java switch on a
        // null String would throw. A value outside the three cases leaves no radio button checked.
        switch (sortField) {
            case "display_name":
                sortByRg.check(R.id.rb_sort_name);
                break;
            case "file_size":
                sortByRg.check(R.id.rb_sort_size);
                break;
            case "deleted_timestamp":
                sortByRg.check(R.id.rb_sort_deleted_time);
                break;
        }
        sortByRg.setOnCheckedChangeListener((group, checkedButton) -> {
            switch (checkedButton) {
                case R.id.rb_sort_name:
                    sortField = "display_name";
                    break;
                case R.id.rb_sort_size:
                    sortField = "file_size";
                    break;
                case R.id.rb_sort_deleted_time:
                    sortField = "deleted_timestamp";
                    break;
            }
        });

        RadioGroup sortOrderRg = (RadioGroup) view.findViewById(R.id.rg_sort_order);
        switch (sortOrder) {
            case "ASC":
                sortOrderRg.check(R.id.rb_order_ascending);
                break;
            case "DESC":
                sortOrderRg.check(R.id.rb_order_descending);
                break;
        }
        sortOrderRg.setOnCheckedChangeListener((group, checkedButton) -> {
            switch (checkedButton) {
                case R.id.rb_order_ascending:
                    sortOrder = "ASC";
                    break;
                case R.id.rb_order_descending:
                    sortOrder = "DESC";
                    break;
            }
        });

        builder.b(view);

        // The fields are written as soon as a radio button changes. Sort passes their current
        // values to the presenter, and Cancel puts back the values from before the dialog.
        builder.c(R.string.sort, (dialog, which) -> {
            presenter.sort(sortField, sortOrder);
            dialog.dismiss();
        });

        builder.a(R.string.cancel, (dialog, which) -> {
            sortField = oldSortField;
            sortOrder = oldSortOrder;
            dialog.dismiss();
        });

        // This dialog is not stored in a field, so onResume does not dismiss it the way it
        // dismisses the restore and delete dialogs.
        builder.a().show();
    }

    /**
     * The icon shows the mode the next tap will switch to: grid mode shows the list icon.
     * viewTypeMenuItem is only set in onCreateOptionsMenu, so this must not be called before the
     * menu exists.
     */
    private void updateViewTypeIcon() {
        if (isGridView) {
            viewTypeMenuItem.setIcon(R.drawable.ic_list);
        } else {
            viewTypeMenuItem.setIcon(R.drawable.ic_grid);
        }
    }

    /**
     * Opens the all-files view (type 10) in multi-selection mode with one row preselected. For
     * example, createIntent(ctx, 5) makes the first showDeletedFiles select position 5. CLEAR_TOP
     * with SINGLE_TOP reuses an existing instance of this activity in the task instead of stacking
     * a new one.
     */
    public static Intent createIntent(Context context,
            int selectedFilePosition) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_type", 10);
        intent.putExtra("key_multi_selection_mode", true);
        intent.putExtra("key_selected_file_position", selectedFilePosition);
        return intent;
    }

    @Override
    protected void onDataAvailable() {
        super.onDataAvailable();
        presenter.start();
    }

    @Override
    protected void onDataUpdated() {
        super.onDataUpdated();
        presenter.start();
    }

    @Override
    public void updateSelectionState(ArrayList<DeletedFile> fileList) {
        Logger.info("Icebox", "Update files selection state");
        runOnUiThread(() -> {
            adapter.setItems(fileList);
        });
    }

    @Override
    public void destroy() {
        Logger.debug("Icebox", " Destroy");
        finish();
    }

    @Override
    public void showSelectionMode() {
        Logger.debug("Icebox", " Show selection mode");
        runOnUiThread(() -> {
            androidx.appcompat.app.a_2 actionBar = z();
            if (actionBar != null) {
                actionBar.i();
            }

            selectionMenuLayout.setVisibility(View.VISIBLE);
            adapter.setSelectionMode(true);
            adapter.d();

            updateSelectionCount(0);
        });
    }

    @Override
    public void showNormalMode() {
        Logger.debug("Icebox", " showNormalMode");
        runOnUiThread(() -> {
            androidx.appcompat.app.a_2 actionBar = z();
            if (actionBar != null) {
                actionBar.m();
            }

            // multiSelectionMode is cleared after the first list is shown, so this hides search
            // and sort only when normal mode comes before that first list. Later, normal mode
            // shows search again, which the preselection in showDeletedFiles hid.
            if (multiSelectionMode && optionsMenu != null) {
                optionsMenu.findItem(R.id.action_search_category).setVisible(false);
                optionsMenu.findItem(R.id.action_sort_by).setVisible(false);
            } else if (optionsMenu != null) {
                optionsMenu.findItem(R.id.action_search_category).setVisible(true);
            }
            // The label goes back to the default text so that the next showSelectionMode does not
            // show a stale count.
            selectedItemsText.setText(R.string.select_items);
            selectionMenuLayout.setVisibility(View.GONE);
            adapter.setSelectionMode(false);
            adapter.d();
        });
    }

    @Override
    public void showEmptyState() {
        Logger.error("Icebox", " No deleted files");
        runOnUiThread(() -> {
            recyclerView.setVisibility(View.GONE);
            noFilesLayout.setVisibility(View.VISIBLE);
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.action_edit).setVisible(false);
                optionsMenu.findItem(R.id.action_sort_by).setVisible(false);
            }
        });
    }

    @Override
    public void addItemToTop() {
        Logger.debug("Icebox", " addAnItemToListTop");
        // Only the adapter is changed here. The file itself reaches the presenter first through
        // onNewFileDeleted.
        runOnUiThread(() ->
                adapter.addItemToTop()
        );
    }

    @Override
    public void onBackPressed() {
        // The back key and the toolbar home button both go through here, and the presenter decides
        // whether to leave selection mode or close the screen.
        presenter.handleBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_restore_files:
                showRestoreDialog();
                break;
            case R.id.tv_delete_files:
                showDeleteDialog();
                break;
            case R.id.cb_selectAll:
                Logger.debug("Icebox", " Select all" + selectAllCheckBox.isChecked());
                presenter.selectAll(selectAllCheckBox.isChecked());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_activity_category);

        // Apply default sort options
        sortField = "deleted_timestamp";
        sortOrder = "DESC";

        sourceMode = 1;
        fileType = getIntent().getIntExtra("key_type", -1);

        Logger.info("Icebox", "Type " + fileType);

        if (fileType < 0) {
            Logger.error("Icebox", " Type is invalid => Finish activity");
            finish();
            // Returning early leaves the adapter, presenter and repository unset, which is why
            // onDestroy checks the adapter for null.
            return;
        }
        multiSelectionMode = getIntent()
                .getBooleanExtra("key_multi_selection_mode", false);

        if (isGridView == null) {
            isGridView = false;
        }

        initViews();
        // The presenter is created after initViews, so the views and adapter its callbacks use
        // already exist.
        presenter = new CategoryPresenterImpl(this, this,
                fileType, sourceMode, sortField, sortOrder);
        deletedFilesProvider = DeletedFileRepository.getInstance();
        deletedFilesProvider.init(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.debug("Icebox", " onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_category_activity, menu);
        optionsMenu = menu;

        viewTypeMenuItem = menu.findItem(R.id.action_view_type);
        updateViewTypeIcon();

        if (noFilesLayout.getVisibility() == View.VISIBLE) {
            menu.findItem(R.id.action_edit).setVisible(false);
            menu.findItem(R.id.action_sort_by).setVisible(false);
        } else {
            menu.findItem(R.id.action_edit).setVisible(true);
            menu.findItem(R.id.action_sort_by).setVisible(true);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_edit:
                presenter.startSelectionMode();
                return true;
            case R.id.action_sort_by:
                showSortDialog();
                return true;
            case R.id.action_view_type:
                isGridView = !isGridView;
                updateViewTypeIcon();

                RecyclerView.LayoutManager layoutManager;
                if (isGridView) {
                    layoutManager = new GridLayoutManager(this, 4);
                } else {
                    layoutManager = new LinearLayoutManager(this);
                }
                recyclerView.setLayoutManager(layoutManager);
                adapter.setGridView(isGridView);
                recyclerView.setAdapter(adapter);
                adapter.d();
                return true;
            case R.id.action_search_category:
                // Search is opened with the same type and source mode as this screen.
                Intent searchCategoryIntent = SearchActivity
                        .createIntent(this, fileType, sourceMode);
                startActivity(searchCategoryIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        Logger.debug("Icebox", " onPause called");
        super.onPause();
        deletedFilesProvider.unregisterObserver(this);
    }

    @Override
    protected void onResume() {
        Logger.debug("Icebox", "  onResume called");
        super.onResume();

        if (restoreDialog != null && restoreDialog.isShowing()) {
            restoreDialog.dismiss();
        }

        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }

        presenter.start();
        deletedFilesProvider.registerObserver(this);
    }

    @Override
    public void showDeletedFiles(
            ArrayList<DeletedFile> fileItems) {
        Logger.info("Icebox", "Number of deleted files: " + fileItems.size());
        runOnUiThread(() -> {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setItems(fileItems);
            noFilesLayout.setVisibility(View.GONE);
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.action_edit).setVisible(true);
                optionsMenu.findItem(R.id.action_sort_by).setVisible(true);
            }
            if (multiSelectionMode) {
                presenter.startSelectionMode();
                int selectedFilePosition = getIntent()
                        .getIntExtra("key_selected_file_position", -1);
                // The default of -1 means no position was passed, so selection mode starts with
                // nothing selected and search stays available.
                if (selectedFilePosition >= 0) {
                    onItemSelectionUpdate(selectedFilePosition, true);
                    // User can not search when selection mode is active
                    if (optionsMenu != null) {
                        optionsMenu.findItem(R.id.action_search_category).setVisible(false);
                        optionsMenu.findItem(R.id.action_sort_by).setVisible(false);
                    }
                }
                // Cleared so that later reloads from onResume or repository updates do not enter
                // selection mode or preselect again.
                multiSelectionMode = false;
            }
        });
    }

    @Override
    public void updateSelectAllCheckbox(boolean selectAll) {
        Logger.info("Icebox", "updateSelectAllCheckbox: " + selectAll);
        runOnUiThread(() -> {
            selectAllCheckBox.setChecked(selectAll);
        });
    }

    @Override
    public void updateSelectionCount(int selectItems) {
        runOnUiThread(() -> {
            if (selectItems == 0) {
                selectedItemsText.setText(R.string.select_items);
                restoreFilesText.setVisibility(View.INVISIBLE);
                deleteFilesText.setVisibility(View.INVISIBLE);
            } else {
                selectedItemsText.setText(String.valueOf(selectItems));
                restoreFilesText.setVisibility(View.VISIBLE);
                deleteFilesText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showRestoreDuplicateFilenameWarning(
            DeletedFile fileToBeRestored, CategoryPresenter.DuplicateFileActions fileActions) {
        Logger.debug("Icebox", " showRestoreDuplicateFilenameWarning: " + fileToBeRestored.getPath());
        runOnUiThread(() -> {
            n.a_2 builder = new n.a_2(this);
            builder.b(R.string.dialog_title_file_name_in_use);
            builder.a(String.format(getString(R.string.dialog_message_file_name_in_use),
                    fileToBeRestored.getDisplayName()));

            View view = getLayoutInflater().inflate(R.layout.dialog_file_name_used, null);
            CheckBox applyAllCb = (CheckBox) view.findViewById(R.id.cb_apply_all);

            builder.b(view);

            builder.a(R.string.skip, (dialog, which) -> {
                fileActions.skip(fileToBeRestored, applyAllCb.isChecked());
                dialog.dismiss();
            });

            builder.b(R.string.replace, (dialog, which) -> {
                fileActions.replace(fileToBeRestored, applyAllCb.isChecked());
                dialog.dismiss();
            });

            builder.c(R.string.rename, (dialog, which) -> {
                fileActions.rename(fileToBeRestored, applyAllCb.isChecked());
                dialog.dismiss();
            });

            builder.a(false);
            builder.a().show();
        });
    }

    @Override
    public void onItemSelectionUpdate(int filePosition, boolean isSelected) {
        Logger.debug("Icebox", " onItemSelectionUpdate: position = " + filePosition
                + ", selected = " + isSelected);
        presenter.updateItemSelection(filePosition, isSelected);
    }

    @Override
    public void onNewFileDeleted(DeletedFile addedDeletedFile) {
        if (addedDeletedFile != null) {
            Logger.debug("Icebox", " onNewFileDeleted: " + addedDeletedFile.getPath());
            presenter.addDeletedFile(addedDeletedFile);
        } else {
            Logger.debug("Icebox", " onNewFileDeleted: file is null");
        }
    }
}
