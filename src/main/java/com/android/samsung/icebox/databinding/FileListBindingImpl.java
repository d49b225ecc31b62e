/*
 * Creates the file list binding. mapBindings collects the layout's views into an eleven-slot array
 * using the static id-to-index table, and the constructor casts each slot into the parent's
 * fields. No variables are bound, so the dirty flags act only as a pending-rebind marker:
 * invalidateAll sets bit 0x1 and asks for a rebind, executeBindings resets the flags to zero, and
 * hasPendingBindings reports whether they are non-zero.
 */
package com.android.samsung.icebox.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.android.samsung.icebox.R;

public class FileListBindingImpl extends FileListBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // View ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.collapsing_tool_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.layout_selection_menu, 4);
        sViewsWithIds.put(R.id.cb_selectAll, 5);
        sViewsWithIds.put(R.id.tv_select_items, 6);
        sViewsWithIds.put(R.id.tv_restore_files, 7);
        sViewsWithIds.put(R.id.tv_delete_files, 8);
        sViewsWithIds.put(R.id.viewpager, 9);
        sViewsWithIds.put(R.id.tab_layout, 10);
    }
    /**
     * Starts with every bit set, so the binding reads as dirty before invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    public FileListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are eleven slots. Index 0 is the root CoordinatorLayout, and indexes 1 to 10 match
        // the static table, so adding a view id means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FileListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the index given to its id. For example, tv_delete_files maps to 8,
        // so bindings[8] becomes deleteFilesText, and tv_select_items at 6 becomes
        // selectItemsText.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.CheckBox) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.android.samsung.icebox.app.presentation.file_list.category2.CustomViewPager) bindings[9]
            );
        // Index 0 is the root, which gets no id entry in the table.
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Flag updates are synchronized so that invalidateAll, executeBindings and hasPendingBindings see one value.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, running the bindings only clears the flags, so
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
}
