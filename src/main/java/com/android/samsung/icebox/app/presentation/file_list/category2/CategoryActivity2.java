/*
 * Shows deleted files of one file type across three swipeable pages (all storage, internal and
 * external), each a DeletedFilesFragment held by StoragePagerAdapter. The activity owns the
 * toolbar, the tab strip and a selection bar. Taps on that bar, menu actions and back presses go
 * to the fragment on the current page. Fragments report back through the Listener callbacks to
 * switch between normal and selection mode and to update the selection summary. File change
 * notifications, SD card mount events and sort changes are passed on to the pages, so the pager
 * must be built in onCreate before any of these callbacks run. Without an SD card the view is
 * pinned to the internal storage page and the tabs are hidden.
 */
package com.android.samsung.icebox.app.presentation.file_list.category2;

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

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.android.samsung.icebox.R;
import com.android.samsung.icebox.app.presentation.filelist.BaseFileListActivity;
import com.android.samsung.icebox.databinding.FileListBinding;
import com.android.samsung.icebox.provider.ExternalStorageScanner;
import com.android.samsung.icebox.provider.IceBoxExternalService;
import com.android.samsung.icebox.provider.notify.FileChangeListener;
import com.android.samsung.icebox.provider.notify.FileChangeNotifier;
import com.android.samsung.icebox.util.IceBoxUtils;
import com.android.samsung.icebox.model.FileItem;
import com.samsung.android.utilityapp.common.DebugLog;
import com.samsung.android.utilityapp.common.holder.AppStateHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity2 extends BaseFileListActivity implements View.OnClickListener,
        FileChangeListener, DeletedFilesFragment.Listener {

    /**
     * Keeps page fragments and tab titles in two parallel lists indexed by page position, so both
     * lists must always be added to together.
     */
    static class StoragePagerAdapter extends FragmentPagerAdapter {
        private final List<DeletedFilesFragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        /**
         * Inserting at a position shifts later entries up. setupViewPager adds 0, 1, 2 in order,
         * so each page's storage number is its position plus one.
         */
        private void addFragment(DeletedFilesFragment fragment, String title, int position) {
            fragments.add(position, fragment);
            titles.add(position, title);
        }

        private DeletedFilesFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance already held rather than creating one, so the fragment the
            // pager shows is the same object the activity calls through getFragment.
            return fragments.get(position);
        }

        private StoragePagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    private FileListBinding binding;
    private StoragePagerAdapter pagerAdapter;
    private Menu optionsMenu;
    private SharedPreferences preferences;
    /**
     * File type read from the intent. 10 and 9 get dedicated titles, and any other value indexes
     * the file_types string array.
     */
    private int fileType;
    /**
     * 1 means grid and any other value means list, matching the icons set in onOptionsItemSelected
     * and onPrepareOptionsMenu; persisted under key_listview_layout_type.
     */
    private int listViewLayoutType;
    /**
     * True between showSelectionMode and resetSelectionMode; onBackPressed uses it to decide
     * whether back goes to the current page.
     */
    private boolean selectionMode;
    private FileChangeNotifier fileChangeNotifier;

    /**
     * Expects the tab layout's first child to be the LinearLayout strip of tab views. Disabling
     * dims every tab except the current one to 0.3 alpha. Enabling restores full alpha on all of
     * them, which callers rely on before disabling again with a different current page.
     */
    private void setTabsEnabled(boolean enable) {
        LinearLayout tabStrip = (LinearLayout) binding.tabLayout.getChildAt(0);
        tabStrip.setEnabled(enable);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setEnabled(enable);
            if(enable) {
                tabStrip.getChildAt(i).setAlpha(1.0f);
            } else if(i != binding.viewPager.getCurrentItem()) {
                tabStrip.getChildAt(i).setAlpha(0.3f);
            }
        }
    }

    /**
     * When the tabs are shown, the pager gets a bottom margin equal to the theme's action bar size
     * (for example 56dp at density 3 gives 168px). If the attribute does not resolve, the margin
     * is left unchanged. Hiding the tabs removes the margin.
     */
    private void setTabBarVisibility(int visibility) {
        binding.tabLayout.setVisibility(visibility);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)binding.viewPager.getLayoutParams();
        if(visibility != View.GONE){
            TypedValue typedValue = new TypedValue();
            if (this.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
                mlp.bottomMargin = TypedValue.complexToDimensionPixelSize(
                        typedValue.data, this.getResources().getDisplayMetrics());
            }
        } else {
            mlp.bottomMargin = 0;
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing instance forward instead of stacking a new one.
     * A category event is logged only for storage 1 with a type other than 10. A storage event is
     * logged only for type 10 with another storage, passing storage minus one: type 10 with
     * storage 3 logs 2. Type 10 with storage 1 logs nothing.
     */
    public static Intent newIntent(Context context, int type, int storageType) {
        Intent intent = new Intent(context, CategoryActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_type", type);
        intent.putExtra("key_storage", storageType);
        if(storageType == 1 && type != 10) {
            AppStateHolder.getInstance().logEvent(R.string.screen_FileGuardian_Page, R.string.event_Category, type);
        } else if(type == 10 && storageType != 1) {
            AppStateHolder.getInstance().logEvent(R.string.screen_FileGuardian_Page, R.string.event_Storage,
                    storageType - 1);
        }
        return intent;
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            if(fileType == 10) {
                actionBar.setTitle(R.string.all_files);
                binding.collapsingToolbar.setTitle(getString(R.string.all_files));
            }else if(fileType == 9) {
                actionBar.setTitle(R.string.recent);
                binding.collapsingToolbar.setTitle(getString(R.string.recent));
            } else {
                // Only negative types are rejected in onCreate, so fileType must also be below the
                // array length here.
                String categoryName = getResources().getStringArray(R.array.file_types)[fileType];
                actionBar.setTitle(categoryName);
                binding.collapsingToolbar.setTitle(categoryName);
            }
            // Only reached when an action bar exists.
            lockAppBarScroll(binding.appBar);
        }
    }

    /**
     * Builds the three storage pages in position order, wires the selection bar buttons to
     * onClick, and picks the starting page.
     */
    private void setupViewPager() {
        setupActionBar();
        binding.selectAllCheckBox.setOnClickListener(this);
        binding.restoreFilesText.setOnClickListener(this);
        binding.deleteFilesText.setOnClickListener(this);
        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new StoragePagerAdapter(fm);
        Bundle bundleOfAllStorage = new Bundle();
        bundleOfAllStorage.putInt("key_type", fileType);
        bundleOfAllStorage.putInt("key_storage", 1);
        // Looks for a fragment the FragmentManager already holds under the pager's page tag, as
        // after the activity is recreated. The listener and arguments are then set on that
        // existing instance instead of a second copy.
        DeletedFilesFragment allStorageFragment = (DeletedFilesFragment) fm.findFragmentByTag(
                "android:switcher:" + R.id.viewpager + ":0");
        if (allStorageFragment == null) {
            allStorageFragment = new DeletedFilesFragment();
            DebugLog.info("Icebox", "Create StorageFragment - All storage: " + allStorageFragment);
        }
        allStorageFragment.setListener(this);
        allStorageFragment.setArguments(bundleOfAllStorage);
        pagerAdapter.addFragment(allStorageFragment, getString(R.string.all_storage), 0);

        Bundle bundleOfIntStorage = new Bundle();
        bundleOfIntStorage.putInt("key_type", fileType);
        bundleOfIntStorage.putInt("key_storage", 2);
        DeletedFilesFragment intStorageFragment = (DeletedFilesFragment) fm.findFragmentByTag(
                "android:switcher:" + R.id.viewpager + ":1");
        if (intStorageFragment == null) {
            intStorageFragment = new DeletedFilesFragment();
            DebugLog.info("Icebox", "Create StorageFragment - Int storage: " + intStorageFragment);
        }
        intStorageFragment.setListener(this);
        intStorageFragment.setArguments(bundleOfIntStorage);
        pagerAdapter.addFragment(intStorageFragment, getString(R.string.internal_storage), 1);

        Bundle bundleOfExtStorage = new Bundle();
        bundleOfExtStorage.putInt("key_type", fileType);
        bundleOfExtStorage.putInt("key_storage", 3);
        DeletedFilesFragment extStorageFragment = (DeletedFilesFragment) fm.findFragmentByTag(
                "android:switcher:" + R.id.viewpager + ":2");
        if (extStorageFragment == null) {
            extStorageFragment = new DeletedFilesFragment();
            DebugLog.info("Icebox", "Create StorageFragment - Ext storage: " + extStorageFragment);
        }
        extStorageFragment.setListener(this);
        extStorageFragment.setArguments(bundleOfExtStorage);
        pagerAdapter.addFragment(extStorageFragment, getString(R.string.external_storage), 2);
        // Each page's arguments carry the same file type and its storage number (1, 2 or 3).
        pagerAdapter.notifyDataSetChanged();
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Makes onPrepareOptionsMenu run again so menu visibility follows the empty state
                // of the newly selected page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {
            }
        });
        // With an SD card, the page comes from the intent's storage number minus one: storage 3
        // opens page 2. A missing or 0 value gives -1, which is ignored and leaves the default
        // page. Without an SD card, the pager is fixed on page 1 with swiping, tab taps and the
        // tab bar all disabled.
        if (IceBoxUtils.getSdCardPath(this) != null) {
            int mode = getIntent().getIntExtra("key_storage", 0);
            mode = mode - 1;
            if(mode >= 0 && mode <= 2) {
                binding.viewPager.setCurrentItem(mode);
            }
            setTabBarVisibility(View.VISIBLE);
        } else {
            binding.viewPager.setCurrentItem(1);
            binding.viewPager.setPagingEnabled(false);
            setTabsEnabled(false);
            setTabBarVisibility(View.GONE);
        }
    }

    /**
     * Called on a background thread from onOptionsItemSelected; apply queues the write to disk
     * rather than blocking.
     */
    private void saveListViewLayoutType(SharedPreferences.Editor editor) {
        editor.putInt("key_listview_layout_type", listViewLayoutType);
        editor.apply();
        DebugLog.debug("Icebox", " mListViewLayoutType: " + listViewLayoutType);
    }

    /**
     * Undoes showSelectionMode. Paging and tabs are unlocked only when an SD card exists, because
     * otherwise the pager stays pinned to the internal page.
     */
    private void resetSelectionMode() {
        invalidateOptionsMenu();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        binding.selectItemsText.setText(R.string.select_items);
        binding.selectionMenuLayout.setVisibility(View.GONE);
        if(IceBoxUtils.getSdCardPath(this) != null) {
            binding.viewPager.setPagingEnabled(true);
            setTabsEnabled(true);
        }
        selectionMode = false;
    }

    private void setSelectAllChecked(boolean checked) {
        binding.selectAllCheckBox.setChecked(checked);
    }

    /**
     * With a count of 0 the action buttons become INVISIBLE, which keeps their space in the
     * layout. A count of 1 uses the singular format string, and larger counts use the plural one,
     * each with the count and the formatted total size.
     */
    private void showSelectionSummary(int count, long size) {
        if(count == 0) {
            binding.selectItemsText.setText(R.string.select_items);
            binding.restoreFilesText.setVisibility(View.INVISIBLE);
            binding.deleteFilesText.setVisibility(View.INVISIBLE);
        } else {
            if(count == 1) {
                binding.selectItemsText.setText(String.format(getString(R.string.summary_selected_file), count
                        , IceBoxUtils.formatSize(this, size)));
            } else {
                binding.selectItemsText.setText(String.format(
                        getString(R.string.summary_selected_mutiple_files),
                        count, IceBoxUtils.formatSize(this, size)));
            }
            binding.restoreFilesText.setVisibility(View.VISIBLE);
            binding.deleteFilesText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every page is told about the card before the pager and tabs are unlocked and shown.
     */
    @Override
    protected void onMediaMounted() {
        super.onMediaMounted();
        int numFragment = pagerAdapter.getCount();
        for (int i = 0; i < numFragment; ++i) {
            DeletedFilesFragment f = pagerAdapter.getFragment(i);
            f.onSdcardMounted();
        }

        binding.viewPager.setPagingEnabled(true);
        setTabsEnabled(true);
        setTabBarVisibility(View.VISIBLE);
    }

    @Override
    protected void onMediaUnmounted() {
        super.onMediaUnmounted();
        // Tabs are re-enabled first so all tab alphas are reset. Disabling then dims relative to
        // the new current page, so page 1 is not left at 0.3 alpha. The child count check reads
        // the pager's attached page views, not the adapter's page count.
        binding.viewPager.setPagingEnabled(true);
        setTabsEnabled(true);
        if(binding.viewPager.getChildCount() > 1) {
            binding.viewPager.setCurrentItem(1);
        }
        binding.viewPager.setPagingEnabled(false);
        setTabsEnabled(false);
        setTabBarVisibility(View.GONE);
    }

    @Override
    public void onFilesChanged() {
        // Refreshes the other pages, not the visible one. On page 0 (all storage), pages 1 and 2
        // are refreshed. On page 1 or 2, only page 0 is refreshed, so on page 2, page 1 is not
        // refreshed here.
        int currentFragmentPosition = binding.viewPager.getCurrentItem();
        DebugLog.debug("Icebox", "currentFragmentPosition = " + currentFragmentPosition);
        int numFragment = pagerAdapter.getCount();
        if (currentFragmentPosition == 0) {
            for (int i = 1; i < numFragment; ++i) {
                DeletedFilesFragment f = pagerAdapter.getFragment(i);
                f.onDataUpdated();
            }
        } else if (currentFragmentPosition > 0) {
            DeletedFilesFragment f = pagerAdapter.getFragment(0);
            f.onDataUpdated();
        }
        // A pending rescan is sent to the external service only while that service is already
        // running.
        if (ExternalStorageScanner.isRescanPending() && IceBoxUtils.isServiceRunning(this,
                IceBoxExternalService.class)) {
            startService(new Intent(this, IceBoxExternalService.class)
                    .setAction("action_rescan_external_service"));
            DebugLog.info("Icebox", "re-scan external service");
        }
    }

    @Override
    public void showFileDetail(FileItem fileIcebox) {
        DebugLog.debug("Icebox", "fileIcebox = " + fileIcebox.getOriginalPath());
        openFileDetail(this, fileIcebox);
    }

    @Override
    public void showSelectAll(boolean checked) {
        DebugLog.debug("Icebox", " updateSelectAllCheckbox: " + checked);
        // Posted with runOnUiThread so fragments may report from any thread; on the UI thread it
        // runs at once.
        runOnUiThread(() -> setSelectAllChecked(checked));
    }

    @Override
    public void updateSelectedFilesNumber(int fileCount, long totalSize) {
        runOnUiThread(() -> showSelectionSummary(fileCount, totalSize));
    }

    @Override
    public void onFileChanged(FileItem file) {
        DebugLog.debug("Icebox", " onNewFileDeleted: " + file.getOriginalPath());
        // A new deletion can show up on any storage tab, so every page is told, on the UI thread
        // where the pages' lists are read.
        runOnUiThread(() -> {
            for (int i = 0, numFragment = pagerAdapter.getCount(); i < numFragment; ++i) {
                DeletedFilesFragment f = pagerAdapter.getFragment(i);
                f.onNewFileDeleted(file);
            }
        });
    }

    @Override
    public void showSelectionMode() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        binding.selectionMenuLayout.setVisibility(View.VISIBLE);
        binding.viewPager.setPagingEnabled(false);
        setTabsEnabled(false);
        selectionMode = true;
        updateSelectedFilesNumber(0, 0L);
    }

    @Override
    protected void onFileDetailChanged() {
        DebugLog.debug("Icebox", "onFileRestoredOrDeletedFromFileDetailActivity");
        int numFragment = pagerAdapter.getCount();
        for (int i = 0; i < numFragment; ++i) {
            DeletedFilesFragment f = pagerAdapter.getFragment(i);
            f.onDataUpdated();
        }
    }

    @Override
    public void showNormalMode() {
        DebugLog.debug("Icebox", " showNormalMode");
        runOnUiThread(CategoryActivity2.this::resetSelectionMode);
    }

    @Override
    public void onBackPressed() {
        DebugLog.debug("Icebox", " isSelectionMode: " + selectionMode);
        // In selection mode back is handed to the current page's fragment instead of closing the
        // activity.
        if (selectionMode) {
            DeletedFilesFragment curFragment = pagerAdapter.getFragment(binding.viewPager.getCurrentItem());
            curFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons act on whichever page is visible. Select-all passes the checkbox state after the
        // click has already toggled it.
        DeletedFilesFragment curFragment = pagerAdapter.getFragment(binding.viewPager.getCurrentItem());
        switch (view.getId()) {
            case R.id.tv_delete_files:
                curFragment.onDeleteMenuClicked();
                break;
            case R.id.tv_restore_files:
                curFragment.onRestoreMenuClicked();
                break;
            case R.id.cb_selectAll:
                DebugLog.debug("Icebox", " Select all" + binding.selectAllCheckBox.isChecked());
                curFragment.selectAll(binding.selectAllCheckBox.isChecked());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.app_bar_activity_category2);
        setSupportActionBar(binding.toolbar);
        // A missing type reads as -1, so the activity finishes without building the pager.
        fileType = getIntent().getIntExtra("key_type", -1);
        DebugLog.info("Icebox", " Type " + fileType);
        if (fileType < 0) {
            DebugLog.error("Icebox", " Type is invalid => Finish activity");
            finish();
            return;
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Loads the saved sort field and order into the inherited sort state before the pages are
        // created, with defaults of newest deletion first.
        sortField = preferences.getString("sort_field",
                "deleted_timestamp");
        sortOrder = preferences.getString("sort_order", "DESC");
        listViewLayoutType = preferences.getInt("key_listview_layout_type",
                0);
        setupViewPager();
        // Registered after setupViewPager, because onFileChanged walks the pager adapter.
        fileChangeNotifier = FileChangeNotifier.getInstance(getApplicationContext());
        fileChangeNotifier.addListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        DebugLog.debug("Icebox", " onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_category_activity, menu);
        // Kept so onOptionsItemSelected can change the view type icon outside
        // onPrepareOptionsMenu.
        optionsMenu = menu;
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early and never registered.
        if (fileChangeNotifier != null) {
            fileChangeNotifier.removeListener(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_edit:
                DeletedFilesFragment curFragment = pagerAdapter.getFragment(binding.viewPager.getCurrentItem());
                curFragment.onEditMenuClicked();
                return true;
            case R.id.action_sort_by:
                showSortDialog();
                return true;
            case R.id.action_view_type:
                final SharedPreferences.Editor editor = preferences.edit();
                // Toggles between 0 and 1. The new icon and title show the mode just switched to,
                // and the value is then persisted off the UI thread.
                if (listViewLayoutType == 0) {
                    listViewLayoutType = 1;
                    optionsMenu.findItem(R.id.action_view_type).setIcon(R.drawable.ic_grid);
                    optionsMenu.findItem(R.id.action_view_type).setTitle(R.string.menu_title_grid_view);
                } else {
                    listViewLayoutType = 0;
                    optionsMenu.findItem(R.id.action_view_type).setIcon(R.drawable.ic_list);
                    optionsMenu.findItem(R.id.action_view_type).setTitle(R.string.menu_title_list_view);
                }
                new Thread(() -> saveListViewLayoutType(editor)).start();
                return true;
            case R.id.action_search_category:
                curFragment = pagerAdapter.getFragment(binding.viewPager.getCurrentItem());
                curFragment.onSearchClicked();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IceBoxUtils.sendNewsRemoveBroadcast(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Edit, sort, search and view type are hidden while the current page shows its empty view.
        boolean emptyViewVisible = pagerAdapter.getFragment(binding.viewPager.getCurrentItem()).isEmptyViewVisible();
        if (emptyViewVisible) {
            menu.findItem(R.id.action_edit).setVisible(false);
            menu.findItem(R.id.action_sort_by).setVisible(false);
            menu.findItem(R.id.action_search_category).setVisible(false);
            menu.findItem(R.id.action_view_type).setVisible(false);
        } else {
            menu.findItem(R.id.action_edit).setVisible(true);
            menu.findItem(R.id.action_sort_by).setVisible(true);
            menu.findItem(R.id.action_search_category).setVisible(true);
            menu.findItem(R.id.action_view_type).setVisible(true);
        }

        // Same icon mapping as onOptionsItemSelected, so the icon stays correct when the menu is
        // rebuilt.
        if (listViewLayoutType != 1) {
            menu.findItem(R.id.action_view_type).setIcon(R.drawable.ic_list);
            menu.findItem(R.id.action_view_type).setTitle(R.string.menu_title_list_view);
        } else {
            menu.findItem(R.id.action_view_type).setIcon(R.drawable.ic_grid);
            menu.findItem(R.id.action_view_type).setTitle(R.string.menu_title_grid_view);
        }
        return true;
    }

    @Override
    protected void restoreSelectedFiles() {

    }

    @Override
    protected void applySortSettings() {
        for (int i = 0, numFragment = pagerAdapter.getCount(); i < numFragment; ++i) {
            DeletedFilesFragment fragment = pagerAdapter.getFragment(i);
            if (fragment != null) {
                fragment.onSortChanged(getSortField(), getSortOrder());
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sort_field", getSortField());
        editor.putString("sort_order", getSortOrder());
        editor.apply();
    }

    @Override
    protected void deleteSelectedFiles() {
    }


}
