/*
 * Concrete usage-data binding whose root is a ScrollView. mapBindings fills a 5-slot array with
 * the root in slot 0 and the four labels in slots 1 to 4, and the private constructor casts them
 * into UsageDataBinding. With no variables, binding only resets a dirty flag.
 */
package com.samsung.android.utilityapp.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.utilityapp.common.ViewIds;

public class UsageDataBindingImpl extends UsageDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow this listed order, so storage is slot 2 and special_required is slot 3; the
    // private constructor passes slot 3 second and slot 2 third to match the superclass
    // parameters.
    sViewsWithIds.put(ViewIds.required, 1);
    sViewsWithIds.put(ViewIds.storage, 2);
    sViewsWithIds.put(ViewIds.special_required, 3);
    sViewsWithIds.put(ViewIds.usage_data, 4);
  }

  @NonNull
  private final ScrollView mboundView0;

  private long mDirtyFlags = -1L;

  public UsageDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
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
    synchronized(this) {
      if ((mDirtyFlags != 0L)) {
        return true;
      }
      return false;
    }
  }

  private UsageDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[4]
    );
    // The root's tag is cleared and then set through setRootTag, so the binding can be reached
    // from the root; invalidateAll queues the first pass.
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
