/*
 * Builds the deleted-files list binding. A static table maps view ids to array indexes,
 * mapBindings fills the array from the layout, and the constructor casts each slot into the
 * parent's fields. It has no variables to bind, so the dirty flags only mark a pending rebind: the
 * constructor's invalidateAll sets the flag and requests a rebind, and executeBindings clears it.
 */
package com.android.samsung.icebox.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.android.samsung.icebox.R;

public class DeletedFilesListBindingImpl extends DeletedFilesListBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // View ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_deleted_files, 1);
        sViewsWithIds.put(R.id.layout_no_deleted_files, 2);
        sViewsWithIds.put(R.id.tv_no_deleted_files_message, 3);
        sViewsWithIds.put(R.id.progressbar_loading, 4);
    }
    /**
     * Every bit is set at first, and the constructor's invalidateAll then narrows this to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout rootLayout;

    public DeletedFilesListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are five slots. Index 0 holds the root FrameLayout, which has no entry in
        // sViewsWithIds, and indexes 1 to 4 come from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeletedFilesListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.SeslRecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared after mapBindings has read it, and setRootTag then
        // attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Only bit 0x1 is set. Guarded the same way as executeBindings and hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
