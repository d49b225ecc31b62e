/*
 * Concrete confirmation-dialog binding that finds its views by ID and passes them to
 * ConfirmDialogBinding; with no variables bound, its only state is a dirty flag. mapBindings fills
 * a 6-slot array: slot 0 is the root ConstraintLayout, and slots 1 to 5 hold title, content,
 * buttons, cancel and continue. The private constructor casts them in the order the superclass
 * expects.
 */
package com.samsung.android.utilityapp.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.utilityapp.common.ViewIds;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.title, 1);
    sViewsWithIds.put(ViewIds.content, 2);
    sViewsWithIds.put(ViewIds.buttons, 3);
    sViewsWithIds.put(ViewIds.cancel_button, 4);
    sViewsWithIds.put(ViewIds.continue_button, 5);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Starts at -1 so hasPendingBindings is true until the first executeBindings sets it to 0;
   * invalidateAll sets it to 1 and requests a rebind.
   */
  private long mDirtyFlags = -1L;

  public ConfirmDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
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

  private ConfirmDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[3], (android.widget.Button) bindings[4],
        (android.widget.RelativeLayout) bindings[2], (android.widget.Button) bindings[5],
        (android.widget.TextView) bindings[1]
    );
    // setRootTag links this binding to the root view so it can be looked up from that view later.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
