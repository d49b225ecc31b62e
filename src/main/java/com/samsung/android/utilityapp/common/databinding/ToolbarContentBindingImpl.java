/*
 * Concrete toolbar-content binding that finds its views by ID once, passes them to
 * ToolbarContentBinding and keeps only a dirty flag, as it binds no variables. mapBindings fills a
 * 5-slot array, with the root CoordinatorLayout in slot 0 and the app bar, collapsing toolbar,
 * toolbar and content in slots 1 to 4.
 */
package com.samsung.android.utilityapp.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.utilityapp.common.ViewIds;

public class ToolbarContentBindingImpl extends ToolbarContentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers here must agree with the indices cast in the private constructor; content is
    // slot 4 but is passed third, because the superclass takes it before the toolbar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.appbar, 1);
    sViewsWithIds.put(ViewIds.collapsing_tool_bar, 2);
    sViewsWithIds.put(ViewIds.toolbar, 3);
    sViewsWithIds.put(ViewIds.content, 4);
  }

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout
      mboundView0;

  private long mDirtyFlags = -1L;

  public ToolbarContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
        sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // True while the initial -1 or the 1 set by invalidateAll is still there, that is, until
    // executeBindings has run.
    synchronized(this) {
      if ((mDirtyFlags != 0L)) {
        return true;
      }
      return false;
    }
  }

  private ToolbarContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[1],
        (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2], (android.widget.RelativeLayout) bindings[4],
        (androidx.appcompat.widget.Toolbar) bindings[3]
    );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
