/*
 * Shows the deleted files of one category in three tabs (all, internal, external storage), each a
 * StorageFragment held by the nested pager adapter. onCreate reads the category from the intent,
 * builds the tabs and gets the shared repository, and onResume/onPause register and unregister
 * this activity with it, so onFileDeleted arrives only between those calls. Fragments call back
 * through StorageListener to switch between normal and selection mode, which shows the selection
 * bar and locks tab swiping. Storage mount events and the presence of external storage decide
 * whether tabs can be swiped or stay pinned to the internal tab.
 */
package com.android.samsung.icebox.app.presentation.category2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;

import lib.app.base.common.data.util.AppUtils;
import lib.app.base.common.data.model.entity.DeletedFile;
import lib.app.base.common.databinding.CategoryActivity2Binding;
import lib.log.core.android.util.Logger;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.BaseActivity;
import com.android.samsung.icebox.provider.IceBoxExternalService;
import com.android.samsung.icebox.provider.ExternalServiceUtils;
import com.android.samsung.icebox.provider.monitor.DeletedFileRepository;
import com.android.samsung.icebox.provider.monitor.DeletedFilesObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to display deleted files of a category, with one tab per storage
 */
public class CategoryActivity2 extends BaseActivity implements View.OnClickListener, DeletedFilesObserver, StorageFragment.StorageListener {

    /**
     * Shared repository taken from getInstance in onCreate; this activity observes it only while
     * resumed.
     */
    private DeletedFileRepository externalStorageMonitor;
    /** Category type shown in this activity */
    private int categoryType;

    // UI
    private boolean selectionMode;
    private CategoryActivity2Binding binding;
    /**
     * Holds the three StorageFragments in tab order; almost every action in this class is routed
     * to the fragment at the pager's current position.
     */
    private CategoryActivity2.TabPagerAdapter pagerAdapter;
    private SharedPreferences prefs;
    /**
     * Layout flag, 0 or 1, loaded from and saved to preference key_listview_layout_type; 0 shows
     * the grid icon on the view-type item and 1 shows the list icon.
     */
    private int listViewLayoutType;
    /**
     * Holds one of deleted_timestamp, display_name or file_size; set to deleted_timestamp in
     * onCreate and exposed to fragments through getSortField.
     */
    private String sortField;
    /**
     * Holds ASC or DESC, starting at DESC; the sort dialog's switch needs it non-null.
     */
    private String sortOrder;

    /**
     * Kept so the view-type item's icon can be changed from onOptionsItemSelected; null until
     * onCreateOptionsMenu runs.
     */
    private Menu optionsMenu;

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.d(true);
            actionBar.f(true);
            actionBar.e(true);
            // Types 10 and 9 get fixed titles; any other type is used as an index into the
            // file_types array, so it must be in range, e.g. type 2 shows the array's third entry.
            if (categoryType == 10) {
                // All files
                actionBar.b(R.string.all_files);
                binding.collapsingToolbar.setTitle(getString(R.string.all_files));
            } else if (categoryType == 9) {
                // Recent files
                actionBar.b(R.string.recent);
                binding.collapsingToolbar.setTitle(getString(R.string.recent));
            } else {
                String title = getResources().getStringArray(R.array.file_types)[categoryType];
                actionBar.a(title);
                binding.collapsingToolbar.setTitle(title);
            }
        }
    }

    /**
     * Setup view pager, tab layout
     */
    private void setupViewPager() {
        setupActionBar();

        // Click listeners for select all/delete/restore
        binding.cbSelectAll.setOnClickListener(this);
        binding.tvRestoreFiles.setOnClickListener(this);
        binding.tvDeleteFiles.setOnClickListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new CategoryActivity2.TabPagerAdapter(fragmentManager);

        // All storage
        Bundle bundle = new Bundle();
        // Storage codes 1, 2 and 3 go to tab positions 0, 1 and 2, the same codes createIntent
        // accepts as storageType.
        bundle.putInt("key_type", categoryType);
        bundle.putInt("key_storage", 1);

        // After the activity is recreated, the FragmentManager restores pages under the tags
        // FragmentPagerAdapter gives them, so looking them up reuses the restored instance instead
        // of building a second one; the digit after the last colon is the page position.
        StorageFragment allFragment = (StorageFragment) fragmentManager.findFragmentByTag("android:switcher:2131296629:0");
        if (allFragment == null){
            allFragment = new StorageFragment();
            Logger.info("Icebox", "Create StorageFragment - All storage: " + allFragment);
        }
        // Listener and arguments are set on reused fragments as well as new ones, so callbacks
        // reach this activity instance.
        allFragment.setStorageListener(this);
        allFragment.setArguments(bundle);
        // The position passed here must match the tag's position suffix, or a restored fragment
        // would be shown on the wrong tab.
        pagerAdapter.addFragment(allFragment, getString(R.string.all_storage), 0);

        // Internal storage
        bundle = new Bundle();
        bundle.putInt("key_type", categoryType);
        bundle.putInt("key_storage", 2);

        StorageFragment internalFragment = (StorageFragment) fragmentManager.findFragmentByTag("android:switcher:2131296629:1");
        if (internalFragment == null){
            internalFragment = new StorageFragment();
            Logger.info("Icebox", "Create StorageFragment - Int storage: " + internalFragment);
        }
        internalFragment.setStorageListener(this);
        internalFragment.setArguments(bundle);
        pagerAdapter.addFragment(internalFragment, getString(R.string.internal_storage), 1);

        // External storage
        bundle = new Bundle();
        bundle.putInt("key_type", categoryType);
        bundle.putInt("key_storage", 3);

        StorageFragment externalFragment = (StorageFragment) fragmentManager.findFragmentByTag("android:switcher:2131296629:2");
        if (externalFragment == null){
            externalFragment = new StorageFragment();
            Logger.info("Icebox", "Create StorageFragment - Ext storage: " + externalFragment);
        }
        externalFragment.setStorageListener(this);
        externalFragment.setArguments(bundle);
        pagerAdapter.addFragment(externalFragment, getString(R.string.external_storage), 2);
        pagerAdapter.notifyDataSetChanged();

        binding.viewPager.setAdapter(pagerAdapter);
        // Tab labels come from the adapter's getPageTitle, i.e. the titles added above.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.viewPager.a(new StoragePageChangeListener(this));

        if (AppUtils.getExternalStorage(this) != null) {
            // There is external storage
            int storageType = getIntent().getIntExtra("key_storage", 0) - 1;
            if (storageType >= 0 && storageType <= 2) {
                binding.viewPager.setCurrentItem(storageType);
            }
            setBottomBarVisibility(View.VISIBLE);
        } else {
            // External storage is not available - Set current item to the internal storage tab, disable scroll view pager and horizontal tabs
            binding.viewPager.setCurrentItem(1);
            binding.viewPager.setPagingEnabled(false);
            setHorizontalTabsEnabled(false);
            setBottomBarVisibility(View.GONE);
        }
    }

    /**
     * Show sort dialog
     */
    private void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.b(R.string.sort_by);
        View view = getLayoutInflater().inflate(R.layout.dialog_sort_by, null);

        // sort field; the choice made before the dialog is put back on cancel
        String oldSortField = sortField;
        String oldSortOrder = sortOrder;
        RadioGroup rgSortField = view.findViewById(R.id.rg_sort_field);
        // An unknown value leaves no radio button checked; a null field would throw, which the
        // defaults set in onCreate prevent.
        switch (sortField) {
            case "deleted_timestamp":
                rgSortField.check(R.id.rb_sort_deleted_time);
                break;
            case "display_name":
                rgSortField.check(R.id.rb_sort_name);
                break;
            case "file_size":
                rgSortField.check(R.id.rb_sort_size);
                break;
            default:
                break;
        }

        // These listeners write the fields as soon as a button is checked, so Sort applies the
        // live values and Cancel restores the copies taken just above.
        rgSortField.setOnCheckedChangeListener((rbsf, indexId) -> {
            switch (indexId) {
                case R.id.rb_sort_deleted_time:
                    sortField = "deleted_timestamp";
                    break;
                case R.id.rb_sort_name:
                    sortField = "display_name";
                    break;
                case R.id.rb_sort_size:
                    sortField = "file_size";
                    break;
                default:
                    break;
            }
        });

        // sort order
        RadioGroup rgSortOrder = view.findViewById(R.id.rg_sort_order);
        switch (sortOrder) {
            case "ASC":
                rgSortOrder.check(R.id.rb_order_ascending);
                break;
            case "DESC":
                rgSortOrder.check(R.id.rb_order_descending);
                break;
            default:
                break;
        }

        rgSortOrder.setOnCheckedChangeListener((rgso, i) -> {
            switch (i) {
                case R.id.rb_order_ascending:
                    sortOrder = "ASC";
                    break;
                case R.id.rb_order_descending:
                    sortOrder = "DESC";
                    break;
                default:
                    break;
            }
        });

        builder.b(view);

        // Set buttons
        builder.c(R.string.sort, (dialog, which) -> {
            // Only the current page and its neighbours are re-sorted; the upper neighbour is
            // bounded by the pager's child view count, e.g. current 0 with three children sorts
            // pages 0 and 1.
            int currentItem = binding.viewPager.getCurrentItem();
            pagerAdapter.getFragment(currentItem).sort(sortField, sortOrder);
            if (currentItem > 0) {
                pagerAdapter.getFragment(currentItem - 1).sort(sortField, sortOrder);
            }
            if (currentItem < binding.viewPager.getChildCount() - 1) {
                pagerAdapter.getFragment(currentItem + 1).sort(sortField, sortOrder);
            }
            dialog.dismiss();
        });
        // Puts back the field and order that were in effect when the dialog opened.
        builder.a(R.string.cancel, (dialog, which) -> {
            sortField = oldSortField;
            sortOrder = oldSortOrder;
            dialog.dismiss();
        });
        builder.a().show();
    }

    /**
     * @param context
     *            context of anther component or activity
     * @param categoryType
     *            category type
     * @param storageType
     *            storage type
     * @return intent to open a activity to load deleted file of category type
     */
    public static Intent createIntent(Context context, int categoryType, int storageType) {
        Intent intent = new Intent(context, CategoryActivity2.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of this activity in the task is
        // brought forward and any activities above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_type", categoryType);
        // Read in setupViewPager, where codes 1 to 3 select the starting tab.
        intent.putExtra("key_storage", storageType);
        return intent;
    }

    /**
     * Set bottom bar visibility
     * @param visibility
     *           visibility of bottom bar
     */
    private void setBottomBarVisibility(int visibility) {
        binding.tabLayout.setVisibility(visibility);
        // The pager's layout params are changed in place, without setting them on the view again.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.viewPager.getLayoutParams();
        if (visibility != View.GONE) {
            // Tab visible
            TypedValue tv = new TypedValue();
            // The bottom margin becomes the theme's action bar height in pixels; if the attribute
            // does not resolve, the previous margin stays.
            if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                params.bottomMargin = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
        } else {
            // Tab Gone
            params.bottomMargin = 0;
        }
    }

    @Override
    protected void onStorageMounted() {
        super.onStorageMounted();
        // Every fragment, not just the visible one, is told about the mount; swiping and tabs are
        // then unlocked.
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            pagerAdapter.getFragment(i).onSdcardMounted();
        }
        binding.viewPager.setPagingEnabled(true);
        setHorizontalTabsEnabled(true);
        setBottomBarVisibility(View.VISIBLE);
    }

    @Override
    protected void onStorageUnmounted() {
        super.onStorageUnmounted();
        binding.viewPager.setPagingEnabled(true);
        // Enabling first resets every tab's alpha to 1, so the later disable dims all tabs except
        // the one current at that point.
        setHorizontalTabsEnabled(true);
        // Moves to the internal tab only when the pager has more than one child view, before
        // everything is locked again.
        if (binding.viewPager.getChildCount() > 1) {
            binding.viewPager.setCurrentItem(1);
        }
        binding.viewPager.setPagingEnabled(false);
        setHorizontalTabsEnabled(false);
        setBottomBarVisibility(View.GONE);
    }

    /**
     *
     * @return
     *          sort field
     */
    public String getSortField() {
        return sortField;
    }

    /**
     *
     * @return
     *          sort order
     */
    public String getSortOrder() {
        return sortOrder;
    }

    /* Managed Actions UI and Tab ViewPager UI */
    /**
     * Called when selection mode activated
     */
    @Override
    public void onSelectionModeEntered() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.i();
        }
        binding.selectionBar.setVisibility(View.VISIBLE);

        // Disable swipe view pager
        binding.viewPager.setPagingEnabled(false);
        // Tab taps are blocked along with swiping, so the selection stays on one fragment.
        setHorizontalTabsEnabled(false);

        // Read by onBackPressed to decide whether back leaves selection mode or the activity.
        selectionMode = true;

        // Display count
        updateSelectedCount(0);
    }

    /**
     * Called when selection mode cancelled
     */
    @Override
    public void onSelectionModeExited() {
        Logger.debug("Icebox", " showNormalMode");
        // Posted with runOnUiThread, which runs the block at once if already on the UI thread and
        // queues it otherwise.
        runOnUiThread(() -> {
            // Invalidating the menu makes onPrepareOptionsMenu recompute item visibility for the
            // current fragment.
            invalidateOptionsMenu();
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.m();
            }

            // Reset selected count
            binding.tvSelectedCount.setText(R.string.select_items);
            binding.selectionBar.setVisibility(View.GONE);

            // Unlocks swiping only when external storage exists, matching the lock applied in
            // setupViewPager.
            if (AppUtils.getExternalStorage(this) != null) {
                // Enable swipe view pager
                binding.viewPager.setPagingEnabled(true);
                setHorizontalTabsEnabled(true);
            }

            selectionMode = false;
        });
    }

    /**
     * Check select all checkbox
     * @param value
     *           if true, select checkbox
     *           else, unselect checkbox
     */
    @Override
    public void setSelectAllChecked(boolean value) {
        Logger.debug("Icebox", " updateSelectAllCheckbox: " + value);
        runOnUiThread(() -> binding.cbSelectAll.setChecked(value));
    }

    /**
     * Display count of selected files
     * @param count
     *           count of files
     */
    @Override
    public void updateSelectedCount(int count) {
        runOnUiThread(() -> {
            // Buttons become INVISIBLE rather than GONE, so they keep their space in the selection
            // bar.
            if (count == 0) {
                binding.tvSelectedCount.setText(R.string.select_items);
                // Disable
                binding.tvRestoreFiles.setVisibility(View.INVISIBLE);
                binding.tvDeleteFiles.setVisibility(View.INVISIBLE);
            } else {
                binding.tvSelectedCount.setText(String.valueOf(count));
                // Enable
                binding.tvRestoreFiles.setVisibility(View.VISIBLE);
                binding.tvDeleteFiles.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * When a new file is deleted, update data of the current and adjacent tabs
     * @param deletedFile
     *           new deleted file
     */
    @Override
    public void onFileDeleted(DeletedFile deletedFile) {
        // deletedFile must be non-null; its path is read for the log before anything else.
        Logger.debug("Icebox", " onNewFileDeleted: " + deletedFile.getPath());
        int currentItem = binding.viewPager.getCurrentItem();
        // The new file goes to the current page and, within the same bounds used for sorting, to
        // its neighbours.
        pagerAdapter.getFragment(currentItem).addDeletedFile(deletedFile);
        if (currentItem > 0) {
            pagerAdapter.getFragment(currentItem - 1).addDeletedFile(deletedFile);
        }
        if (currentItem < binding.viewPager.getChildCount() - 1) {
            pagerAdapter.getFragment(currentItem + 1).addDeletedFile(deletedFile);
        }
    }

    @Override
    public void onBackPressed() {
        Logger.debug("Icebox", " isSelectionMode: " + selectionMode);
        // In selection mode, back asks the current fragment to leave selection instead of closing
        // the activity.
        if (selectionMode) {
            pagerAdapter.getFragment(binding.viewPager.getCurrentItem()).exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button acts on the fragment of the currently shown tab.
        StorageFragment fragment = pagerAdapter.getFragment(binding.viewPager.getCurrentItem());
        switch (v.getId()) {
            case R.id.cb_selectAll:
                Logger.debug("Icebox", " Select all" + binding.cbSelectAll.isChecked());
                // A CheckBox toggles before its click listener runs, so isChecked already holds
                // the new state.
                fragment.setAllSelected(binding.cbSelectAll.isChecked());
                break;
            case R.id.tv_delete_files:
                // Call fragment to do delete action
                fragment.deleteSelectedFiles();
                break;
            case R.id.tv_restore_files:
                // Call fragment to do restore action
                fragment.restoreSelectedFiles();
                break;
            default:
                break;
        }
    }

    /* Activity Lifecycle */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate layout
        binding = DataBindingUtil.setContentView(this, R.layout.app_bar_activity_category2);

        setSupportActionBar(binding.toolbar);

        // A missing category gives -1; returning right after finish skips setup, and a finish
        // called in onCreate goes straight to onDestroy without onResume or onPause.
        categoryType = getIntent().getIntExtra("key_type", -1);

        Logger.info("Icebox", " Type " + categoryType);
        if (categoryType < 0) {
            Logger.error("Icebox", " Type is invalid => Finish activity");
            finish();
            return;
        }

        // Init sort field and sort order to default value
        sortField = "deleted_timestamp";
        sortOrder = "DESC";

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 0 when no layout type was saved.
        listViewLayoutType = prefs.getInt("key_listview_layout_type", 0);
        setupViewPager();

        externalStorageMonitor = DeletedFileRepository.getInstance();
        // Registration as an observer happens later, in onResume.
        externalStorageMonitor.init(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.debug("Icebox", " onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_category_activity, menu);
        // Saved for the icon changes in onOptionsItemSelected.
        optionsMenu = menu;

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                pagerAdapter.getFragment(binding.viewPager.getCurrentItem()).enterSelectionMode();
                return true;
            case R.id.action_sort_by:
                showSortDialog();
                return true;
            case R.id.action_search_category:
                pagerAdapter.getFragment(binding.viewPager.getCurrentItem()).startSearch();
                return true;

            case R.id.action_view_type:
                // Toggles 0 to 1 (list icon) or 1 to 0 (grid icon); the editor is taken on the UI
                // thread and the new value is written from a background thread.
                final SharedPreferences.Editor editor = prefs.edit();
                if (listViewLayoutType == 0) {
                    listViewLayoutType = 1;
                    optionsMenu.findItem(R.id.action_view_type).setIcon(R.drawable.ic_list);
                } else {
                    listViewLayoutType = 0;
                    optionsMenu.findItem(R.id.action_view_type).setIcon(R.drawable.ic_grid);
                }
                // Update to preference
                new Thread(() -> {
                    editor.putInt("key_listview_layout_type", listViewLayoutType);
                    editor.apply();
                    Logger.debug("Icebox", " mListViewLayoutType: " + listViewLayoutType);
                }).start();
                return true;

            case android.R.id.home:
                // Home is handled like back, so in selection mode it exits selection instead of
                // finishing.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with registerObserver in onResume, so deletions are not delivered while the
        // activity is paused.
        externalStorageMonitor.unregisterObserver(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // All four items share the current fragment's visibility decision; runs again after each
        // invalidateOptionsMenu call.
        if (pagerAdapter.getFragment(binding.viewPager.getCurrentItem()).shouldHideOptionsMenu()) {
            // Hide all options menu
            menu.findItem(R.id.action_edit).setVisible(false);
            menu.findItem(R.id.action_sort_by).setVisible(false);
            menu.findItem(R.id.action_search_category).setVisible(false);
            menu.findItem(R.id.action_view_type).setVisible(false);
        } else {
            // Show all options menu
            menu.findItem(R.id.action_edit).setVisible(true);
            menu.findItem(R.id.action_sort_by).setVisible(true);
            menu.findItem(R.id.action_search_category).setVisible(true);
            menu.findItem(R.id.action_view_type).setVisible(true);
        }

        // The icon is set on every prepare so it always matches listViewLayoutType.
        if (listViewLayoutType == 1) {
            menu.findItem(R.id.action_view_type).setIcon(R.drawable.ic_list);
        } else {
            menu.findItem(R.id.action_view_type).setIcon(R.drawable.ic_grid);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        externalStorageMonitor.registerObserver(this);
    }

    /**
     * Reload adjacent tabs and re-scan external storage
     */
    @Override
    public void rescanExternalStorage() {
        // Only the neighbours of the current page are reloaded here.
        int currentItem = binding.viewPager.getCurrentItem();
        if (currentItem > 0) {
            pagerAdapter.getFragment(currentItem - 1).reload();
        }
        if (currentItem < binding.viewPager.getChildCount() - 1) {
            pagerAdapter.getFragment(currentItem + 1).reload();
        }

        // The rescan request reaches the external service only when it is supported and already
        // running; otherwise no service is started.
        if (ExternalServiceUtils.isSupported() && AppUtils.isServiceRunning(this, IceBoxExternalService.class)) {
            startService((new Intent(this, IceBoxExternalService.class))
                    .setAction("action_rescan_external_service"));
            Logger.warn("Icebox", "re-scan external service");
        }
    }

    private void setHorizontalTabsEnabled(boolean b) {
        // Treats the TabLayout's first child as a LinearLayout holding one view per tab; any other
        // child type throws ClassCastException.
        View view = binding.tabLayout.getChildAt(0);
        LinearLayout tabStrip = (LinearLayout) view;
        tabStrip.setEnabled(b);
        for(int idx = 0; idx < tabStrip.getChildCount(); idx++) {
            tabStrip.getChildAt(idx).setEnabled(b);
            // Enabling resets every tab to full opacity; disabling dims each tab except the
            // current one to 0.3 and leaves the current tab's alpha as it was.
            if (b) {
                // Enable
                tabStrip.getChildAt(idx).setAlpha(1f);
            } else if (idx != binding.viewPager.getCurrentItem()) {
                tabStrip.getChildAt(idx).setAlpha(0.3f);
            }
        }
    }

    /**
     * Tab pager adapter to support horizontal swipe and tab layout
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        /** List fragments */
        private final List<StorageFragment> fragments = new ArrayList<>();
        /** Title of each fragment */
        private final List<String> titles = new ArrayList<>();

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager; FragmentPagerAdapter asks for it only
            // when no fragment is already stored under that page's tag.
            return fragments.get(position);
        }

        /**
         * Typed access for the activity; a position outside 0 to count - 1 throws
         * IndexOutOfBoundsException.
         */
        private StorageFragment getFragment(int position) {
            return fragments.get(position);
        }

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three after setupViewPager, one per storage tab.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * add new fragment to list
         */
        private void addFragment(StorageFragment fragment, String title, int position) {
            // Inserting at an index shifts later entries right; fragments and titles are kept at
            // matching indexes, and position must not exceed the current size.
            fragments.add(position, fragment);
            titles.add(position, title);
        }
    }
}
