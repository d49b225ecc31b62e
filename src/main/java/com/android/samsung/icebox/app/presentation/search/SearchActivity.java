/*
 * Shows a searchable list of deleted files for the type and storage passed in the launch intent,
 * and lets the user select entries to restore or delete permanently. onCreate reads the extras,
 * builds the views and a SearchPresenterImpl, and gets the shared DeletedFileRepository. onResume
 * registers this activity as the repository's observer and onPause unregisters it, so new
 * deletions reach the presenter only while the screen is in the foreground. The presenter drives
 * the screen through the SearchScreen callbacks, which make their view changes inside
 * runOnUiThread, while clicks, item selection and search-close events flow back to the presenter.
 */
package com.android.samsung.icebox.app.presentation.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.BaseActivity;
import com.android.samsung.icebox.app.presentation.DeletedFilesAdapter;
import com.android.samsung.icebox.app.presentation.FileItemDecoration;
import com.android.samsung.icebox.provider.data.DeletedFileRepository;
import com.android.samsung.icebox.provider.data.DeletedFilesObserver;
import common.model.DeletedFile;
import common.log.Logger;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements SearchScreen, View.OnClickListener, DeletedFilesAdapter.SelectionListener, DeletedFilesObserver {
    /**
     * Created in onCreate only after the type extra passes its check, and used by almost every
     * callback below.
     */
    SearchPresenter presenter;
    private RecyclerView deletedFilesList;
    DeletedFilesAdapter adapter;
    private CheckBox selectAllCheckBox;
    private TextView selectItemsView, deleteFilesView, restoreFilesView;
    private LinearLayout selectionMenuLayout;
    private LinearLayout noDeletedFilesLayout;
    /**
     * Both confirmation dialogs are kept in fields so onResume can dismiss one that is still
     * showing.
     */
    private AlertDialog restoreDialog;
    private AlertDialog deleteDialog;
    /**
     * Stays null until the search close button is first pressed, so back and pause skip hiding the
     * keyboard until then.
     */
    private EditText searchText;
    private DeletedFileRepository deletedFileRepository;

    /**
     * Must run after setContentView, because every findViewById here reads the layout set in
     * onCreate.
     */
    private void setupViews() {
         Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);
        if (toolbar != null) {
            a(toolbar);
            ActionBar actionBar = z();
            if (actionBar != null) {
                actionBar.d(true);
                actionBar.f(true);
                actionBar.e(false);
            }
        }

        selectionMenuLayout = findViewById(R.id.layout_selection_menu);
        selectAllCheckBox = findViewById(R.id.cb_selectAll);
        selectItemsView = findViewById(R.id.tv_select_items);
        restoreFilesView = findViewById(R.id.tv_restore_files);
        deleteFilesView = findViewById(R.id.tv_delete_files);

        // Select-all, restore and delete clicks all come back to onClick in this activity, which
        // tells them apart by view id.
        selectAllCheckBox.setOnClickListener(this);
        restoreFilesView.setOnClickListener(this);
        deleteFilesView.setOnClickListener(this);

        deletedFilesList = findViewById(R.id.rv_deleted_files);
        deletedFilesList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled later by showDeletedFiles or updateSelection.
        adapter = new DeletedFilesAdapter(this, new ArrayList<>());
        adapter.setThumbnailEnabled(false);
        adapter.setHeaderEnabled(true);
        // Checkbox changes on single rows arrive at onItemSelectionUpdate, which forwards them to
        // the presenter.
        adapter.setSelectionListener(this);
        deletedFilesList.setAdapter(adapter);
        deletedFilesList.e(true);
        deletedFilesList.c(true);

        noDeletedFilesLayout = findViewById(R.id.layout_no_deleted_files);

        // The adapter calls this callback whenever its data changes, and the decoration is given
        // both the adapter and the list.
        adapter.setOnDataChangedCallback(() -> deletedFilesList.E());
        deletedFilesList.a(new FileItemDecoration(this.adapter, deletedFilesList));
    }

    private void showDeleteDialog() {
        final var builder = new AlertDialog.Builder(this);
        // More than one selected file picks the plural strings, with the count formatted into the
        // title, so three selected files give a title built with 3. One file uses the singular
        // strings.
        if(presenter.getSelectedCount() > 1) {
            builder.b(String.format(this.getString(R.string.dialog_title_delete_multi_files), presenter.getSelectedCount()));
            builder.a(R.string.dialog_message_delete_multi_files);
        } else {
            builder.b(R.string.dialog_title_delete_one_file);
            builder.a(R.string.dialog_message_delete_one_file);
        }

        builder.a(R.string.cancel, (dialog, which) -> dialog.dismiss());
        // The dialog is dismissed before the presenter deletes the selected files, so the delete
        // runs with the dialog already gone.
        builder.c(R.string.delete, (dialog, which) -> {
            dialog.dismiss();
            presenter.deleteSelectedFiles();
        });

        this.deleteDialog = builder.a();
        deleteDialog.show();
    }

    private void showRestoreDialog() {
        final var builder = new AlertDialog.Builder(this);

        // Same count rule as the delete dialog: a count above one gives the formatted plural
        // title, otherwise the singular strings are used.
        if(presenter.getSelectedCount() > 1) {
            builder.b(String.format(this.getString(R.string.dialog_title_restore_multi_files), presenter.getSelectedCount()));
            builder.a(R.string.dialog_message_restore_multi_files);
        } else {
            builder.b(R.string.dialog_title_restore_one_file);
            builder.a(R.string.dialog_message_restore_one_file);
        }

        builder.a(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.c(R.string.restore, (dialog, which) -> {
            dialog.dismiss();
            presenter.restoreSelectedFiles();
        });

        // Stored in a field so onResume can close it if it is still open.
        this.restoreDialog = builder.a();
        restoreDialog.show();
    }

    @Override
    protected void E() {
        // Runs the base class step first and only then starts the presenter.
        super.E();
        presenter.start();
    }

    @Override
    public void destroy() {
        Logger.info("Icebox", " Destroy");
        // Part of the screen contract, so the presenter can close the activity by calling it.
        finish();
    }

    @Override
    public void showSelectionMode() {
        Logger.info("Icebox", " Show selection mode");
        // The view work is wrapped in runOnUiThread so callers on other threads still touch views
        // only on the main thread.
        runOnUiThread(() -> {
            ActionBar actionBar = z();
            if (actionBar != null)
                actionBar.i();

            // Shows the selection menu and switches the adapter into selection mode, so rows can
            // be checked.
            selectionMenuLayout.setVisibility(View.VISIBLE);
            adapter.setSelectionMode(true);
            adapter.d();
        });
    }

    @Override
    public void showNormalMode() {
        Logger.info("Icebox", " showNormalMode");
        runOnUiThread(() -> {
            ActionBar actionBar = z();
            if (actionBar != null)
                actionBar.m();
            // GONE hides the selection menu and removes its space from the layout, and the adapter
            // leaves selection mode.
            selectionMenuLayout.setVisibility(View.GONE);

            adapter.setSelectionMode(false);
            adapter.d();
        });
    }

    @Override
    public void showNoDeletedFiles() {
        Logger.error("Icebox", " No deleted files");
        runOnUiThread(() -> {
            deletedFilesList.setVisibility(View.GONE);
            noDeletedFilesLayout.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideDeletedFiles() {
        runOnUiThread(() -> {
            // Hides both the list and the empty-state layout, so neither is shown.
            deletedFilesList.setVisibility(View.GONE);
            noDeletedFilesLayout.setVisibility(View.GONE);
        });
    }

    @Override
    public void addItemToListTop() {
        Logger.info("Icebox", " addAnItemToListTop");
        runOnUiThread(() -> adapter.addItemToTop());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether the screen closes is left to the presenter, which can
        // call destroy.
        presenter.onBackPressed();
        if (searchText != null) {
            // Closes the soft keyboard if the search field has been found by the close button
            // handler.
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_selectAll: {
                Logger.info("Icebox", " Select all" + selectAllCheckBox.isChecked());
                // Passes the checkbox's new checked state, so a check selects every item and an
                // uncheck clears them.
                presenter.selectAll(selectAllCheckBox.isChecked());
                break;
            }
            case R.id.tv_restore_files: {
                showRestoreDialog();
                break;
            }
            case R.id.tv_delete_files: {
                showDeleteDialog();
                break;
            }
            default: break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_activity_search);

        // A missing type extra reads as -1 and fails the check below, while a missing storage
        // extra defaults to 1.
        final int type = getIntent().getIntExtra("key_type", -1);
        final int storage = getIntent().getIntExtra("key_storage", 1);
        Logger.info("Icebox", " Type = " + type + " Storage = " + storage);

        // An intent without key_type gives -1, so the activity finishes and returns before any
        // view or presenter exists.
        if(type < 0) {
            Logger.error("Icebox", " Type " + type + " is invalid => Finish activity");
            finish();
            return;
        }

        setupViews();
        this.presenter = new SearchPresenterImpl(this, this,
                type, storage);

        this.deletedFileRepository = DeletedFileRepository.getInstance();
        // The repository is a shared instance and is initialised with this activity as its
        // context.
        this.deletedFileRepository.init(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.debug("Icebox", " onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_search_activity, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        final SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search));
        // The search view opens already expanded and not collapsed to an icon, so the user can
        // type at once.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView, 256));

        final ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        // The close button clears the text field and the query, tells the presenter to clear the
        // search, then refocuses the view and forces the keyboard open.
        closeButton.setOnClickListener(v -> {
            Logger.debug("Icebox", " Search close button clicked");
            searchText = findViewById(R.id.search_src_text);
            searchText.setText("");
            searchView.a("", false);
            presenter.clearSearch();

            //Request focus and open keyboard
            searchView.requestFocus();
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        });

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is null when onCreate finished early on a bad type, hence the check.
        if (adapter != null)
            adapter.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's home button goes through the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so deletions are not delivered while paused.
        this.deletedFileRepository.unregisterObserver(this);
        if(searchText != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers as observer so onNewFileDeleted receives files deleted while this screen is
        // visible.
        this.deletedFileRepository.registerObserver(this);

        // Dialogs still showing from before the pause are closed so they do not linger after
        // resume.
        if(restoreDialog != null && restoreDialog.isShowing())
            restoreDialog.dismiss();

        if(deleteDialog != null && deleteDialog.isShowing())
            deleteDialog.dismiss();

        presenter.onResume();
    }

    public static Intent createIntent(Context context, int type, int storage) {
        Intent intent = new Intent(context, SearchActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of this activity and clears
        // activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // These keys must match the ones onCreate reads.
        intent.putExtra("key_type", type);
        intent.putExtra("key_storage", storage);
        return intent;
    }

    @Override
    public void updateSelection(ArrayList<DeletedFile> selectionList) {
        Logger.info("Icebox", " Update files selection state");
        // Replaces the adapter's list with the presenter's list, which holds the current selection
        // state.
        runOnUiThread(() -> adapter.setFiles(selectionList));
    }

    @Override
    public void showDeletedFiles(ArrayList<DeletedFile> files) {
        Logger.info("Icebox", " Number of deleted files: " + files.size());
        runOnUiThread(() -> {
            deletedFilesList.setVisibility(View.VISIBLE);
            noDeletedFilesLayout.setVisibility(View.GONE);
            adapter.setFiles(files);
        });
    }

    @Override
    public void updateSelectAllCheckbox(boolean isChecked) {
        Logger.info("Icebox", " updateSelectAllCheckbox: " + isChecked);
        runOnUiThread(() -> selectAllCheckBox.setChecked(isChecked));
    }

    @Override
    public void updateSelectedCount(int count) {
        runOnUiThread(() -> {
            // A count of 0 shows the placeholder text and hides both actions with INVISIBLE, which
            // keeps their layout space. A count of 2 shows "2" and both actions.
            if(count == 0) {
                selectItemsView.setText(R.string.select_items);
                restoreFilesView.setVisibility(View.INVISIBLE);
                deleteFilesView.setVisibility(View.INVISIBLE);
            } else {
                selectItemsView.setText(String.valueOf(count));
                restoreFilesView.setVisibility(View.VISIBLE);
                deleteFilesView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showRestoreDuplicateFilenameWarning(DeletedFile deletedFile, SearchPresenter.ResolutionListener resolutionListener) {
        Logger.info("Icebox", " showRestoreDuplicateFilenameWarning: " + deletedFile.getPath());

        final var builder = new AlertDialog.Builder(this);
        builder.b(R.string.dialog_title_file_name_in_use);
        builder.a(String.format(getString(R.string.dialog_message_file_name_in_use), deletedFile.getName()));

        // The inflated view holds the apply-to-all checkbox, which is read when a button is
        // pressed, not when the dialog is built.
        final var checkboxView = getLayoutInflater().inflate(R.layout.dialog_file_name_used, null);
        final CheckBox applyAllResolutionCheckbox = checkboxView.findViewById(R.id.cb_apply_all);
        builder.b(checkboxView);

        // Each of the three buttons sends the file and the apply-to-all state to the listener and
        // then dismisses the dialog.
        builder.a(R.string.skip, (dialog, id) -> {
            resolutionListener.onSkip(deletedFile, applyAllResolutionCheckbox.isChecked());
            dialog.dismiss();
        });

        builder.b(R.string.replace, (dialog, id) -> {
            resolutionListener.onReplace(deletedFile, applyAllResolutionCheckbox.isChecked());
            dialog.dismiss();
        });

        builder.c(R.string.rename, (dialog, id) -> {
            resolutionListener.onRename(deletedFile, applyAllResolutionCheckbox.isChecked());
            dialog.dismiss();
        });

        builder.a(false);
        builder.a().show();
    }

    @Override
    public void onItemSelectionUpdate(int position, boolean isChecked) {
        Logger.info("Icebox", " onItemSelectionUpdate: position = " + position + ", selected = " + isChecked);
        // Only the position and the new state are forwarded, because the presenter keeps the
        // selection state.
        presenter.updateItemSelection(position, isChecked);
    }

    @Override
    public void onNewFileDeleted(DeletedFile deletedFile) {
        // A null file is logged and dropped, and only a non-null file is passed to the presenter.
        if(deletedFile != null) {
            Logger.debug("Icebox", " onNewFileDeleted: " + deletedFile.getPath());
            presenter.onNewFileDeleted(deletedFile);
        } else {
            Logger.debug("Icebox", " onNewFileDeleted: file is null");
        }

    }
}
