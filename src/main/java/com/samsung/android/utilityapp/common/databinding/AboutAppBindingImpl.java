/*
 * Concrete about-app binding that finds its views once by ID, hands them to AboutAppBinding and
 * tracks only whether a rebind is pending, since it binds no variables. The public constructor
 * asks ViewDataBinding.mapBindings to fill an 11-slot array. Slot 0 holds the root
 * CoordinatorLayout and slots 1 to 10 hold the views listed in sViewsWithIds; the private
 * constructor casts each slot into place.
 */
package com.samsung.android.utilityapp.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.utilityapp.common.ViewIds;

public class AboutAppBindingImpl extends AboutAppBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view ID to its array slot; these numbers must match the indices the private
    // constructor casts, or a view lands in the wrong field or the cast fails.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.appbar, 1);
    sViewsWithIds.put(ViewIds.toolbar_layout, 2);
    sViewsWithIds.put(ViewIds.toolbar, 3);
    sViewsWithIds.put(ViewIds.blank_top_view, 4);
    sViewsWithIds.put(ViewIds.icebox_app_name, 5);
    sViewsWithIds.put(ViewIds.tv_app_version, 6);
    sViewsWithIds.put(ViewIds.blank_mid_view, 7);
    sViewsWithIds.put(ViewIds.btn_permission, 8);
    sViewsWithIds.put(ViewIds.btn_open_source, 9);
    sViewsWithIds.put(ViewIds.blank_bot_view, 10);
  }

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout
      mboundView0;

  /**
   * -1 sets every bit, so the binding reports pending work before its first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public AboutAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11,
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
    // Only clears the dirty flag, as there are no expressions to evaluate.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if ((mDirtyFlags != 0L)) {
        return true;
      }
      return false;
    }
  }

  private AboutAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[1],
        (android.view.View) bindings[10], (android.view.View) bindings[7], (android.view.View) bindings[4],
        (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[5],
        (androidx.appcompat.widget.Toolbar) bindings[3], (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2],
        (android.widget.TextView) bindings[6]
    );
    // Clearing the root's tag and calling setRootTag ties this binding to the root view;
    // invalidateAll then schedules the first, empty, pass.
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
